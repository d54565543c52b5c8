package com.zalsavel.android.net

/**
 * Sees each request on its way out and may change it, answer it, or pass it on with
 * chain.proceed.
 */
fun interface Interceptor {
    fun intercept(chain: Chain): Response<String>

    interface Chain {
        val request: Request

        fun proceed(request: Request): Response<String>
    }
}

/**
 * Hands the request to the interceptor at [index]; that one's chain continues at the next.
 */
internal class InterceptorChain(
    private val interceptors: List<Interceptor>,
    private val index: Int = 0,
    override val request: Request,
) : Interceptor.Chain {
    override fun proceed(request: Request): Response<String> =
        interceptors[index].intercept(InterceptorChain(interceptors, index + 1, request))
}
