/*
 * Extends the typed lookups of BaseRemoteConfig with a replaceable Notifier for fetch progress
 * callbacks, the time of the last successful fetch, and per-identifier RemoteFeatureConfiguration
 * lookups, fresh or cached.
 */
package com.fenvevo.analyticskit;

import com.fenvevo.analyticskit.model.RemoteFeatureConfiguration;

public interface RemoteConfig extends BaseRemoteConfig {

    Notifier getNotifier();

    void setNotifier(Notifier notifier);

    long lastSuccessfulFetchTimeMillis();

    RemoteFeatureConfiguration remoteFeatureConfigurationForIdentifier(String identifier) throws IllegalStateException;

    RemoteFeatureConfiguration cachedRemoteFeatureConfigurationForIdentifier(String identifier) throws IllegalStateException;

    interface Notifier {

        void onConfigUpdateLoading();

        void onConfigUpdateFailed();

        void onConfigUpdateSuccess();
    }
}
