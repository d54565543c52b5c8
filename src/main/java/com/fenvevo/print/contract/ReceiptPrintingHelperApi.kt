/*
 * Declares the receipt printing contract. It has boolean checks for cash drawer, printer and
 * feature state, and per-transaction operations that print, cache receipt images or download PDFs
 * for the success, failed and history flows. Success-flow calls take a map of receipt URLs, while
 * history-flow calls take a transaction code and an optional sale id. Solo and fiscal printers
 * have their own checks and print calls.
 */
package com.fenvevo.print.contract

import android.content.Context
import com.fenvevo.print.contract.model.FiscalPrinterReceiptType
import com.fenvevo.print.contract.model.ReceiptDownloaderListener

interface ReceiptPrintingHelperApi {
    fun openCashDrawer(context: Context)
    fun isCashDrawerEnabled(): Boolean
    fun isPrinterSelected(): Boolean
    fun isPrintingFeatureEnabled(): Boolean
    fun isReceiptPrintingConfigured(): Boolean
    fun isAutoPrintingEnabled(): Boolean
    fun isPrintingEnabled(): Boolean
    fun printReceiptForTxSuccess(context: Context, receiptUrls: Map<String, String>)
    fun cacheReceiptImageForTxSuccess(context: Context, receiptUrls: Map<String, String>)
    fun cacheReceiptImageForTxFailed(context: Context, transactionCode: String)
    fun printReceiptForTxHistory(context: Context, transactionCode: String, saleId: String?)
    fun cacheReceiptImageForTxHistory(context: Context, transactionCode: String, saleId: String?)
    fun clearCache(context: Context)
    /**
     * Returns nothing; the downloaded file or the error arrives only through the listener.
     */
    fun downloadReceiptAsPdfForTxSuccess(
        transactionCode: String,
        receiptUrls: Map<String, String>,
        listener: ReceiptDownloaderListener
    )
    fun downloadReceiptAsPdfForTxHistory(
        transactionCode: String,
        saleId: String?,
        listener: ReceiptDownloaderListener
    )

    fun printWithSoloPrinter(transactionId: String)
    suspend fun isSoloPrinterConnected(): Boolean
    fun isSoloPrinterConfiguredPrinter(): Boolean

    fun isFiscalPrinterInstalled(): Boolean
    fun shouldShowFiscalPrinterNotConnectedDialog(): Boolean
    fun printWithFiscalPrinter(
        context: Context?,
        transactionCode: String?,
        saleIdentifier: String? = null,
        receiptType: FiscalPrinterReceiptType
    )
}
