/*
 * Builds and runs the GET request for the receipt URLs of one transaction. The transaction code
 * goes into the path, the merchant code and event id into the query, and the client and tracing
 * values into headers. The ApiClient base class is given the base path and the client, and
 * supplies url, headers and execute, which turns the reply into the response model.
 */
package com.fenvevo.receipts.core.generated.api

import com.fenvevo.receipts.core.generated.api.infrastructure.ApiClient
import com.fenvevo.receipts.core.generated.model.ReceiptURLsResponseApiModel
import okhttp3.OkHttpClient
import okhttp3.Request

class CommonApi(client: OkHttpClient, basePath: String) : ApiClient(basePath, client) {

    /**
     * GET v1/receipts/{transactionCode}: where the receipt of a transaction can be had.
     */
    fun getReceiptURLsByTransationCode(
        transactionCode: String,
        merchantCode: String,
        eventId: Long?,
        acceptLanguage: String,
        requestId: String,
        clientApp: String?,
        deviceId: String?,
        osVersion: String?,
        deviceModel: String?,
        deviceManufacturer: String?,
        installationId: String?,
        appVersion: String?,
        appId: String?,
        appBuild: String?,
        sessionId: String?,
        sdkVersion: String?,
        traceId: String?,
    ): ReceiptURLsResponseApiModel {
        // The header values are passed by position, so their order here must match the parameter
        // order of headers.
        val request = Request.Builder()
            .url(url("v1/receipts/$transactionCode", mapOf("merchant_code" to merchantCode, "event_id" to eventId)))
            .headers(
                headers(
                    acceptLanguage, requestId, clientApp, deviceId, osVersion, deviceModel, deviceManufacturer,
                    installationId, appVersion, appId, appBuild, sessionId, sdkVersion, traceId,
                )
            )
            .get()
            .build()
        return execute(request, ReceiptURLsResponseApiModel::class.java)
    }
}
