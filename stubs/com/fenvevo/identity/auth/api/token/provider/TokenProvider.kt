// Stand-in for the identity SDK's token provider (sign-in service, not served by any registry):
// the interface through which the SDK asks for the signed-in merchant's access token.
package com.fenvevo.identity.auth.api.token.provider

import com.fenvevo.identity.auth.api.sso.model.response.error.TokenError

interface TokenProvider {
    /**
     * Answers once, on success with the access token.
     */
    fun getToken(callback: TokenCallback)

    interface TokenCallback {
        fun onSuccess(token: String)

        fun onError(tokenError: TokenError)
    }
}
