// Stand-in for the identity SDK's sign-in flow errors (single sign-on is not rebuilt here).
package com.fenvevo.identity.auth.api.sso.model.response.error

sealed class LoginFlowError {
    object GenericError : LoginFlowError()
    object NetworkError : LoginFlowError()
    object InvalidToken : LoginFlowError()
    object LocationPermissionDenied : LoginFlowError()
}
