/*
 * Lists the four outcomes LoginViewModel.login posts. Succeeded always holds a non-null token,
 * because a null token is posted as NullDataFailure instead.
 */
package com.fenvevo.merchant.reader.identitylib.authlogin

import com.fenvevo.identity.auth.api.sso.model.response.error.LoginFlowError

/**
 * How an auth login request ended.
 */
sealed class OnAuthLoginAction {
    data class Succeeded(val token: String) : OnAuthLoginAction()
    data class AuthRequestError(val loginFlowError: LoginFlowError) : OnAuthLoginAction()
    object AuthCancelled : OnAuthLoginAction()
    object NullDataFailure : OnAuthLoginAction()
}
