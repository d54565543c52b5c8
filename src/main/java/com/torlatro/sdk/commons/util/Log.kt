/*
 * Wraps android.util.Log under one tag, fixed when get creates the instance; d, w and e log at
 * debug, warning and error level.
 */
package com.torlatro.sdk.commons.util

/**
 * Logcat under one tag.
 */
internal class Log private constructor(private val tag: String) {
    fun d(message: String) = android.util.Log.d(tag, message)

    fun w(message: String) = android.util.Log.w(tag, message)

    fun e(message: String) = android.util.Log.e(tag, message)

    companion object {
        fun get(tag: String) = Log(tag)
    }
}
