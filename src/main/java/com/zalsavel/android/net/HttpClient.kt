/*
 * Declares an HTTP client that runs a Request either asynchronously, reporting through success and
 * failure callbacks, or synchronously, throwing IOException. A response body comes back as a
 * String or is converted to a type given by a KClass or a JsonDeserializer.TypeWrapper. Clients
 * are configured through the nested Builder, whose nullable settings are set by chained calls
 * before build(). The built client then exposes the same settings as read-only properties.
 */
package com.zalsavel.android.net

import com.zalsavel.android.serialization.JsonDeserializer
import java.io.IOException
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager
import kotlin.reflect.KClass

interface HttpClient {

    fun newBuilder(): Builder

    /// Execute request async version
    fun executeRequestAsync(
            request: Request,
            onResponse: (Response<String>) -> Unit,
            onFailure: (Throwable) -> Unit)

    /**
     * Same callbacks as the first overload, but it receives a function that returns the Request
     * instead of a built Request.
     */
    fun executeRequestAsync(
            requestFactory: () -> Request,
            onResponse: (Response<String>) -> Unit,
            onFailure: (Throwable) -> Unit)

    /// Execute request async version who accept res body as a  generic
    fun <T : Any> executeRequestAsync(
            request: Request,
            responseBodyType: KClass<T>,
            onResponse: (Response<T>) -> Unit,
            onFailure: (Throwable) -> Unit)

    /// Execute request sync
    @Throws(IOException::class)
    fun executeRequest(request: Request): Response<String>

    @Throws(IOException::class)
    fun <T : Any> executeRequest(request: Request, responseBodyType: KClass<T>): Response<T>

    /**
     * Unlike the KClass overload, T has no Any bound here, so it may be a nullable type.
     */
    @Throws(IOException::class)
    fun <T> executeRequest(request: Request, responseBodyTypeWrapper: JsonDeserializer.TypeWrapper<T>): Response<T>

    interface Builder {

        // Null means the builder has no value set. The built client reports a non-null value
        // through connectTimeout and readTimeout.
        var connectTimeout: Long?

        var readTimeout: Long?

        var sslSocketFactory: SSLSocketFactory?

        var trustManager: X509TrustManager?

        var interceptors: MutableList<Interceptor>

        var cookiesStorage: CookiesStorage?

        var authenticator: Authenticator?

        fun build(): HttpClient

        // Each setter writes its property and returns this same builder so calls can chain. A
        // later call replaces the earlier value.
        fun connectionTimeout(connectTimeout: Long): Builder {
            this.connectTimeout = connectTimeout
            return this
        }

        fun readTimeout(readTimeout: Long): Builder {
            this.readTimeout = readTimeout
            return this
        }

        // Sets the socket factory and the trust manager in one call, so this setter never changes
        // one without the other.
        fun sslSocketFactory(sslSocketFactory: SSLSocketFactory, trustManager: X509TrustManager): Builder {
            this.sslSocketFactory = sslSocketFactory
            this.trustManager = trustManager
            return this
        }

        // Unlike the other setters, this one appends rather than replaces. Interceptors build up
        // in call order in the list the builder holds.
        fun addInterceptor(interceptor: Interceptor): Builder {
            interceptors.add(interceptor)
            return this
        }

        fun cookiesStorage(storage: CookiesStorage): Builder {
            this.cookiesStorage = storage
            return this
        }

        fun authenticator(authenticator: Authenticator): Builder {
            this.authenticator = authenticator
            return this
        }
    }


    val cookiesStorage: CookiesStorage?

    val authenticator: Authenticator?

    val interceptors: List<Interceptor>

    val connectTimeout: Long

    val readTimeout: Long

    val sslSocketFactory: SSLSocketFactory?

    val trustManager: X509TrustManager?

    companion object {
        // Each call constructs a new HttpClientImpl.BuilderImpl. newBuilder() on an existing
        // client is the other way to get a Builder.
        fun builder(): Builder = HttpClientImpl.BuilderImpl()
    }
}
