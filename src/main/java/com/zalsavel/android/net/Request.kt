package com.zalsavel.android.net

class Request(
    val url: Url,
    val method: HttpMethod,
    val headers: Headers,
    val body: RequestBody?,
) {
    /**
     * A new builder holding this request's values, for a changed copy of it.
     */
    fun newBuilder() = Builder().also {
        it.url = url.url
        it.method = method
        it.headers.putAll(headers.mapValues { (_, values) -> values.toMutableList() })
        it.body = body
    }

    @RequestDsl
    class Builder {
        var url: String? = null
        var method: HttpMethod = HttpMethod.GET
        val headers = Headers()
        var body: RequestBody? = null

        fun headers(block: Headers.() -> Unit) {
            headers.apply(block)
        }

        /**
         * The body's content type becomes the Content-Type header unless one was given.
         */
        fun build(): Request {
            val body = body
            if (body != null && !headers.containsKey("Content-Type")) {
                headers.header { name = "Content-Type"; value = body.contentType.displayName }
            }
            return Request(Url(url ?: throw IllegalArgumentException("url must not be null")), method, headers, body)
        }
    }
}

fun request(block: Request.Builder.() -> Unit): Request = Request.Builder().apply(block).build()
