/*
 * Supplies a do-nothing receipt printing implementation that can be injected where printing is not
 * available. Each method routes through stub, which writes the same debug log line and hands back
 * the given value. Every boolean query therefore answers false, and every print, cache or drawer
 * call has no other effect. The two PDF download methods instead report failure at once by calling
 * the listener's onError with an IllegalStateException.
 */
package com.fenvevo.print.contract

import android.content.Context
import com.fenvevo.android.logging.Log
import com.fenvevo.print.contract.model.FiscalPrinterReceiptType
import com.fenvevo.print.contract.model.ReceiptDownloaderListener
import javax.inject.Inject

class ReceiptPrintingHelperStub @Inject constructor() : ReceiptPrintingHelperApi {

    /**
     * Generic funnel for every override: it logs once, then returns returnedValue unchanged, so
     * stub(false) yields false.
     */
    private fun <T> stub(returnedValue: T): T {
        Log.d("Called ReceiptPrintingHelperStub")
        return returnedValue
    }

    /**
     * onError runs synchronously on the caller's thread before the download method returns, and
     * onComplete is never called.
     */
    private fun stubAndCallListener(listener: ReceiptDownloaderListener) {
        stubWithoutReturn()
        listener.onError(IllegalStateException("Printing not supported!"))
    }

    private fun stubFalse(): Boolean = stub(false)

    /**
     * Returns Unit, letting the void overrides share the same logging path.
     */
    private fun stubWithoutReturn() = stub(Unit)

    override fun cacheReceiptImageForTxFailed(context: Context, transactionCode: String) {
        stubWithoutReturn()
    }

    override fun cacheReceiptImageForTxHistory(
        context: Context,
        transactionCode: String,
        saleId: String?
    ) {
        stubWithoutReturn()
    }

    override fun cacheReceiptImageForTxSuccess(context: Context, receiptUrls: Map<String, String>) {
        stubWithoutReturn()
    }

    override fun clearCache(context: Context) {
        stubWithoutReturn()
    }

    override fun downloadReceiptAsPdfForTxHistory(
        transactionCode: String,
        saleId: String?,
        listener: ReceiptDownloaderListener
    ) {
        stubAndCallListener(listener)
    }

    override fun downloadReceiptAsPdfForTxSuccess(
        transactionCode: String,
        receiptUrls: Map<String, String>,
        listener: ReceiptDownloaderListener
    ) {
        stubAndCallListener(listener)
    }

    override fun isAutoPrintingEnabled(): Boolean = stubFalse()

    override fun isCashDrawerEnabled(): Boolean = stubFalse()

    override fun isFiscalPrinterInstalled(): Boolean = stubFalse()

    override fun isPrinterSelected(): Boolean = stubFalse()

    override fun isPrintingEnabled(): Boolean = stubFalse()

    override fun isPrintingFeatureEnabled(): Boolean = stubFalse()

    override fun isReceiptPrintingConfigured(): Boolean = stubFalse()

    override fun isSoloPrinterConfiguredPrinter(): Boolean = stubFalse()

    /**
     * Completes without suspending, since stubFalse does no asynchronous work.
     */
    override suspend fun isSoloPrinterConnected(): Boolean = stubFalse()

    override fun openCashDrawer(context: Context) {
        stubWithoutReturn()
    }

    override fun printReceiptForTxHistory(context: Context, transactionCode: String, saleId: String?) {
        stubWithoutReturn()
    }

    override fun printReceiptForTxSuccess(context: Context, receiptUrls: Map<String, String>) {
        stubWithoutReturn()
    }

    /**
     * Declares no default for saleIdentifier because Kotlin overrides inherit the interface's
     * default of null.
     */
    override fun printWithFiscalPrinter(
        context: Context?,
        transactionCode: String?,
        saleIdentifier: String?,
        receiptType: FiscalPrinterReceiptType
    ) {
        stubWithoutReturn()
    }

    override fun printWithSoloPrinter(transactionId: String) {
        stubWithoutReturn()
    }

    override fun shouldShowFiscalPrinterNotConnectedDialog(): Boolean = stubFalse()
}
