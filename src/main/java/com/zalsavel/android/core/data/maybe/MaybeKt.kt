/*
 * Extension helpers that branch on Just versus None. map and flatMap transform a present value and
 * pass None through unchanged. orNull, get and fold extract a result, and get throws
 * IllegalArgumentException on None.
 */
package com.zalsavel.android.core.data.maybe

fun <T, T1> Maybe<T>.map(mapper: (T) -> T1): Maybe<T1> = when (this) {
    is Just -> Just(mapper(value))
    None -> None
}

fun <T, T1> Maybe<T>.flatMap(mapper: (T) -> Maybe<T1>): Maybe<T1> = when (this) {
    is Just -> mapper(value)
    None -> None
}

fun <T> Maybe<T>.orNull(): T? = when (this) {
    is Just -> value
    None -> null
}

@Throws(IllegalArgumentException::class)
fun <T> Maybe<T>.get(): T = when (this) {
    is Just -> value
    None -> throw IllegalArgumentException("'None' doesn't have a value")
}

fun <T, R> Maybe<T>.fold(ifSome: (T) -> R, ifEmpty: () -> R): R = when (this) {
    is Just -> ifSome(value)
    None -> ifEmpty()
}

fun <T> T.just(): Just<T> = Just(this)
