package com.zalsavel.android.core.data.maybe

/**
 * A present value; the value itself may be null when T is nullable.
 */
data class Just<out T>(
    val value: T
) : Maybe<T>() {
    override fun toString() = "Just($value)"
}
