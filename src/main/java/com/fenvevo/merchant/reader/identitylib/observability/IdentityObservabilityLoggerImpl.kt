/*
 * Implements the identity logger by turning each call into one event or exception on the injected
 * ObservabilityProvider. Each call's arguments become that event's parameter map, under fixed
 * event names.
 */
package com.fenvevo.merchant.reader.identitylib.observability

import com.fenvevo.base.common.util.LocaleUtils
import com.fenvevo.observabilitylib.ObservabilityProvider
import javax.inject.Inject

class IdentityObservabilityLoggerImpl @Inject constructor(
    private val observabilityProvider: ObservabilityProvider,
    private val localeUtils: LocaleUtils,
) : IdentityObservabilityLogger {

    override fun logLoginResult(success: Boolean) {
        observabilityProvider.logEvent("login_result", mapOf("success" to success))
    }

    override fun logLoginMobileSteps(
        isAutoLogin: Boolean,
        failedStep: String?,
        countryCode: String?,
        success: Boolean,
        isAuthLogin: Boolean,
        errorMessage: String?,
    ) {
        // Nullable arguments such as failedStep, countryCode and errorMessage go into the map as
        // they are, including null.
        observabilityProvider.logEvent(
            "login_mobile_steps",
            mapOf(
                "auto_login" to isAutoLogin,
                "failed_step" to failedStep,
                "country_code" to countryCode,
                "success" to success,
                "auth_login" to isAuthLogin,
                "error" to errorMessage,
                "locale" to LocaleUtils.getLowerCaseLocale(),
            ),
        )
    }

    override fun logException(area: String, exception: Exception) {
        // The area string is handed on unchanged, so callers choose how exceptions are grouped.
        observabilityProvider.logException(area, exception)
    }

    override fun logAccessTokenCheck(success: Boolean) {
        observabilityProvider.logEvent("access_token_check", mapOf("success" to success))
    }
}
