/*
 * Declares what a receipt screen must show: send and progress states, email and phone fields,
 * printing controls and progress, the share sheet, and dialogs for phone confirmation, printing,
 * download and request errors.
 */
package com.fenvevo.merchant.reader.presenter.receipt

import com.fenvevo.print.contract.event.ReceiptPrintingFailedEvent

import java.io.File

interface ReceiptUI {

    fun setSendButtonState(isEnabled: Boolean)
    fun setProgressDialog(isInProgress: Boolean)
    fun finishAfterSuccess()
    fun setEmail(email: String)
    fun setPhoneNumber(phoneNumber: String)
    fun setPrintingUI(isPrintingEnabled: Boolean)
    fun showPhoneNumberConfirmationDialog(phoneNumber: String, countryCode: String, countryName: String)
    /**
     * The second flag reports the outcome of a print that has finished; print start calls pass
     * false.
     */
    fun setPrintingInProgress(isInProgress: Boolean, isPrintingSuccessful: Boolean)
    fun showReceiptPrintingError(event: ReceiptPrintingFailedEvent)
    fun showReceiptImageDownloadError()
    fun showReceiptPDFDownloadError()
    fun displayShareSheet(receiptFile: File)
    fun showRequestError()
}
