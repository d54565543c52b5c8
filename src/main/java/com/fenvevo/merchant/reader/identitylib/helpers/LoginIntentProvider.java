package com.fenvevo.merchant.reader.identitylib.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fenvevo.identity.auth.api.sso.provider.AuthRequestProvider;
import com.fenvevo.merchant.reader.ReaderModuleCoreState;
import com.fenvevo.merchant.reader.identitylib.authlogin.IdentityAuthLoginToggle;
import com.fenvevo.merchant.reader.models.AffiliateModel;

import javax.inject.Inject;

/**
 * Opens the login screen that the auth login toggle selects: the single sign-on screen when it is on,
 * the legacy e-mail and password screen when it is off. The screens are named, not linked, so that the
 * network layer that relaunches them does not depend on them.
 */
public class LoginIntentProvider {

    private static final String LOGIN_ACTIVITY =
            "com.fenvevo.merchant.reader.identitylib.ui.activities.LoginActivity";
    private static final String SSO_LOGIN_ACTIVITY =
            "com.fenvevo.merchant.reader.identitylib.ui.activities.ssologin.SSOLoginActivity";
    // Extras the login screens read.
    private static final String EXTRA_INVALID_TOKEN = "invalid_token";
    private static final String EXTRA_NOTIFY_ACCESS_TOKEN_EXPIRED = "access_token_expired";

    private final IdentityAuthLoginToggle mIdentityAuthLoginToggle;
    private final AuthRequestProvider mAuthRequestProvider;
    private final AffiliateModel mAffiliateModel;

    @Inject
    public LoginIntentProvider(IdentityAuthLoginToggle identityAuthLoginToggle,
                               AuthRequestProvider authRequestProvider,
                               AffiliateModel affiliateModel) {
        mIdentityAuthLoginToggle = identityAuthLoginToggle;
        mAuthRequestProvider = authRequestProvider;
        mAffiliateModel = affiliateModel;
    }

    private Intent createIntent(Context context) {
        return new Intent().setClassName(context,
                mIdentityAuthLoginToggle.isEnabled() ? SSO_LOGIN_ACTIVITY : LOGIN_ACTIVITY);
    }

    /**
     * Started from outside an activity, so in a new task that replaces the current one.
     */
    private void startFromModule(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ReaderModuleCoreState.Instance().getContext().startActivity(intent);
    }

    public Intent getIntent(Activity activity) {
        return createIntent(activity);
    }

    public Intent getIntentForToken(Activity activity, String accessToken) {
        return createIntent(activity).putExtra("access-token", accessToken);
    }

    /**
     * The server refused the token: the cached auth request is dropped before the login restarts.
     */
    public void startForInvalidAuthToken() {
        mAuthRequestProvider.clear();
        Context context = ReaderModuleCoreState.Instance().getContext();
        startFromModule(createIntent(context).putExtra(EXTRA_INVALID_TOKEN, true));
    }

    /**
     * In a partner app with its API information set, the legacy screen runs as the affiliate login
     * and stays out of the back stack.
     */
    public void startForExpiredAccessToken(boolean notifyUser) {
        Context context = ReaderModuleCoreState.Instance().getContext();
        Intent intent = createIntent(context).putExtra(EXTRA_NOTIFY_ACCESS_TOKEN_EXPIRED, notifyUser);
        if (!mIdentityAuthLoginToggle.isEnabled()
                && ReaderModuleCoreState.Instance().isSDK()
                && mAffiliateModel.APIInformation().isApiInformationPopulated()) {
            intent.putExtra("isAffiliate", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        }
        startFromModule(intent);
    }
}
