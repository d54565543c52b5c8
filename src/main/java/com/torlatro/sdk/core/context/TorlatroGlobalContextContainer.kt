package com.torlatro.sdk.core.context

interface TorlatroGlobalContextContainer {

    /**
     * Throws IllegalStateException when nothing is defined for [key].
     */
    fun <T> get(key: KeyTag, parameters: (() -> List<Any?>)?): T

    fun <T> has(key: KeyTag): Boolean
}
