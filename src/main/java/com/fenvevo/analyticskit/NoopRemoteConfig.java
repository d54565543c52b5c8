/*
 * Answers every remote-config query with a fixed default and performs no fetch, so code can read
 * configuration without a backend.
 */
package com.fenvevo.analyticskit;

import com.fenvevo.analyticskit.model.RemoteFeatureConfiguration;

/**
 * Noop version of {@link RemoteConfig}.
 */
public class NoopRemoteConfig implements RemoteConfig {
    @Override
    public Notifier getNotifier() {
        // A new notifier is built on each call, and setNotifier discards its argument, so a
        // notifier passed in is never the one returned here.
        return new NoopNotifier();
    }

    @Override
    public void setNotifier(final Notifier notifier) {
        // NOOP
    }

    @Override
    public void fetch(final long cacheExpiration) {
        // NOOP
    }

    @Override
    public long lastSuccessfulFetchTimeMillis() {
        // Zero, the epoch, since no fetch ever completes.
        return 0;
    }

    @Override
    public void clearCache() {
        // NOOP
    }

    @Override
    public boolean boolForIdentifier(final String identifier) {
        return false;
    }

    @Override
    public String stringForIdentifier(final String identifier) {
        return null;
    }

    @Override
    public Long longForIdentifier(final String identifier) {
        // The boxed Long and Double getters return null; unboxing such a result into a primitive
        // throws NullPointerException.
        return null;
    }

    @Override
    public Double doubleForIdentifier(final String identifier) {
        return null;
    }

    @Override
    public boolean cachedBoolForIdentifier(final String identifier) {
        return false;
    }

    @Override
    public String cachedStringForIdentifier(final String identifier) {
        return null;
    }

    @Override
    public Long cachedLongForIdentifier(final String identifier) {
        return null;
    }

    @Override
    public Double cachedDoubleForIdentifier(final String identifier) {
        return null;
    }

    @Override
    public RemoteFeatureConfiguration remoteFeatureConfigurationForIdentifier(String identifier) throws IllegalStateException {
        // Returns null without throwing, although the signature allows IllegalStateException.
        return null;
    }

    @Override
    public RemoteFeatureConfiguration cachedRemoteFeatureConfigurationForIdentifier(String identifier) throws IllegalStateException {
        return null;
    }
}
