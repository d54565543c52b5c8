/*
 * Merged checkout calls are on when the remote flag "merged_checkout_calls" is set or the build is
 * an SDK build, and only while a Solo family reader is saved.
 */
package com.fenvevo.merchant.reader.helpers

import com.fenvevo.analyticskit.RemoteConfig
import com.fenvevo.base.common.config.ConfigProvider
import javax.inject.Inject

class MergedCheckoutFeatureFlag @Inject constructor(
    private val cardReaderHelper: CardReaderHelper,
    private val remoteConfig: RemoteConfig,
    private val configProvider: ConfigProvider,
) {
    fun isEnabled(): Boolean {
        val isRcFlagEnabled = remoteConfig.boolForIdentifier("merged_checkout_calls")
        return (isRcFlagEnabled || configProvider.isSdk()) && cardReaderHelper.isSoloFamilyReaderSaved()
    }
}
