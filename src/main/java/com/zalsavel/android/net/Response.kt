package com.zalsavel.android.net

/**
 * body is set only for 2xx responses and errorBody only for the others. priorResponse is the
 * response that led to this request through the Authenticator.
 */
class Response<T>(
    val code: Int,
    val body: T?,
    val errorBody: String?,
    val headers: Headers,
    val request: Request,
    val priorResponse: Response<String>?,
) {
    val isSuccessful get() = code in 200..299
}
