package com.torlatro.sdk.core.context

/**
 * Identifies one definition: its class, and a tag where one class is defined more than once.
 */
data class KeyTag(val clazz: Class<*>, val tag: String? = null)
