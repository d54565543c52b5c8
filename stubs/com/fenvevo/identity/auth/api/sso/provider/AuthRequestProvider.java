// Stand-in for the identity SDK's auth request provider. Single sign-on is a sign-in service that is
// not rebuilt here: no sign-in session is ever opened, so no token is cached and clearing has nothing
// to drop.
package com.fenvevo.identity.auth.api.sso.provider;

import android.app.Activity;

public class AuthRequestProvider {

    public void initCallerActivity(Activity activity) {
    }

    public String getCachedToken() {
        return null;
    }

    public void clear() {
    }
}
