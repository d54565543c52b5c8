package com.fenvevo.base.analytics.tracking;

import com.fenvevo.analyticskit.RemoteConfig;

/**
 * Whether events also go to Mixpanel, as remote config says.
 */
public class MixpanelAnalyticsFlag {

    private final RemoteConfig mRemoteConfiguration;

    public MixpanelAnalyticsFlag(final RemoteConfig remoteConfiguration) {
        mRemoteConfiguration = remoteConfiguration;
    }
}
