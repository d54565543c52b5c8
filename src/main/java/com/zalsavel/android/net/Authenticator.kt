package com.zalsavel.android.net

/**
 * Called with a 401 response; returns the request to send instead, with new credentials, or null
 * to give up.
 */
fun interface Authenticator {
    fun authenticate(response: Response<*>): Request?
}
