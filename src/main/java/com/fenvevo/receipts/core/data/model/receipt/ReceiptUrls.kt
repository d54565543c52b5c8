/*
 * Receipt URLs keyed by format name, such as png or pdf.
 */
package com.fenvevo.receipts.core.data.model.receipt

data class ReceiptUrls(
    val urls: Map<String, String>,
)
