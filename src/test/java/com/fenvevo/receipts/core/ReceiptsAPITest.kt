/*
 * Checks the receipts API's receipt request against a mock web server. It covers the request sent
 * and the callback result in four cases: a success, a structured JSON error, an unstructured error
 * body and a server that has shut down. The helper builds a fresh API for each call. It then spins
 * the main looper until the single callback has set the outcome.
 */
package com.fenvevo.receipts.core

import android.os.Looper
import com.fenvevo.base.common.config.model.DeviceInformation
import com.fenvevo.base.common.data.ApiError
import com.fenvevo.base.common.network.Configuration
import com.fenvevo.receipts.core.data.model.receipt.ReceiptResponseStatus
import com.fenvevo.receipts.core.data.model.receipt.RequestReceiptResponse
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReceiptsAPITest {
    private val server = MockWebServer()

    @After
    fun tearDown() = server.shutdown()

    /**
     * Requests the receipt and waits for the one callback, which comes on the main looper.
     */
    private fun requestReceipt(transactionCode: String): Any {
        // The token and device id given here are expected back as request headers below, and the
        // base URL points every call at the mock server.
        val api = ReceiptsAPI.Builder(
            Configuration("MC1", "token-1", server.url("/").toString()),
            DeviceInformation.create(RuntimeEnvironment.getApplication(), "device-1"),
            OkHttpClient(),
            null,
        ).build()
        var outcome: Any? = null
        api.requestReceipt(transactionCode, "donor@example.com", null, object : ResultCallback<RequestReceiptResponse> {
            override fun onSuccess(result: RequestReceiptResponse) {
                outcome = result
            }

            override fun onFailure(error: ApiError) {
                outcome = error
            }
        })
        // The callback arrives on the main looper, which Robolectric runs only when idled. The
        // loop therefore idles it every 10 ms for up to 10 seconds, and if nothing arrives the !!
        // below throws.
        val deadline = System.currentTimeMillis() + 10_000
        while (outcome == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return outcome!!
    }

    @Test
    fun requestReceiptReportsSuccessErrorBodyAndNetworkFailure() {
        server.enqueue(MockResponse().setBody("""{"_status":"OK"}"""))
        // "TX1~42" is expected to split at the tilde: "TX1" goes into the path and "42" into the
        // event_id query parameter.
        assertEquals(RequestReceiptResponse(ReceiptResponseStatus.SUCCESSFUL), requestReceipt("TX1~42"))
        val sent = server.takeRequest()
        assertEquals("POST", sent.method)
        assertEquals("/v1/transactions/TX1/receipt?event_id=42", sent.path)
        assertEquals("Bearer token-1", sent.getHeader("Authorization"))
        assertEquals("device-1", sent.getHeader("X-Device-Id"))
        assertEquals("""{"email":"donor@example.com"}""", sent.body.readUtf8())

        server.enqueue(
            MockResponse().setResponseCode(404)
                .setBody("""{"error":{"code":"NOT_FOUND","message":"No such transaction","details":{"id":"TX2"}}}""")
        )
        // A JSON error body is expected to give its code and message, with details as the map's
        // string form "{id=TX2}".
        assertEquals(ApiError("NOT_FOUND", "No such transaction", "{id=TX2}"), requestReceipt("TX2"))

        server.enqueue(MockResponse().setResponseCode(502).setBody("Bad gateway"))
        // A body that is not a JSON error is expected to give the status code 502 as the error
        // code and the raw body as the details.
        assertEquals(ApiError("502", "Unexpected error response", "Bad gateway"), requestReceipt("TX3"))

        // With the server shut down the request cannot connect, and the failure is expected to
        // carry the code "Network error".
        server.shutdown()
        assertEquals("Network error", (requestReceipt("TX4") as ApiError).code)
    }
}
