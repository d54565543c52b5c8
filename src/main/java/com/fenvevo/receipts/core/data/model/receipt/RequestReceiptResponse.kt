/*
 * Wraps a receipt request outcome; the status itself may be null.
 */
package com.fenvevo.receipts.core.data.model.receipt

data class RequestReceiptResponse(
    val status: ReceiptResponseStatus?,
)
