/*
 * Declares the login-step reporting that the login screens call. LoginFlowObservabilityTracker
 * implements it by logging every call as a login_flow event. appAuthLoginStarted and
 * appAuthLoginFinished bracket one sign-in.
 */
package com.fenvevo.merchant.reader.identitylib.observability

import com.fenvevo.identity.auth.api.sso.model.response.error.LoginFlowError

/**
 * The steps of a login, as the login screens report them.
 */
interface LoginFlowTracker {
    fun logStartedFlow(isAutoLogin: Boolean, isAuthLogin: Boolean)

    fun logFlowResult(firstLoginAfterSignUp: Boolean, isAuthLogin: Boolean, error: LoginFlowError?, isAutoLogin: Boolean)

    fun logSignUpProcess(step: String)

    fun logRefactoredLogin(refactored: Boolean)

    fun logSSOLoginFlowCancel()

    fun autoLoginStarted()

    fun appAuthLoginStarted()

    fun appAuthLoginFinished(success: Boolean)
}
