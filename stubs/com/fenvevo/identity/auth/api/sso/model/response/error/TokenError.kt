// Stand-in for the identity SDK's token errors (sign-in service, not served by any registry).
package com.fenvevo.identity.auth.api.sso.model.response.error

sealed class TokenError {
    /** The sign-in can't be renewed; the user must sign in again. */
    object UnrecoverableError : TokenError()

    /** The token could not be had this time, for example offline. */
    object RecoverableError : TokenError()
}
