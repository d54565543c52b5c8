/*
 * Sends HTTP requests over HttpURLConnection by passing each one through an interceptor chain
 * whose last link, CallServerInterceptor, calls the internal executeRequest that writes headers,
 * cookies and body and reads back status, body and headers. A 401 reply goes to the authenticator,
 * and any request it returns is sent again with the earlier response attached as priorResponse.
 * Typed overloads turn the success body from JSON into objects, and async overloads run the same
 * path on the shared executor and report through callbacks. BuilderImpl copies an existing
 * client's settings so a changed copy can be built.
 */
package com.zalsavel.android.net

import com.zalsavel.android.serialization.JsonDeserializer
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.CookieManager
import java.net.CookiePolicy
import java.net.HttpURLConnection
import java.net.URL
import java.security.SecureRandom
import java.util.concurrent.Executor
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager
import kotlin.reflect.KClass

/**
 * The interceptors list is changed in place by init, so any holder of the same list sees the added
 * CallServerInterceptor; by default connectionFactory opens the request URL as given.
 */
class HttpClientImpl(
    override val connectTimeout: Long,
    override val readTimeout: Long,
    override val interceptors: MutableList<Interceptor>,

    override val sslSocketFactory: SSLSocketFactory?,
    override val trustManager: X509TrustManager?,

    override val cookiesStorage: CookiesStorage?,
    override val authenticator: Authenticator?,

    private val jsonDeserializer: JsonDeserializer = JsonDeserializer.create(),
    private val executor: Executor = httpClientExecutor.value,
    private val connectionFactory: (Request) -> HttpURLConnection = { request ->
        (URL(request.url.url).openConnection() as HttpURLConnection)
            .apply {
                if (this is HttpsURLConnection && sslSocketFactory != null && trustManager != null) {
                    SSLContext.getInstance("TLS").apply {
                        init(null, arrayOf(trustManager), SecureRandom())
                    }
                    // The configured socket factory is installed only for HTTPS connections when
                    // both it and trustManager are set; otherwise the platform default stays.
                    this.sslSocketFactory = sslSocketFactory
                }
            }
    }
) : HttpClient {

    // Runs at construction because a builder copied from another client carries that client's
    // CallServerInterceptor, an inner instance that would call the other client's executeRequest.
    init {
        addCallServerInterceptor()
    }

    // Keeps exactly one CallServerInterceptor, placed at the end of the chain
    private fun addCallServerInterceptor() {
        interceptors.apply {
            val interceptorsIterator = iterator()
            while (interceptorsIterator.hasNext()) {
                if (interceptorsIterator.next() is CallServerInterceptor) {
                    interceptorsIterator.remove()
                }
            }
            add(CallServerInterceptor())
        }
    }

    // Only 401 leads to another request; a null from the authenticator, or no authenticator, ends
    // the exchange, and redirects never reach here because the connection follows them itself.
    private fun followUp(response: Response<*>): Request? {
        return when (response.code) {
            HttpURLConnection.HTTP_UNAUTHORIZED ->
                authenticator?.authenticate(response)

            else ->
                null
        }
    }

    // Only POST and PUT turn on doOutput; every other method leaves it false.
    private fun willDoOutput(request: Request): Boolean {
        return when (request.method) {
            HttpMethod.POST, HttpMethod.PUT ->
                true

            else ->
                false
        }
    }

    private fun readInputStream(inputStream: InputStream?): String? {
        inputStream ?: return null

        val buffer = StringBuffer()
        // The body is read whole, line breaks included. An empty stream gives
        // "" and a null stream gives null. The stream is closed afterwards.
        BufferedReader(InputStreamReader(inputStream)).use { bufferedReader ->
            buffer.append(bufferedReader.readText())
        }

        return buffer.toString()
    }

    // Does one network exchange plus any authentication retries; retries call this method
    // directly, so they skip the interceptors, and each carries the previous response as
    // priorResponse.
    @Throws(IOException::class)
    internal fun executeRequest(request: Request, priorResponse: Response<String>?): Response<String> {
        val sslSocketFactory = this.sslSocketFactory
        val trustManager = this.trustManager
        if (request.url.scheme == "https"
            && sslSocketFactory != null
            && trustManager != null
        ) {
            SSLContext.getInstance("TLS").apply {
                init(null, arrayOf(trustManager), SecureRandom())
            }
        }

        // A new wrapper and CookieManager are made per request, so cookies persist only through
        // cookiesStorage; ACCEPT_ORIGINAL_SERVER accepts cookies only from the host that set them.
        val cookiesStorage = this.cookiesStorage?.let { CookiesStorageWrapper(it) }
        val cookieManager = cookiesStorage?.let { CookieManager(it, CookiePolicy.ACCEPT_ORIGINAL_SERVER) }

        val connection = connectionFactory(request).apply {
            doInput = true
            doOutput = willDoOutput(request)
            instanceFollowRedirects = true
            requestMethod = request.method.value
            connectTimeout = this@HttpClientImpl.connectTimeout.toInt()
            readTimeout = this@HttpClientImpl.readTimeout.toInt()
            useCaches = true
        }

        // Several values for one header become one comma-joined property, e.g. Accept [a, b] is
        // sent as "a,b".
        for ((key, values) in request.headers) {
            connection.setRequestProperty(key, values.joinToString(","))
        }

        // Set after the request's own headers, so a Cookie header from the store replaces one the
        // request carried.
        cookieManager
            ?.get(connection.url.toURI(), emptyMap())
            ?.forEach { (key, values) ->
                connection.setRequestProperty(key, values!!.joinToString(","))
            }

        // Content-Length must be set before the output stream opens, because headers are fixed
        // once the request is being written; the body stream is closed after copying.
        request.body?.let { requestBody ->
            connection.setRequestProperty("Content-Length", requestBody.contentLength.toString())
            requestBody.inputStream.use { inputStream ->
                inputStream.copyTo(connection.outputStream)
            }
        }

        // Reading responseCode sends the request if it is not yet sent and blocks until the status
        // line arrives.
        val responseCode = connection.responseCode
        // Success is 200 through 299, since until excludes 300; e.g. 204 reads inputStream while
        // 404 reads errorStream, which may be null and then gives a null errorBody.
        val isSuccessful = responseCode in HttpURLConnection.HTTP_OK until HttpURLConnection.HTTP_MULT_CHOICE

        val responseBody =
            if (isSuccessful)
                readInputStream(connection.inputStream)
            else
                null

        val errorBody =
            if (!isSuccessful)
                readInputStream(connection.errorStream)
            else
                null

        // The response headers, including any Set-Cookie, go to the cookie manager, and commit is
        // called only afterwards.
        cookieManager?.put(connection.url.toURI(), connection.headerFields)
        cookiesStorage?.commit()

        val headers = Headers().apply {
            putAll(connection.headerFields)
        }

        val response = Response(
            code = responseCode,
            body = responseBody,
            errorBody = errorBody,
            headers = headers,
            request = request,
            priorResponse = priorResponse
        )

        val followUp = followUp(response)
        // E.g. a 401 whose authenticator returns a new request yields the retry's response, whose
        // priorResponse is the 401 response.
        return followUp?.let { executeRequest(it, response) } ?: response
    }

    @Throws(IOException::class)
    override fun executeRequest(request: Request): Response<String> {
        // Each call builds a new chain over the client's interceptors, ending at
        // CallServerInterceptor.
        val interceptorChain = InterceptorChain(interceptors, request = request)
        return interceptorChain.proceed(request)
    }

    @Throws(IOException::class)
    override fun <T : Any> executeRequest(request: Request, responseBodyType: KClass<T>): Response<T> {
        // Only the success body is deserialized; errorBody stays a string and a null body stays
        // null, while request is the argument even if interceptors or a retry changed it.
        val response = executeRequest(request)
        return Response(
            code = response.code,
            body = response.body?.let { jsonDeserializer.deserialize(it, responseBodyType) },
            errorBody = response.errorBody,
            headers = response.headers,
            request = request,
            priorResponse = response.priorResponse
        )
    }

    @Throws(IOException::class)
    override fun <T> executeRequest(request: Request, responseBodyTypeWrapper: JsonDeserializer.TypeWrapper<T>): Response<T> {
        val response = executeRequest(request)
        return Response(
            code = response.code,
            body = response.body?.let { jsonDeserializer.deserialize(it, responseBodyTypeWrapper) },
            errorBody = response.errorBody,
            headers = response.headers,
            request = request,
            priorResponse = response.priorResponse
        )
    }

    override fun executeRequestAsync(
        request: Request,
        onResponse: (response: Response<String>) -> Unit,
        onFailure: (t: Throwable) -> Unit
    ) {
        // The callbacks run on an executor thread, and anything thrown, including from onResponse
        // itself, goes to onFailure, so onFailure can follow onResponse.
        executor.execute {
            try {
                val response = executeRequest(request)
                onResponse(response)
            } catch (t: Throwable) {
                onFailure(t)
            }
        }
    }

    override fun executeRequestAsync(
        requestFactory: () -> Request,
        onResponse: (response: Response<String>) -> Unit,
        onFailure: (t: Throwable) -> Unit
    ) {
        executor.execute {
            try {
                // The factory is invoked on the executor thread, so building the request happens
                // off the caller's thread and its exceptions also reach onFailure.
                val response = executeRequest(requestFactory.invoke())
                onResponse(response)
            } catch (t: Throwable) {
                onFailure(t)
            }
        }
    }

    override fun <T : Any> executeRequestAsync(
        request: Request,
        responseBodyType: KClass<T>,
        onResponse: (response: Response<T>) -> Unit,
        onFailure: (t: Throwable) -> Unit
    ) {
        executor.execute {
            try {
                val response = executeRequest(request, responseBodyType)
                onResponse(response)
            } catch (t: Throwable) {
                onFailure(t)
            }
        }
    }

    override fun newBuilder(): HttpClient.Builder {
        return BuilderImpl(this)
    }

    class BuilderImpl : HttpClient.Builder {
        /**
         * Timeouts left null fall back to defaults in build.
         */
        override var connectTimeout: Long? = null
        override var readTimeout: Long? = null
        override var interceptors: MutableList<Interceptor> = mutableListOf()

        override var sslSocketFactory: SSLSocketFactory? = null
        override var trustManager: X509TrustManager? = null

        override var cookiesStorage: CookiesStorage? = null
        override var authenticator: Authenticator? = null

        constructor()

        constructor(httpClient: HttpClient) : this() {
            connectTimeout = httpClient.connectTimeout
            readTimeout = httpClient.readTimeout
            // These copies include the source client's CallServerInterceptor, which the new
            // client's init removes before adding its own.
            interceptors.addAll(httpClient.interceptors)

            sslSocketFactory = httpClient.sslSocketFactory
            trustManager = httpClient.trustManager

            cookiesStorage = httpClient.cookiesStorage
        }

        override fun build(): HttpClient {
            // Milliseconds, since the values go straight to the HttpURLConnection timeouts.
            val defaultConnectTimeout = 15000L
            val defaultReadTimeout = 15000L

            return HttpClientImpl(
                connectTimeout ?: defaultConnectTimeout,
                readTimeout ?: defaultReadTimeout,
                interceptors.toMutableList(),
                sslSocketFactory,
                trustManager,
                cookiesStorage,
                authenticator
            )
        }
    }

    // Declared inner so it calls this client's executeRequest.
    inner class CallServerInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response<String> {
            // Uses the chain's request, which earlier interceptors may have replaced, as the first
            // attempt with no prior response.
            return executeRequest(chain.request, null)
        }
    }
}
