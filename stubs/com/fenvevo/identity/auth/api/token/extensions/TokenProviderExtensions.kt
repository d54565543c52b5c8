// Stand-in for the identity SDK's coroutine helper (sign-in service, not served by any registry).
package com.fenvevo.identity.auth.api.token.extensions

import com.fenvevo.identity.auth.api.sso.model.response.error.TokenError
import com.fenvevo.identity.auth.api.token.provider.TokenProvider
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * The access token, or null when the provider reports an error.
 */
suspend fun TokenProvider.getAccessToken(): String? = suspendCancellableCoroutine { continuation ->
    getToken(object : TokenProvider.TokenCallback {
        override fun onSuccess(token: String) = continuation.resume(token)

        override fun onError(tokenError: TokenError) = continuation.resume(null)
    })
}
