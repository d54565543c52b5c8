/*
 * Wraps one scalar JSON value (a boolean, number, string or BigDecimal) in an Any-typed field. The
 * primary constructor is private, so the typed public constructors are the only way in, and they
 * limit what can be stored. Each as* getter converts the stored value anew on every read through
 * the internal Any extensions below, which convert numeric types directly and parse the toString
 * text for anything else.
 */
package com.zalsavel.android.serialization

import java.math.BigDecimal

class JsonPrimitive private constructor(private val value: Any) : JsonElement() {

    constructor(value: Boolean) : this(value as Any)

    constructor(value: Int) : this(value as Any)

    constructor(value: Long) : this(value as Any)

    constructor(value: Double) : this(value as Any)

    constructor(value: Float) : this(value as Any)

    constructor(value: Short) : this(value as Any)

    constructor(value: String) : this(value as Any)

    constructor(value: BigDecimal) : this(value as Any)

    /**
     * Parses the text with Kotlin's toBoolean, so only a stored true or a string equal to "true"
     * ignoring case gives true; a number such as 1 gives false.
     */
    val asBoolean get() = value.toString().toBoolean()

    val asString get() = value.toString()

    val asBigDecimal get() = value.asBigDecimal()

    val asInt get() = value.asInt()

    val asLong get() = value.asLong()

    val asFloat get() = value.asFloat()

    val asDouble get() = value.asDouble()

    val asShort get() = value.asShort()

    /**
     * Strings are quoted, with inner backslashes and double quotes escaped; other values are
     * written as their plain toString.
     */
    override fun toString() = when(value) {
        is String -> "\"${value.replace("\\", "\\\\").replace("\"", "\\\"")}\""
        else -> value.toString()
    }
}

/**
 * Narrowing follows Kotlin's numeric conversions: a Double 3.9 gives 3, and a Long above
 * Int.MAX_VALUE wraps. A string such as "42" is parsed, and text that is not a number throws
 * NumberFormatException.
 */
internal fun Any.asInt() =  when (this) {
    is Int -> this
    is Long -> toInt()
    is Float -> toInt()
    is Double -> toInt()
    is Short -> toInt()
    is BigDecimal -> toInt()
    else -> toString().toInt()
}

internal fun Any.asLong() =  when (this) {
    is Long -> this
    is Int -> toLong()
    is Float -> toLong()
    is Double -> toLong()
    is Short -> toLong()
    is BigDecimal -> toLong()
    else -> toString().toLong()
}

internal fun Any.asFloat() =  when (this) {
    is Float -> this
    is Long -> toFloat()
    is Int -> toFloat()
    is Double -> toFloat()
    is Short -> toFloat()
    is BigDecimal -> toFloat()
    else -> toString().toFloat()
}

internal fun Any.asDouble() =  when (this) {
    is Double -> this
    is Float -> toDouble()
    is Long -> toDouble()
    is Int -> toDouble()
    is Short -> toDouble()
    is BigDecimal -> toDouble()
    else -> toString().toDouble()
}

/**
 * Double and Float go through their shortest decimal text, so 0.1 becomes exactly 0.1 rather than
 * its binary expansion. Short takes the else branch and is parsed from its text.
 */
internal fun Any.asBigDecimal() = when(this) {
    is BigDecimal -> this
    is Double -> BigDecimal(this.toString())
    is Float -> BigDecimal(this.toString())
    is Long -> BigDecimal.valueOf(this)
    is Int -> BigDecimal.valueOf(this.toLong())
    else -> BigDecimal(this.toString())
}

/**
 * Double, Float and Long are narrowed to Int first and then to Short, so 70000L becomes 70000 and
 * then wraps to 4464.
 */
internal fun Any.asShort() = when (this) {
    is Short -> this
    is Double -> toInt().toShort()
    is Float -> toInt().toShort()
    is Long -> toInt().toShort()
    is Int -> toShort()
    is BigDecimal -> toShort()
    else -> toString().toShort()
}
