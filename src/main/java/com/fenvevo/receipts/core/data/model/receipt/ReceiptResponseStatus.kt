/*
 * Receipt request outcome; each constant's status text matches its name.
 */
package com.fenvevo.receipts.core.data.model.receipt

enum class ReceiptResponseStatus(
    val status: String,
) {
    SUCCESSFUL("SUCCESSFUL"),
    FAILED("FAILED"),
}
