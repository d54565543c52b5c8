/*
 * A transaction code plus an event id that may be absent.
 */
package com.fenvevo.receipts.core.data.model.receipt

data class ReceiptTransactionInfo(
    val transactionCode: String,
    val transactionEventId: Long?,
)
