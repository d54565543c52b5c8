// Stand-in for the identity SDK's token errors (single sign-on is not rebuilt here).
package com.fenvevo.identity.auth.api.sso.model.response.error

sealed class TokenError {
    object UnrecoverableError : TokenError()
}
