/*
 * Reads feature values from the Firebase Remote Config instance and refreshes them on request.
 * fetch reports loading to the current Notifier and asks Firebase to fetch and activate. In the
 * callback it records the success time and reports success or failure. Every cached lookup
 * delegates to its uncached counterpart, and feature configurations are parsed with Gson from the
 * string stored under the identifier. The notifier starts as a NoopNotifier, so fetch works before
 * setNotifier is called.
 */
package com.fenvevo.analyticskit;

import com.fenvevo.analyticskit.model.RemoteFeatureConfiguration;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Remote config read from Firebase Remote Config. Firebase keeps the fetched values on the device,
 * so the cached lookups read the same values as the others. A feature configuration is the JSON of
 * RemoteFeatureConfiguration stored under the feature's identifier.
 */
public class FirebaseRemoteConfig implements RemoteConfig {

    // In debug mode no fetched value is kept: every fetch asks the service.
    private static final long DEBUG_CACHE_EXPIRATION_SECONDS = 0;

    private final com.google.firebase.remoteconfig.FirebaseRemoteConfig mFirebaseRemoteConfig =
            com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance();
    /**
     * Fixed at construction; when true, the expiration passed to fetch is ignored.
     */
    private final boolean mIsDebugMode;
    private Notifier mNotifier = new NoopNotifier();
    /**
     * Zero until this object sees a successful fetch, and held only in memory, so a new object
     * reports zero even if Firebase already holds values.
     */
    private long mLastSuccessfulFetchTimeMillis;

    public FirebaseRemoteConfig(final boolean isDebugMode) {
        mIsDebugMode = isDebugMode;
    }

    @Override
    public Notifier getNotifier() {
        return mNotifier;
    }

    @Override
    public void setNotifier(final Notifier notifier) {
        mNotifier = notifier;
    }

    @Override
    public void fetch(final long cacheExpiration) {
        mNotifier.onConfigUpdateLoading();
        // Example: fetch(3600) asks with 3600 seconds normally and with 0 in debug mode.
        mFirebaseRemoteConfig.fetchAndActivate(mIsDebugMode ? DEBUG_CACHE_EXPIRATION_SECONDS : cacheExpiration, success -> {
            if (success) {
                // Only success updates the time; a failed fetch leaves the previous value in
                // place.
                mLastSuccessfulFetchTimeMillis = System.currentTimeMillis();
                mNotifier.onConfigUpdateSuccess();
            } else {
                mNotifier.onConfigUpdateFailed();
            }
        });
    }

    @Override
    public long lastSuccessfulFetchTimeMillis() {
        return mLastSuccessfulFetchTimeMillis;
    }

    @Override
    public void clearCache() {
        // Only Firebase's values are reset; lastSuccessfulFetchTimeMillis keeps its value.
        mFirebaseRemoteConfig.reset();
    }

    @Override
    public RemoteFeatureConfiguration remoteFeatureConfigurationForIdentifier(final String identifier) {
        String json = stringForIdentifier(identifier);
        // An empty string, which Firebase returns for a key without a value, gives null without
        // attempting a parse.
        if (json.isEmpty()) {
            return null;
        }
        try {
            // A new Gson is built per call. Malformed JSON becomes an unchecked
            // IllegalStateException naming the identifier, so callers get an exception rather than
            // null.
            return new Gson().fromJson(json, RemoteFeatureConfiguration.class);
        } catch (JsonSyntaxException e) {
            throw new IllegalStateException("Invalid feature configuration for " + identifier, e);
        }
    }

    @Override
    public RemoteFeatureConfiguration cachedRemoteFeatureConfigurationForIdentifier(final String identifier) {
        return remoteFeatureConfigurationForIdentifier(identifier);
    }

    @Override
    public boolean boolForIdentifier(final String identifier) {
        return mFirebaseRemoteConfig.getBoolean(identifier);
    }

    @Override
    public String stringForIdentifier(final String identifier) {
        return mFirebaseRemoteConfig.getString(identifier);
    }

    @Override
    public Long longForIdentifier(final String identifier) {
        // Firebase's getLong returns a primitive that is boxed here, so the result is never null.
        return mFirebaseRemoteConfig.getLong(identifier);
    }

    @Override
    public Double doubleForIdentifier(final String identifier) {
        return mFirebaseRemoteConfig.getDouble(identifier);
    }

    @Override
    public boolean cachedBoolForIdentifier(final String identifier) {
        return boolForIdentifier(identifier);
    }

    @Override
    public String cachedStringForIdentifier(final String identifier) {
        return stringForIdentifier(identifier);
    }

    @Override
    public Long cachedLongForIdentifier(final String identifier) {
        return longForIdentifier(identifier);
    }

    @Override
    public Double cachedDoubleForIdentifier(final String identifier) {
        return doubleForIdentifier(identifier);
    }
}
