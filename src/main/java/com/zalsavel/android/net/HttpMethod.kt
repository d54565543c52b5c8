package com.zalsavel.android.net

/**
 * value is the method name HttpURLConnection sends.
 */
enum class HttpMethod(val value: String) {
    GET("GET"),
    POST("POST"),
    PUT("PUT"),
    DELETE("DELETE"),
    HEAD("HEAD"),
}
