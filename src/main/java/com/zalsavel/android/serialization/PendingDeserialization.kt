package com.zalsavel.android.serialization

import java.lang.reflect.Type

/**
 * Holds a class, its generic type arguments and its children while its deserialization is pending.
 */
internal data class PendingDeserialization(
    val clazz: Class<*>,
    val genericTypeArgs: Array<Type>,
    val children: MutableList<Any>
)
