/*
 * Injectable RemoteConfig that never fetches anything and answers every lookup with a fixed empty
 * default. fetch, clearCache and setNotifier do nothing, and the last successful fetch time is
 * always 0. String, feature configuration, Long, Double and notifier lookups return null, and both
 * boolean lookups return false. The cached and uncached variants behave the same, so callers get
 * identical answers whichever they use and whatever identifier they pass.
 */
package com.fenvevo.merchant.reader.tracking.stub;

import com.fenvevo.analyticskit.RemoteConfig;
import com.fenvevo.analyticskit.model.RemoteFeatureConfiguration;

import javax.inject.Inject;

public class RemoteConfigurationStub implements RemoteConfig {

    @Inject
    public RemoteConfigurationStub() {
    }

    @Override
    public void fetch(long cacheExpiration) {
    }

    /**
     * Zero is the epoch in milliseconds, so any age computed from this value makes the
     * configuration look as though it was never fetched.
     */
    @Override
    public long lastSuccessfulFetchTimeMillis() {
        return 0;
    }

    @Override
    public void clearCache() {
    }

    @Override
    public RemoteFeatureConfiguration cachedRemoteFeatureConfigurationForIdentifier(String identifier) {
        return null;
    }

    @Override
    public RemoteFeatureConfiguration remoteFeatureConfigurationForIdentifier(String identifier) {
        return null;
    }

    @Override
    public String cachedStringForIdentifier(String identifier) {
        return null;
    }

    @Override
    public String stringForIdentifier(String identifier) {
        return null;
    }

    @Override
    public boolean cachedBoolForIdentifier(String identifier) {
        return false;
    }

    @Override
    public boolean boolForIdentifier(String identifier) {
        return false;
    }

    /**
     * Returns a boxed null, so a caller that unboxes the result into a primitive long gets a
     * NullPointerException; the Double lookups below behave the same way.
     */
    @Override
    public Long cachedLongForIdentifier(String identifier) {
        return null;
    }

    @Override
    public Long longForIdentifier(String identifier) {
        return null;
    }

    @Override
    public Double cachedDoubleForIdentifier(String identifier) {
        return null;
    }

    @Override
    public Double doubleForIdentifier(String identifier) {
        return null;
    }

    /**
     * Stays null even after setNotifier, because the notifier passed there is not stored.
     */
    @Override
    public Notifier getNotifier() {
        return null;
    }

    @Override
    public void setNotifier(Notifier notifier) {

    }
}
