package com.fenvevo.merchant.reader.identitylib.authlogin;

import com.fenvevo.analyticskit.RemoteConfig;
import com.fenvevo.base.common.featureflag.FeatureUtils;

import javax.inject.Inject;

/**
 * Chooses between the single sign-on login (on) and the legacy login with e-mail and password (off).
 * The local feature that the module switches on at start allows it; the remote configuration rolls it
 * out, both under the same name.
 */
public class IdentityAuthLoginToggle {

    private static final String AUTH_LOGIN = "sumup_reader_module_auth_login";

    private final FeatureUtils mFeatureUtils;
    private final RemoteConfig mRemoteConfig;

    @Inject
    public IdentityAuthLoginToggle(FeatureUtils featureUtils, RemoteConfig remoteConfig) {
        mFeatureUtils = featureUtils;
        mRemoteConfig = remoteConfig;
    }

    public boolean isEnabled() {
        return mFeatureUtils.isFeatureEnabled(AUTH_LOGIN) && mRemoteConfig.boolForIdentifier(AUTH_LOGIN);
    }
}
