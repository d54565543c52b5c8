package com.fenvevo.merchant.reader.autoreceipt

import com.fenvevo.base.common.environment.EnvironmentHandler

/**
 * The privacy policy page for the merchant's country, on the configured server.
 */
object PrivacyPolicyUrlResolver {
    fun resolvePrivacyPolicyUrl(countryCode: String?): String =
        EnvironmentHandler().apiBaseUrl.removeSuffix("api/") + "privacy/" + countryCode.orEmpty().lowercase()
}
