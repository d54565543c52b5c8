package com.zalsavel.android.auth.log

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Passes every message to each of its loggers, in the order they were added.
 */
class AggregateLogger(vararg loggers: Logger) : Logger {
    private val loggers = CopyOnWriteArrayList(loggers)

    fun add(logger: Logger) {
        loggers.add(logger)
    }

    override fun d(tag: String, message: String) = loggers.forEach { it.d(tag, message) }

    override fun w(tag: String, message: String, throwable: Throwable?) = loggers.forEach { it.w(tag, message, throwable) }

    override fun e(tag: String, message: String, throwable: Throwable?) = loggers.forEach { it.e(tag, message, throwable) }
}
