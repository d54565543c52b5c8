/*
 * Records each login step as one "login_flow" event, with the step name under "step" and any extra
 * parameters merged in by log. appAuthLoginStarted and appAuthLoginFinished also start and finish
 * the injected LoginTracer, so the sign-in is timed as well as logged.
 */
package com.fenvevo.merchant.reader.identitylib.observability

import com.fenvevo.identity.auth.api.sso.model.response.error.LoginFlowError
import com.fenvevo.observabilitylib.ObservabilityProvider
import javax.inject.Inject

class LoginFlowObservabilityTracker @Inject constructor(
    private val observabilityProvider: ObservabilityProvider,
    private val loginTracer: LoginTracer,
) : LoginFlowTracker {

    private fun log(step: String, parameters: Map<String, Any?> = emptyMap()) {
        // The extra parameters are added after "step", so a parameter named "step" would replace
        // it. No caller here passes one.
        observabilityProvider.logEvent("login_flow", mapOf("step" to step) + parameters)
    }

    override fun logStartedFlow(isAutoLogin: Boolean, isAuthLogin: Boolean) =
        log("started", mapOf("auto_login" to isAutoLogin, "auth_login" to isAuthLogin))

    override fun logFlowResult(firstLoginAfterSignUp: Boolean, isAuthLogin: Boolean, error: LoginFlowError?, isAutoLogin: Boolean) =
        log(
            "result",
            mapOf(
                "after_sign_up" to firstLoginAfterSignUp,
                "auth_login" to isAuthLogin,
                "error" to error?.javaClass?.simpleName,
                "auto_login" to isAutoLogin,
            ),
        )

    /**
     * The caller's string becomes the step name itself, with no parameters.
     */
    override fun logSignUpProcess(step: String) = log(step)

    override fun logRefactoredLogin(refactored: Boolean) = log("refactored_login", mapOf("refactored" to refactored))

    override fun logSSOLoginFlowCancel() = log("sso_cancelled")

    override fun autoLoginStarted() = log("auto_login_started")

    override fun appAuthLoginStarted() {
        log("app_auth_started")
        loginTracer.start()
    }

    override fun appAuthLoginFinished(success: Boolean) {
        log("app_auth_finished", mapOf("success" to success))
        loginTracer.finish(success)
    }
}
