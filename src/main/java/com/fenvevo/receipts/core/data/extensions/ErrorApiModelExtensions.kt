/*
 * Turns any throwable, including null, into an ApiError for callers. Network and JSON parsing
 * failures get fixed labels. HTTP client and server exceptions are read as a JSON error response
 * body, and fall back to the HTTP status code when that body cannot be read.
 */
package com.fenvevo.receipts.core.data.extensions

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.fenvevo.base.common.data.ApiError
import com.fenvevo.receipts.core.generated.api.infrastructure.ClientException
import com.fenvevo.receipts.core.generated.api.infrastructure.Serializer
import com.fenvevo.receipts.core.generated.api.infrastructure.ServerException
import com.fenvevo.receipts.core.generated.model.ErrorResponseApiModel
import java.io.IOException

/**
 * Only the two HTTP exception types carry a status code; any other throwable yields the text
 * Unknown.
 */
private fun Throwable.getResponseStatusCode() = when (this) {
    is ClientException -> statusCode
    is ServerException -> statusCode
    else -> "Unknown"
}.toString()

fun Throwable?.toApiError(): ApiError = when (val throwable = this) {
    is IOException -> ApiError("Network error", throwable.message, throwable.cause.toString())
    is JsonDataException, is JsonEncodingException -> ApiError(
        "Deserialization error",
        throwable.message,
        throwable.cause.toString()
    )
    is ClientException, is ServerException -> {
        // Any parsing failure lands in getOrElse below, including a null message that makes
        // requireNotNull throw.
        runCatching {
            // The exception message holds the error response body as JSON
            val errorAdapter = Serializer.moshi.adapter(ErrorResponseApiModel::class.java)

            // If fromJson returns null, as it does for a JSON null body, the elvis fallback is
            // used.
            errorAdapter.fromJson(requireNotNull(throwable.message))
                ?.let {
                    ApiError(
                        code = it.error.code,
                        message = it.error.message,
                        details = it.error.details?.toString()
                    )
                }
                ?: ApiError(
                    code = throwable.getResponseStatusCode(),
                    message = "Unexpected error response",
                    details = throwable.message
                )
        }.getOrElse {
            ApiError(
                code = throwable.getResponseStatusCode(),
                message = "Unexpected error response",
                details = throwable.message
            )
        }
    }
    // A null receiver gives a label with no message or details.
    null -> ApiError("Unknown error", null, null)
    else -> ApiError("Unexpected error", throwable.message, throwable.toString())
}
