/*
 * Lists the printing, caching, sharing and printer-status operations that
 * ReceiptPresenterPrintingHelper implements, so callers can work with the helper through this
 * type.
 */
package com.fenvevo.merchant.reader.presenter.receipt

import android.app.Activity
import android.content.Context

import com.fenvevo.print.contract.model.FiscalPrinterReceiptType

interface ReceiptPresenterPrintingHelperAPI {
    fun setupPrinting()
    fun trackManualPrintingEvent()
    fun isReceiptPrintingEnabled(): Boolean
    fun isAutoPrintingEnabled(): Boolean
    fun autoPrintReceipt(activity: Activity)
    /**
     * The receipt cache is cleared only when no print is in progress.
     */
    fun abortPrinting(context: Context)
    fun isSoloPrinterConnected(): Boolean
    fun isSoloPrinterConfiguredPrinter(): Boolean
    fun showReceiptUiForSoloPrinter()
    fun cacheReceipt(activity: Activity)
    fun cacheReceiptForTxFailed(activity: Activity, txCode: String)
    fun printWithSoloPrinter(transactionCode: String)
    fun printWithFiscalPrinter(activity: Activity, transactionCode: String?, receiptType: FiscalPrinterReceiptType)
    /**
     * Updates both the helper's own in-progress flag and the attached UI.
     */
    fun setPrintingInProgress(isPrintingInProgress: Boolean, isPrintingSuccessful: Boolean)
    fun printReceipt(activity: Activity)
    fun shareReceipt()
    /**
     * After this call, UI updates are dropped; printing and downloads may still be running.
     */
    fun detachUI()
}
