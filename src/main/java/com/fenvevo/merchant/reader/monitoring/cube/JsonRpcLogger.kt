package com.fenvevo.merchant.reader.monitoring.cube

import org.json.JSONObject

/**
 * Reports the outcome of each JSON-RPC call to the backend ("cube").
 */
interface JsonRpcLogger {
    fun logCubeResult(
        url: String,
        httpCode: Int?,
        request: JSONObject,
        exception: Class<out Throwable>?,
        errorCode: Int?,
    )

    fun logCubeResultFromJsonResponse(
        url: String,
        httpCode: Int,
        request: JSONObject,
        exception: Class<out Throwable>?,
        response: JSONObject?,
    )
}
