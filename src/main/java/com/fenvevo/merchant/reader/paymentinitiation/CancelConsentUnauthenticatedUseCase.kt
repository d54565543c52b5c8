/*
 * Posts an empty-bodied cancel request for one consent interaction. The redirect URL, or the
 * failure, is reported through the given Continuation from OkHttp's callback thread.
 */
package com.fenvevo.merchant.reader.paymentinitiation

import com.fenvevo.base.common.environment.EnvironmentHandler
import com.fenvevo.base.common.util.Continuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException
import javax.inject.Inject

/**
 * Cancels a payment consent that a customer gave without logging in. The server answers with the
 * URL to send the customer back to.
 */
class CancelConsentUnauthenticatedUseCase @Inject constructor(
    private val okHttpClient: OkHttpClient,
    private val environmentHandler: EnvironmentHandler,
) {
    fun invoke(interactionId: String, continuation: Continuation<String>) {
        val request = Request.Builder()
            .url(environmentHandler.apiBaseUrl + "payment-initiation/consents/" + interactionId + "/cancel")
            .post(ByteArray(0).toRequestBody())
            .build()
        okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = continuation.resumeWithException(e)

            // use closes the response on every path, including when an exception is thrown.
            override fun onResponse(call: Call, response: Response) = response.use {
                try {
                    // A non-2xx status becomes an IOException, so a 404 gives "HTTP 404" and goes
                    // through the same catch as parsing errors.
                    if (!it.isSuccessful) throw IOException("HTTP " + it.code)
                    // getString throws when redirect_url is missing, so a malformed body fails
                    // instead of producing an empty URL.
                    continuation.resume(JSONObject(it.body!!.string()).getString("redirect_url"))
                } catch (e: Exception) {
                    continuation.resumeWithException(e)
                }
            }
        })
    }
}
