/*
 * Receives tagged debug, warning and error messages; the throwable is optional for the last two.
 */
package com.zalsavel.android.auth.log

interface Logger {
    fun d(tag: String, message: String)
    fun w(tag: String, message: String, throwable: Throwable? = null)
    fun e(tag: String, message: String, throwable: Throwable? = null)
}
