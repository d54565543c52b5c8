package com.fenvevo.receipts.core.data.extensions

import com.fenvevo.receipts.core.data.model.receipt.ReceiptResponseStatus
import com.fenvevo.receipts.core.data.model.receipt.ReceiptUrls
import com.fenvevo.receipts.core.data.model.receipt.RequestReceiptResponse
import com.fenvevo.receipts.core.generated.model.ReceiptURLsResponseApiModel
import com.fenvevo.receipts.core.generated.model.ReceiptURLsResponseDataApiModel
import com.fenvevo.receipts.core.generated.model.RequestReceiptResponseApiModel

// API model constants
private const val DEFAULT = "default"
/**
 * asMap uses these strings as keys, so they are the format names stored in ReceiptUrls.urls.
 */
private const val PDF = "pdf"
/**
 * mapOf keeps insertion order, so the map iterates default, png, then pdf.
 */
private const val PNG = "png"

/**
 * Extension to convert ReceiptURLsResponseDataApiModel (generated API model) to
 * a map of receipt URLs keyed by format.
 *
 * @return A map containing the URLs for "default", "png", and "pdf" formats.
 */
fun ReceiptURLsResponseDataApiModel.asMap() =
    mapOf(
        DEFAULT to default,
        PNG to png,
        PDF to pdf,
    )

/**
 * Extension to convert ReceiptURLsResponseApiModel (generated API model) to
 * ReceiptUrls (data model).
 *
 * @return A ReceiptUrls instance mapped from the API model.
 */
fun ReceiptURLsResponseApiModel.asReceiptUrls() =
    ReceiptUrls(
        urls = data.asMap(),
    )

/**
 * Extension to convert RequestReceiptResponseApiModel (generated API model) to
 * RequestReceiptResponse (data model).
 *
 * @return A RequestReceiptResponse instance mapped from the API model.
 */
fun RequestReceiptResponseApiModel.asRequestReceiptResponse() =
    RequestReceiptResponse(
        status = ReceiptResponseStatus.SUCCESSFUL,
    )
