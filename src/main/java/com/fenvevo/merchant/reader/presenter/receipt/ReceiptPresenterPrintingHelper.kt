/*
 * Prints, caches and shares a receipt for either a history transaction, found by transaction code
 * and sale id, or a just-completed one, found by receipt URLs, delegating the work to
 * ReceiptPrintingHelperApi. Each print entry point sets an in-progress flag through
 * setPrintingInProgress, and abortPrinting reads that flag so the cache is not cleared while a
 * print runs. A downloaded PDF is kept in memory, so later shares skip the download. After
 * detachUI the UI reference is null and all later updates, including download callbacks, are
 * skipped.
 */
package com.fenvevo.merchant.reader.presenter.receipt

import android.app.Activity
import android.content.Context

import com.fenvevo.analyticskit.Analytics
import com.fenvevo.android.logging.Log
import com.fenvevo.base.analytics.util.trackEvent
import com.fenvevo.merchant.reader.print.analytics.ManualPrintAnalyticsEvent
import com.fenvevo.print.contract.ReceiptPrintingHelperApi
import com.fenvevo.print.contract.model.FiscalPrinterReceiptType
import com.fenvevo.print.contract.model.ReceiptDownloaderListener

import java.io.File

import kotlinx.coroutines.runBlocking

/**
 * isHistoryReceiptMode picks the API variant for each operation; a null transactionCode is passed
 * on as an empty string and null receipt URLs as an empty map.
 */
