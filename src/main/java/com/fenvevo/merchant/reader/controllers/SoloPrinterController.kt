/*
 * Gates the Solo printer operations behind a build check. Outside SDK builds, each call runs its
 * use case. Inside them, it returns a feature-disabled error without touching the printer.
 */
package com.fenvevo.merchant.reader.controllers

import com.fenvevo.android.logging.Log
import com.fenvevo.base.common.config.ConfigProvider
import com.fenvevo.merchant.reader.controllers.usecase.GetIsSoloPrinterConnectedUseCase
import com.fenvevo.merchant.reader.controllers.usecase.PrintWithSoloPrinterUseCase
import com.fenvevo.reader.core.pinplus.model.SoloPrinterResult
import com.fenvevo.reader.core.pinplus.model.SoloPrinterResultErrorCode
import javax.inject.Inject

internal class SoloPrinterController @Inject constructor(
    private val getIsSoloPrinterConnectedUseCase: GetIsSoloPrinterConnectedUseCase,
    private val printWithSoloPrinterUseCase: PrintWithSoloPrinterUseCase,
    private val configProvider: ConfigProvider,
) : SoloPrinterControllerApi {

    override suspend fun isSoloPrinterConnected(): SoloPrinterResult =
        runIfSoloPrinterFeatureEnabled {
            getIsSoloPrinterConnectedUseCase()
        }

    override suspend fun printWithSoloPrinter(receiptData: ByteArray): SoloPrinterResult =
        runIfSoloPrinterFeatureEnabled {
            printWithSoloPrinterUseCase(receiptData)
        }

    // The Solo printer feature is unavailable in SDK builds.
    private inline fun <reified T> runIfSoloPrinterFeatureEnabled(
        block: () -> T,
    ): T {
        // Evaluated on every call rather than cached, and logged each time at verbose level.
        val isSoloPrinterFeatureEnabled = !configProvider.isSdk()
        Log.v("isSoloPrinterFeatureEnabled = [ $isSoloPrinterFeatureEnabled ]")
        // Because the helper is inline, the lambda's suspend use-case calls compile inside these
        // suspend callers. The final cast covers both branches; with T inferred as
        // SoloPrinterResult in both callers, the cast succeeds.
        return if (isSoloPrinterFeatureEnabled) {
            block()
        } else {
            SoloPrinterResult.Error(errorCode = SoloPrinterResultErrorCode.SOLO_PRINTER_FEATURE_DISABLED)
        } as T
    }
}
