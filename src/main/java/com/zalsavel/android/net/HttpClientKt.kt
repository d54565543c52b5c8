/*
 * Holds the shared executor for async calls and a builder-lambda entry point for creating clients.
 */
@file:JvmName("HttpClientKt")

package com.zalsavel.android.net

import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Created on first use; core threads are at least 2, e.g. 8 processors give 4, and
 * SynchronousQueue hands each task to a free or new thread.
 */
internal val httpClientExecutor = lazy {
    ThreadPoolExecutor(
        maxOf(2, Runtime.getRuntime().availableProcessors() / 2),
        Int.MAX_VALUE,
        30L,
        TimeUnit.SECONDS,
        SynchronousQueue()
    )
}

fun httpClient(block: HttpClient.Builder.() -> Unit): HttpClient {
    val builder = HttpClient.builder()
    block.invoke(builder)
    return builder.build()
}
