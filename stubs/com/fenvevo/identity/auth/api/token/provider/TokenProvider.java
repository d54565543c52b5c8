// Stand-in for the identity SDK's token provider (single sign-on, a sign-in service not rebuilt here):
// it hands out the token the auth request provider caches, and without one reports an unrecoverable
// error, as the real provider does once it has sent the user back to sign in.
package com.fenvevo.identity.auth.api.token.provider;

import com.fenvevo.identity.auth.api.sso.model.response.error.TokenError;
import com.fenvevo.identity.auth.api.sso.provider.AuthRequestProvider;

public class TokenProvider {

    public interface TokenCallback {
        void onSuccess(String token);

        void onError(TokenError tokenError);
    }

    private final AuthRequestProvider mAuthRequestProvider;

    public TokenProvider(AuthRequestProvider authRequestProvider) {
        mAuthRequestProvider = authRequestProvider;
    }

    public void getToken(TokenCallback callback) {
        String token = mAuthRequestProvider.getCachedToken();
        if (token != null) {
            callback.onSuccess(token);
        } else {
            callback.onError(TokenError.UnrecoverableError.INSTANCE);
        }
    }
}
