package com.fenvevo.merchant.reader.identitylib.observability

interface IdentityObservabilityLogger {
    fun logLoginResult(success: Boolean)

    /**
     * failedStep is empty on success; isAuthLogin tells the single sign-on login from the legacy one.
     */
    fun logLoginMobileSteps(
        isAutoLogin: Boolean,
        failedStep: String?,
        countryCode: String?,
        success: Boolean,
        isAuthLogin: Boolean,
        errorMessage: String?,
    )

    fun logException(area: String, exception: Exception)

    fun logAccessTokenCheck(success: Boolean)
}
