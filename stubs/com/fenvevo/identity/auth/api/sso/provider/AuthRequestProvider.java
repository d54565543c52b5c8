// Stand-in for the identity SDK's auth request provider. Single sign-on is a sign-in service that is
// not rebuilt here: no sign-in session is ever opened, so no token is cached and clearing has nothing
// to drop, and a request to sign in ends as cancelled.
package com.fenvevo.identity.auth.api.sso.provider;

import android.app.Activity;

import com.fenvevo.identity.auth.api.sso.model.response.error.LoginFlowError;

public class AuthRequestProvider {

    public interface AuthorizationCallback {
        void onAuthorized(String token);

        void onError(LoginFlowError error);

        void onCancelled();
    }

    public void initCallerActivity(Activity activity) {
    }

    public String getCachedToken() {
        return null;
    }

    public boolean isAuthorized() {
        return getCachedToken() != null;
    }

    public void requestAuthorization(String loginHint, AuthorizationCallback callback) {
        callback.onCancelled();
    }

    public void clear() {
    }
}
