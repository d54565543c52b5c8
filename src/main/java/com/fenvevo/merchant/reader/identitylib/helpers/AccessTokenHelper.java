/*
 * Decides whether to ask the server to confirm the access token and, when it does, records the
 * outcome. checkAccessToken makes the call only when the auth-login toggle is off and a backoff
 * window taken from remote config has passed. A successful response stores the current time in the
 * preferences manager, and shouldCheckAccessToken reads that time on the next call to decide
 * whether the window has passed again. A failed response is only logged, so the window is not
 * restarted.
 */
package com.fenvevo.merchant.reader.identitylib.helpers;

import com.fenvevo.analyticskit.RemoteConfig;
import com.fenvevo.base.common.token.AccessTokenChecker;
import com.fenvevo.merchant.reader.helpers.RpcEventProgressHelper;
import com.fenvevo.merchant.reader.identitylib.authlogin.IdentityAuthLoginToggle;
import com.fenvevo.merchant.reader.identitylib.managers.IdentityPreferencesManager;
import com.fenvevo.merchant.reader.identitylib.models.AccessTokenValidityBackoff;
import com.fenvevo.merchant.reader.identitylib.network.rpcActions.rpcActionCheckToken;
import com.fenvevo.merchant.reader.identitylib.observability.IdentityObservabilityLogger;
import com.fenvevo.merchant.reader.network.parser.JsonHelperFactory;
import com.fenvevo.merchant.reader.network.rpcEvents.rpcEvent;
import com.fenvevo.merchant.reader.network.rpcReaderManager;

import javax.inject.Inject;

public class AccessTokenHelper implements AccessTokenChecker {

    private final RemoteConfig mRemoteConfiguration;
    private final IdentityPreferencesManager mIdentityPreferencesManager;
    private final IdentityObservabilityLogger mIdentityObservabilityLogger;
    private final IdentityAuthLoginToggle mIdentityAuthLoginToggle;
    private final rpcReaderManager mRpcReaderManager;

    @Inject
    public AccessTokenHelper(
            RemoteConfig remoteConfiguration,
            IdentityPreferencesManager identityPreferencesManager,
            IdentityObservabilityLogger identityObservabilityLogger,
            IdentityAuthLoginToggle identityAuthLoginToggle,
            rpcReaderManager rpcReaderManager
    ) {
        mRemoteConfiguration = remoteConfiguration;
        mIdentityPreferencesManager = identityPreferencesManager;
        mIdentityObservabilityLogger = identityObservabilityLogger;
        mIdentityAuthLoginToggle = identityAuthLoginToggle;
        mRpcReaderManager = rpcReaderManager;
    }

    private void logAccessTokenCheck(boolean success) {
        mIdentityObservabilityLogger.logAccessTokenCheck(success);
    }

    /**
     * Returns true once more time has passed since the last successful check than the configured
     * backoff allows.
     */
    private boolean shouldCheckAccessToken() {
        // Stays 0 if the config is missing or unparseable, so any elapsed time above zero triggers
        // a check.
        long config = 0;
        String accessTokenConfig = mRemoteConfiguration.stringForIdentifier("access_token_validity_backoff");
        try {
            AccessTokenValidityBackoff model = JsonHelperFactory.getParser().parseModel(accessTokenConfig, AccessTokenValidityBackoff.class);
            // For example an interval of 300 becomes 300000, so a check last stored 200000 ms ago
            // is skipped.
            config = model.getBackoffInterval() * 1000L; // Config in milliseconds
        } catch (Exception e) {
            mIdentityObservabilityLogger.logException("access_token", new IllegalStateException("Invalid access token backoff time"));
        }
        return System.currentTimeMillis() - mIdentityPreferencesManager.getLastAccessTokenSuccessfulCheckTimeInMilliseconds() > config;
    }

    @Override
    public void checkAccessToken() {
        // The toggle is tested first, so when it is enabled the remote config is never read.
        if (!mIdentityAuthLoginToggle.isEnabled() && shouldCheckAccessToken()) {
            mRpcReaderManager.postAction(new rpcActionCheckToken(), new RpcEventProgressHelper.ResponseProgressHandler<rpcEvent>() {
                @Override
                public void onError(rpcEvent rpcEvent) {
                    // Leaves the stored time untouched, so the next call retries instead of
                    // waiting out the backoff.
                    logAccessTokenCheck(false);
                }

                @Override
                public void onSuccess(rpcEvent rpcEvent) {
                    logAccessTokenCheck(true);
                    mIdentityPreferencesManager.setLastAccessTokenSuccessfulCheckTimeMillis(System.currentTimeMillis());
                }
            });
        }
    }
}
