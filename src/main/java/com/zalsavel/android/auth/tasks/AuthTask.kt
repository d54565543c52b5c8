package com.zalsavel.android.auth.tasks

import android.os.Handler
import android.os.Looper
import com.zalsavel.android.auth.model.AuthData
import com.zalsavel.android.core.data.result.Result

/**
 * A sign-in being finished. Listeners run on the main thread once it has a result, at once if it
 * already has one.
 */
class AuthTask {
    private val mainHandler = Handler(Looper.getMainLooper())
    private val listeners = mutableListOf<(Result<AuthData, Throwable>) -> Unit>()
    private var result: Result<AuthData, Throwable>? = null

    @Synchronized
    fun registerResultListener(listener: (Result<AuthData, Throwable>) -> Unit) {
        val result = result
        if (result != null) mainHandler.post { listener(result) } else listeners.add(listener)
    }

    @Synchronized
    internal fun complete(result: Result<AuthData, Throwable>) {
        this.result = result
        listeners.forEach { listener -> mainHandler.post { listener(result) } }
        listeners.clear()
    }
}
