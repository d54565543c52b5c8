// Stand-in for the identity SDK's token provider (single sign-on, a sign-in service not rebuilt here):
// it hands out the token that the auth request provider caches, and without one reports an
// unrecoverable error, as the real provider does once it has sent the user back to sign in.
package com.fenvevo.identity.auth.api.token.provider

import com.fenvevo.identity.auth.api.sso.model.response.error.TokenError
import com.fenvevo.identity.auth.api.sso.provider.AuthRequestProvider

class CachedTokenProvider(private val authRequestProvider: AuthRequestProvider) : TokenProvider {
    override fun getToken(callback: TokenProvider.TokenCallback) {
        val token = authRequestProvider.getCachedToken()
        if (token != null) {
            callback.onSuccess(token)
        } else {
            callback.onError(TokenError.UnrecoverableError)
        }
    }
}
