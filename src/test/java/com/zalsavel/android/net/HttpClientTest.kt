/*
 * Exercises the httpClient DSL against a MockWebServer. The shared client has an interceptor that
 * records each URL and adds an X-App header, and an authenticator that retries a 401 once with a
 * bearer header. The tests cover a typed GET, an async POST that gets an error status, the 401
 * retry path and the exact wire form of a multipart body.
 */
package com.zalsavel.android.net

import com.zalsavel.android.auth.dto.VenmoQrcSettingsDto
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class HttpClientTest {
    /**
     * JUnit builds a new instance per test, so each test starts its own server, and stop shuts it
     * down afterward.
     */
    private val server = MockWebServer().apply { start() }
    private val intercepted = mutableListOf<String>()
    private val client = httpClient {
        addInterceptor { chain ->
            intercepted += chain.request.url.url
            chain.proceed(chain.request.newBuilder().apply { headers { header { name = "X-App"; value = "kiosk" } } }.build())
        }
        // Returns null when this response already follows an earlier one, so only the first 401 is
        // retried; otherwise it copies the request with an Authorization header.
        authenticator { response ->
            if (response.priorResponse != null) null
            else response.request.newBuilder().apply { headers { header { name = "Authorization"; value = "Bearer new" } } }.build()
        }
    }

    @After
    fun stop() = server.shutdown()

    @Test
    fun getsJsonThroughInterceptorsAndPostsAsync() {
        server.enqueue(MockResponse().setBody("{\"enabled\": true,\n \"checkoutEnabled\": false}"))
        val get = client.executeRequest(request { url = server.url("/settings").toString() }, VenmoQrcSettingsDto::class)
        assertEquals(VenmoQrcSettingsDto(true, false), get.body)
        assertEquals("kiosk", server.takeRequest().getHeader("X-App"))

        server.enqueue(MockResponse().setResponseCode(500).setBody("broken"))
        // Either callback counts the latch down, so the test waits up to 10 seconds for whichever
        // runs.
        val done = CountDownLatch(1)
        var post: Response<String>? = null
        client.executeRequestAsync(request {
            url = server.url("/items").toString()
            method = HttpMethod.POST
            body = RequestBody.create("{\"a\":1}", ContentType.APPLICATION_JSON)
        }, { post = it; done.countDown() }, { done.countDown() })
        assertTrue(done.await(10, TimeUnit.SECONDS))
        val recorded = server.takeRequest()
        assertEquals("POST", recorded.method)
        assertEquals("{\"a\":1}", recorded.body.readUtf8())
        assertEquals(ContentType.APPLICATION_JSON.displayName, recorded.getHeader("Content-Type"))
        // A 500 still reaches the success callback as a Response, with a null body and the
        // server's text in errorBody.
        assertEquals(500, post!!.code)
        assertNull(post!!.body)
        assertEquals("broken", post!!.errorBody)
    }

    @Test
    fun retriesA401OnceWithTheAuthenticatorsRequestPastTheInterceptors() {
        server.enqueue(MockResponse().setResponseCode(401))
        server.enqueue(MockResponse().setBody("ok"))
        val response = client.executeRequest(request { url = server.url("/me").toString() })

        assertEquals("ok", response.body)
        assertEquals(401, response.priorResponse!!.code)
        // The first request goes out without Authorization; the retry carries the header the
        // authenticator added.
        assertNull(server.takeRequest().getHeader("Authorization"))
        assertEquals("Bearer new", server.takeRequest().getHeader("Authorization"))
        // Only one URL was recorded, so the authenticator's retry does not pass through
        // addInterceptor again.
        assertEquals(1, intercepted.size)

        // A second 401 is given up on, since the authenticator returns null.
        server.enqueue(MockResponse().setResponseCode(401))
        server.enqueue(MockResponse().setResponseCode(401))
        assertEquals(401, client.executeRequest(request { url = server.url("/me").toString() }).code)
    }

    @Test
    fun sendsMultipartFormData() {
        val file = File.createTempFile("receipt", ".txt").apply { writeText("file body"); deleteOnExit() }
        val body = MultiPartBody.Builder.FormData()
            .field { name = "amount"; value = "2.50" }
            .file { name = "receipt"; this.file = file; fileName = "r.txt" }
            .build()
        server.enqueue(MockResponse())
        client.executeRequest(request { url = server.url("/upload").toString(); method = HttpMethod.POST; this.body = body })

        val recorded = server.takeRequest()
        // The boundary is cut from the quoted boundary parameter of Content-Type, so the expected
        // body can be built around it.
        val boundary = recorded.getHeader("Content-Type")!!.substringAfter("boundary=\"").removeSuffix("\"")
        assertTrue(recorded.getHeader("Content-Type")!!.startsWith("multipart/form-data"))
        assertEquals(
            "--$boundary\r\nContent-Disposition: form-data; name=\"amount\"\r\nContent-Type: text/plain; charset=utf-8\r\n\r\n2.50\r\n" +
                "--$boundary\r\nContent-Disposition: form-data; name=\"receipt\"; filename=\"r.txt\"\r\n" +
                "Content-Type: application/octet-stream\r\nContent-Transfer-Encoding: binary\r\n\r\nfile body\r\n--$boundary--",
            recorded.body.readUtf8()
        )
        // The length the body reports must match the bytes the server received.
        assertEquals(body.contentLength, recorded.bodySize)
    }
}
