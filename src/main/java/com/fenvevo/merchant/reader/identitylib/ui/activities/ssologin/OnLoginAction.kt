/*
 * Lists the commands the single sign-on login screen reacts to. The data classes carry what the
 * screen needs: the LoginFlowError to show, the auto-login flag, or the possibly null URL for a
 * cancelled unauthenticated payment.
 */
package com.fenvevo.merchant.reader.identitylib.ui.activities.ssologin

import com.fenvevo.identity.auth.api.sso.model.response.error.LoginFlowError

/**
 * What the single sign-on login screen is told to do next.
 */
sealed class OnLoginAction {
    object AutoLogin : OnLoginAction()
    data class AutoLoginErrorMessage(val loginFlowError: LoginFlowError) : OnLoginAction()
    data class AutoLoginSucceeded(val isAutoLogin: Boolean) : OnLoginAction()
    object LoginCancelled : OnLoginAction()
    data class LoginError(val loginFlowError: LoginFlowError) : OnLoginAction()
    object Logout : OnLoginAction()
    object FirstSSOLogin : OnLoginAction()
    data class CancelUnauthenticatedPayment(val url: String?) : OnLoginAction()
    object MigrationFailed : OnLoginAction()
    object TerminalSDKTransparentAuthError : OnLoginAction()
    object TerminalSDKTransparentAuthSuccess : OnLoginAction()
}
