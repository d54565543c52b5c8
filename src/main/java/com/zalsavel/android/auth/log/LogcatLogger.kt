/*
 * Sends each message to Android's logcat at the matching level, passing the tag and throwable
 * straight to android.util.Log.
 */
package com.zalsavel.android.auth.log

import android.util.Log

class LogcatLogger : Logger {
    override fun d(tag: String, message: String) {
        Log.d(tag, message)
    }

    override fun w(tag: String, message: String, throwable: Throwable?) {
        Log.w(tag, message, throwable)
    }

    override fun e(tag: String, message: String, throwable: Throwable?) {
        Log.e(tag, message, throwable)
    }
}
