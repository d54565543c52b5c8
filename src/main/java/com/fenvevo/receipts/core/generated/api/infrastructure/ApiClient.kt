package com.fenvevo.receipts.core.generated.api.infrastructure

import com.squareup.moshi.JsonDataException
import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Calls the receipts API below basePath and reads its JSON answers.
 */
open class ApiClient(private val basePath: String, private val client: OkHttpClient) {

    protected fun url(path: String, query: Map<String, Any?>): HttpUrl =
        basePath.toHttpUrl().newBuilder().addPathSegments(path).apply {
            query.forEach { (name, value) -> if (value != null) addQueryParameter(name, value.toString()) }
        }.build()

    /**
     * The client information that every call sends, in the order the API methods take it; a null
     * value is left out.
     */
    protected fun headers(acceptLanguage: String, requestId: String, vararg clientInfo: String?): Headers =
        Headers.Builder().apply {
            add("Accept-Language", acceptLanguage)
            add("X-Request-Id", requestId)
            CLIENT_INFO_HEADERS.zip(clientInfo).forEach { (name, value) -> if (value != null) add(name, value) }
        }.build()

    protected fun <T : Any> jsonBody(value: T, type: Class<T>): RequestBody =
        Serializer.moshi.adapter(type).toJson(value).toRequestBody(JSON)

    /**
     * @throws ClientException for a 4xx answer
     * @throws ServerException for any other answer but a success
     * @throws java.io.IOException when the server can't be reached
     */
    protected fun <T> execute(request: Request, type: Class<T>): T =
        client.newCall(request).execute().use { response ->
            val body = response.body?.string()
            when {
                response.isSuccessful -> Serializer.moshi.adapter(type).fromJson(body.orEmpty())
                    ?: throw JsonDataException("Empty answer from ${request.url}")
                response.code in 400..499 -> throw ClientException(body, response.code)
                else -> throw ServerException(body, response.code)
            }
        }

    private companion object {
        val JSON = "application/json; charset=utf-8".toMediaType()
        val CLIENT_INFO_HEADERS = listOf(
            "X-Client-App",
            "X-Device-Id",
            "X-Os-Version",
            "X-Device-Model",
            "X-Device-Manufacturer",
            "X-Installation-Id",
            "X-App-Version",
            "X-App-Id",
            "X-App-Build",
            "X-Session-Id",
            "X-Sdk-Version",
            "X-Trace-Id",
        )
    }
}
