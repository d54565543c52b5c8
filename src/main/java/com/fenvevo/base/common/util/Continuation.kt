package com.fenvevo.base.common.util

import kotlin.coroutines.CoroutineContext

/**
 * The result of a suspending call for Java callers: exactly one of the two resume methods is
 * called.
 */
interface Continuation<in T> {
    val context: CoroutineContext

    fun resume(value: T)

    fun resumeWithException(exception: Throwable)
}
