/*
 * Turns each JSON-RPC call outcome into one observability event. The response-based entry point
 * extracts the JSON-RPC error code and hands off to logCubeResult, which builds the parameter map
 * and sends it.
 */
package com.fenvevo.merchant.reader.monitoring.cube

import com.fenvevo.base.common.environment.EnvironmentHandler
import com.fenvevo.merchant.reader.identitylib.authlogin.IdentityAuthLoginToggle
import com.fenvevo.observabilitylib.ObservabilityProvider
import com.google.gson.Gson
import org.json.JSONObject
import javax.inject.Inject

/**
 * Sends one "cube_result" event per call, with the method, the HTTP and JSON-RPC error codes and
 * the exception, if any.
 */
class JsonRpcLoggerImpl @Inject constructor(
    private val observabilityProvider: ObservabilityProvider,
    private val identityAuthLoginToggle: IdentityAuthLoginToggle,
    private val gson: Gson,
    private val environmentHandler: EnvironmentHandler,
) : JsonRpcLogger {

    override fun logCubeResult(
        url: String,
        httpCode: Int?,
        request: JSONObject,
        exception: Class<out Throwable>?,
        errorCode: Int?,
    ) {
        // The map is serialized to a single JSON string under "details" rather than sent as
        // separate event keys.
        val parameters = mapOf(
            "url" to url,
            "hardware" to url.startsWith(environmentHandler.hardwareUrl),
            "method" to request.optString("method"),
            "http_code" to httpCode,
            "error_code" to errorCode,
            "exception" to exception?.simpleName,
            "auth_login" to identityAuthLoginToggle.isEnabled,
        )
        observabilityProvider.logEvent("cube_result", mapOf("details" to gson.toJson(parameters)))
    }

    override fun logCubeResultFromJsonResponse(
        url: String,
        httpCode: Int,
        request: JSONObject,
        exception: Class<out Throwable>?,
        response: JSONObject?,
    ) {
        // A missing or non-object "error" leaves errorCode null, and a missing or non-numeric
        // "code" gives 0. For example, {"error":{"code":-32601}} yields -32601.
        val errorCode = response?.optJSONObject("error")?.optInt("code")
        logCubeResult(url, httpCode, request, exception, errorCode)
    }
}
