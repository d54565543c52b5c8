/*
 * Remote configuration that passes the debug flag to its base class and registers the given
 * notifier when it is constructed.
 */
package com.fenvevo.base.analytics.remoteconfig;

import com.fenvevo.analyticskit.FirebaseRemoteConfig;
import com.fenvevo.analyticskit.RemoteConfig;

public class FirebaseRemoteConfiguration extends FirebaseRemoteConfig {

    public FirebaseRemoteConfiguration(boolean isDebugMode, RemoteConfig.Notifier notifier) {
        super(isDebugMode);
        setNotifier(notifier);
    }
}
