/*
 * Fulfils JsonRpcLogger with two methods that return Unit, so callers log the same way whether or
 * not anything is sent.
 */
package com.fenvevo.merchant.reader.monitoring.cube

import org.json.JSONObject
import javax.inject.Inject

/**
 * The logger the SDK uses: it reports nothing.
 */
class JsonRpcLoggerStub @Inject constructor() : JsonRpcLogger {
    override fun logCubeResult(
        url: String,
        httpCode: Int?,
        request: JSONObject,
        exception: Class<out Throwable>?,
        errorCode: Int?,
    ) = Unit

    override fun logCubeResultFromJsonResponse(
        url: String,
        httpCode: Int,
        request: JSONObject,
        exception: Class<out Throwable>?,
        response: JSONObject?,
    ) = Unit
}