class ReceiptPresenterPrintingHelper(
    private var receiptUI: ReceiptUI?,
    private val analytics: Analytics,
    private val receiptPrintingHelperApi: ReceiptPrintingHelperApi,
    private val isHistoryReceiptMode: Boolean,
    private val transactionReceiptUrls: Map<String, String>?,
    private val transactionCode: String?,
    private val saleId: String?
) : ReceiptPresenterPrintingHelperAPI {

    /**
     * Set to true by every print path here; it returns to false only when
     * setPrintingInProgress(false, ...) is called.
     */
    private var isPrintingInProgress: Boolean = false

    /**
     * Null until a PDF download succeeds; this class never clears it afterwards.
     */
    private var receiptFile: File? = null

    override fun cacheReceiptForTxFailed(activity: Activity, txCode: String) {
        receiptPrintingHelperApi.cacheReceiptImageForTxFailed(activity, txCode)
    }

    /**
     * Auto prints the receipt if auto print is enabled,
     * setting printingInProgress to true. Otherwise the
     * receipt is only cached.
     */
    override fun autoPrintReceipt(activity: Activity) {
        if (isAutoPrintingEnabled()) {
            setPrintingInProgress(true, false)
            // Auto print always takes the transaction-success path with the receipt URLs, even in
            // history mode.
            receiptPrintingHelperApi.printReceiptForTxSuccess(activity, transactionReceiptUrls ?: emptyMap())
        } else {
            cacheReceipt(activity)
        }
    }

    /**
     * Caches the receipt image
     */
    override fun cacheReceipt(activity: Activity) {
        if (isHistoryReceiptMode) {
            receiptPrintingHelperApi.cacheReceiptImageForTxHistory(
                context = activity,
                transactionCode = transactionCode ?: "",
                saleId = saleId
            )
        } else {
            receiptPrintingHelperApi.cacheReceiptImageForTxSuccess(activity, transactionReceiptUrls ?: emptyMap())
        }
    }

    override fun setPrintingInProgress(isPrintingInProgress: Boolean, isPrintingSuccessful: Boolean) {
        // The local flag and the UI are updated together so abortPrinting and the screen agree;
        // the UI update is skipped when detached.
        this.isPrintingInProgress = isPrintingInProgress
        receiptUI?.setPrintingInProgress(isPrintingInProgress, isPrintingSuccessful)
    }

    /**
     * Set printing in progress and attempts to print a
     * receipt with the active printer.
     */
    override fun printReceipt(activity: Activity) {
        setPrintingInProgress(true, false)
        // The manual print event is tracked when printing starts, whatever its outcome.
        trackManualPrintingEvent()

        if (isHistoryReceiptMode) {
            receiptPrintingHelperApi.printReceiptForTxHistory(
                context = activity,
                transactionCode = transactionCode ?: "",
                saleId = saleId
            )
        } else {
            receiptPrintingHelperApi.printReceiptForTxSuccess(activity, transactionReceiptUrls ?: emptyMap())
        }
    }

    /**
     * Setup true current UI state for printing flows.
     */
    override fun setupPrinting() {
        // The printing UI is shown only when isReceiptPrintingEnabled is true, and is hidden
        // otherwise.
        if (isReceiptPrintingEnabled()) {
            receiptUI?.setPrintingUI(true)
        } else {
            receiptUI?.setPrintingUI(false)
        }
    }

    override fun printWithSoloPrinter(transactionCode: String) {
        // Unlike printReceipt, this path tracks no manual print event.
        setPrintingInProgress(true, false)
        receiptPrintingHelperApi.printWithSoloPrinter(transactionCode)
    }

    override fun printWithFiscalPrinter(
        activity: Activity,
        transactionCode: String?,
        receiptType: FiscalPrinterReceiptType
    ) {
        // The printing UI is shown here without checking isReceiptPrintingEnabled.
        receiptUI?.setPrintingUI(true)
        setPrintingInProgress(true, false)
        receiptPrintingHelperApi.printWithFiscalPrinter(
            context = activity,
            transactionCode = transactionCode,
            saleIdentifier = saleId,
            receiptType = receiptType
        )
    }

    override fun showReceiptUiForSoloPrinter() {
        receiptUI?.setPrintingUI(true)
    }

    override fun trackManualPrintingEvent() {
        analytics.trackEvent(ManualPrintAnalyticsEvent)
    }

    /**
     * Is services configured implies is printing setup.
     */
    override fun isReceiptPrintingEnabled(): Boolean {
        // Eligible in history mode or when receipt URLs exist, even an empty map; with history
        // mode off and URLs null this is false, whatever the printer API reports.
        val isOfflineTxOrEligibleTx = (
            isHistoryReceiptMode || transactionReceiptUrls != null
            )

        return isOfflineTxOrEligibleTx && receiptPrintingHelperApi.isPrintingFeatureEnabled() && receiptPrintingHelperApi.isReceiptPrintingConfigured()
    }

    override fun isAutoPrintingEnabled(): Boolean = receiptPrintingHelperApi.isAutoPrintingEnabled()

    override fun isSoloPrinterConnected(): Boolean {
        // runBlocking blocks the calling thread until the suspend call returns, including when
        // called from the main thread.
        return runBlocking {
            receiptPrintingHelperApi.isSoloPrinterConnected()
        }
    }

    override fun isSoloPrinterConfiguredPrinter(): Boolean {
        return receiptPrintingHelperApi.isSoloPrinterConfiguredPrinter()
    }

    override fun detachUI() {
        this.receiptUI = null
    }

    override fun abortPrinting(context: Context) {
        // For example, after printReceipt the flag stays true until setPrintingInProgress(false,
        // ...), so an abort in that window keeps the cache.
        if (!isPrintingInProgress) {
            receiptPrintingHelperApi.clearCache(context)
        }
    }

    override fun shareReceipt() {
        // Copied to a local value so the null check applies to a mutable property.
        val cachedReceiptFile = receiptFile
        if (cachedReceiptFile != null) {
            receiptUI?.displayShareSheet(cachedReceiptFile)
        } else {
            receiptUI?.setProgressDialog(true)
            val receiptDownloader = object : ReceiptDownloaderListener {
                override fun onComplete(receipt: File) {
                    // Stored only on success, so a failed download leaves the field null and the
                    // next share tries again.
                    receiptFile = receipt
                    receiptUI?.setProgressDialog(false)
                    receiptUI?.displayShareSheet(receipt)
                }

                override fun onError(ex: Exception) {
                    receiptUI?.setProgressDialog(false)
                    receiptUI?.showReceiptPDFDownloadError()
                    Log.e("Error while downloading the receipt: $ex")
                }
            }

            // History receipts are found by transaction code and sale id, and success receipts by
            // transaction code and receipt URLs.
            if (isHistoryReceiptMode) {
                receiptPrintingHelperApi.downloadReceiptAsPdfForTxHistory(
                    transactionCode = transactionCode ?: "",
                    saleId = saleId,
                    listener = receiptDownloader
                )
            } else {
                receiptPrintingHelperApi.downloadReceiptAsPdfForTxSuccess(
                    transactionCode = transactionCode ?: "",
                    receiptUrls = transactionReceiptUrls ?: emptyMap(),
                    listener = receiptDownloader
                )
            }
        }
    }
}
