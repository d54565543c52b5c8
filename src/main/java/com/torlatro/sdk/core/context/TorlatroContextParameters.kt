package com.torlatro.sdk.core.context

/**
 * The values a caller passes to a definition when it asks for an instance.
 */
class TorlatroContextParameters(private val values: List<Any?>) {

    @Suppress("UNCHECKED_CAST")
    operator fun <T> get(index: Int): T = values[index] as T
}
