/*
 * Requests a receipt for one transaction. It builds the URL with an optional event_id query and
 * the client-information headers, adds Authorization, and posts the body as JSON. It then parses
 * the answer through the ApiClient helpers.
 */
package com.fenvevo.receipts.core.generated.api

import com.fenvevo.receipts.core.generated.api.infrastructure.ApiClient
import com.fenvevo.receipts.core.generated.model.RequestReceiptBodyApiModel
import com.fenvevo.receipts.core.generated.model.RequestReceiptResponseApiModel
import okhttp3.OkHttpClient
import okhttp3.Request

class PaymentApi(client: OkHttpClient, basePath: String) : ApiClient(basePath, client) {

    /**
     * POST v1/transactions/{transactionCode}/receipt: sends the receipt to the e-mail address or
     * phone number of the body.
     */
    fun requestReceiptByTransactionCode(
        transactionCode: String,
        authorization: String,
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
        requestReceiptBody: RequestReceiptBodyApiModel,
    ): RequestReceiptResponseApiModel {
        // Keep this argument order: headers pairs the twelve values after requestId with its fixed
        // name list by position, so swapping two sends each under the other's name. Null values
        // and a null eventId are left out.
        val request = Request.Builder()
            .url(url("v1/transactions/$transactionCode/receipt", mapOf("event_id" to eventId)))
            .headers(
                headers(
                    acceptLanguage, requestId, clientApp, deviceId, osVersion, deviceModel, deviceManufacturer,
                    installationId, appVersion, appId, appBuild, sessionId, sdkVersion, traceId,
                )
            )
            .header("Authorization", authorization)
            .post(jsonBody(requestReceiptBody, RequestReceiptBodyApiModel::class.java))
            .build()
        // Blocks the calling thread until OkHttp answers or fails.
        return execute(request, RequestReceiptResponseApiModel::class.java)
    }
}
