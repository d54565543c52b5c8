/*
 * Decides whether the new transaction result screens are shown. Testing builds read only the local
 * "New TxResult Screens" flag. Other builds parse the remote config string
 * "transaction_result_screens_v2" as JSON into a RemoteFeatureConfiguration, which decides per
 * business country and merchant code.
 */
package com.fenvevo.merchant.reader.helpers

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.fenvevo.analyticskit.RemoteConfig
import com.fenvevo.analyticskit.model.RemoteFeatureConfiguration
import com.fenvevo.android.logging.Log
import com.fenvevo.base.common.config.ConfigProvider
import com.fenvevo.base.common.config.UserDetailsProvider
import com.fenvevo.base.common.featureflag.FeatureUtils
import javax.inject.Inject

class TransactionStatusScreenFeatureFlag @Inject constructor(
    private val remoteConfig: RemoteConfig,
    private val featureUtils: FeatureUtils,
    private val gson: Gson,
    private val userDetailsProvider: UserDetailsProvider,
    private val configProvider: ConfigProvider,
) {
    fun isEnabled(): Boolean {
        if (configProvider.isTestingBuild()) {
            return isLocalFeatureFlagEnabled()
        }

        val remoteConfigInJson = remoteConfig.stringForIdentifier("transaction_result_screens_v2")
        // A missing remote string gives null, and JSON that fails to parse is logged and also
        // gives null; either way isEnabled returns false.
        val remoteFeatureConfiguration = try {
            remoteConfigInJson?.let {
                gson.fromJson<RemoteFeatureConfiguration>(
                    it,
                    object : TypeToken<RemoteFeatureConfiguration>() {}.type,
                )
            }
        } catch (e: JsonSyntaxException) {
            Log.dAndCrashTracker(e.message)
            null
        }

        return remoteFeatureConfiguration?.isFeatureEnabled(
            userDetailsProvider.getBusinessCountryCode(),
            userDetailsProvider.getMerchantCode(),
        ) ?: false
    }

    private fun isLocalFeatureFlagEnabled(): Boolean {
        return featureUtils.isFeatureEnabled("New TxResult Screens")
    }
}
