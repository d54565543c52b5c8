package com.zalsavel.android.auth

import com.zalsavel.android.core.data.result.Result
import com.zalsavel.android.core.data.result.asFailure
import com.torlatro.android.entities.UserConfig

// Passes a failed user config sync on to the callback as a failure result.
internal class SyncUserConfigOnFailure(
    private val onResult: (Result<UserConfig, Throwable>) -> Unit
) : (Throwable) -> Unit {

    /**
     * Being a (Throwable) -> Unit, an instance can be passed directly as an error callback.
     */
    override fun invoke(e: Throwable) {
        onResult(e.asFailure())
    }
}
