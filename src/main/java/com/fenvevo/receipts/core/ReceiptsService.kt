package com.fenvevo.receipts.core

import com.fenvevo.receipts.core.data.model.receipt.ReceiptUrls
import com.fenvevo.receipts.core.data.model.receipt.RequestReceiptResponse

/**
 * Both methods return at once. In ReceiptsAPI, responseListener is called later on the main thread
 * with either the result or an ApiError.
 */
interface ReceiptsService {

    /**
     * Get transaction receipt URL
     * @param transactionCode transaction code
     * @param responseListener response on obtained receipt link or failure
     * @see ReceiptUrls
     * @see ApiError
     */
    fun getReceiptUrls(
        transactionCode: String,
        responseListener: ResultCallback<ReceiptUrls>,
    )

    /**
     * Request for the custom receipt to be sent to user's e-mail or phone number
     * @param transactionCode transaction code
     * @param email receipt e-mail address
     * @param phoneNumber receipt phone number
     * @param responseListener response on obtained receipt link or failure
     * @see RequestReceiptResponse
     * @see ApiError
     */
    fun requestReceipt(
        transactionCode: String,
        email: String?,
        phoneNumber: String?,
        responseListener: ResultCallback<RequestReceiptResponse>,
    )
}
