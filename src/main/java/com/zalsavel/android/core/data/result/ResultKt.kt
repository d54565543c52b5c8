/*
 * Combinators over the sealed Success/Failure pair: each branches once with when, transforms only
 * the side it targets and returns the other side as the same instance. Chains of map and flatMap
 * skip their remaining steps after the first Failure. fold and the get functions end a chain,
 * runCatchingToResult starts one from code that throws, and zip merges independent results.
 */
package com.zalsavel.android.core.data.result

import com.zalsavel.android.core.data.maybe.Just
import com.zalsavel.android.core.data.maybe.Maybe
import com.zalsavel.android.core.data.maybe.None

fun <T> T.asSuccess() = Success(this)

fun <E> E.asFailure() = Failure(this)

/**
 * Returning this on Failure is legal because Failure<E> is a Result<Nothing, E>, a subtype of
 * Result<T2, E>, so no new object is built.
 */
fun <T1, T2, E> Result<T1, E>.map(transform: (T1) -> T2): Result<T2, E> =
    when (this) {
        is Success -> Success(transform(value))
        is Failure -> this
    }

/**
 * Same behaviour as map, branch for branch.
 */
fun <T1, T2, E> Result<T1, E>.mapSuccess(transform: (T1) -> T2): Result<T2, E> =
    when (this) {
        is Success -> Success(transform(value))
        is Failure -> this
    }

/**
 * Unlike map, the transform may itself fail and its Result is returned as is, so Success(2) with a
 * transform yielding Failure("bad") gives Failure("bad").
 */
fun <T1, T2, E> Result<T1, E>.flatMap(transform: (T1) -> Result<T2, E>): Result<T2, E> =
    when (this) {
        is Success -> transform(value)
        is Failure -> this
    }

fun <T1, T2, E> Result<T1, E>.flatMapSuccess(transform: (T1) -> Result<T2, E>): Result<T2, E> =
    when (this) {
        is Success -> transform(value)
        is Failure -> this
    }

fun <T, E1, E2> Result<T, E1>.mapFailure(transform: (E1) -> E2): Result<T, E2> =
    when (this) {
        is Success -> this
        is Failure -> Failure(transform(error))
    }

/**
 * Lets an error be recovered into a Success or replaced by a Failure of another error type; a
 * Success passes through untouched.
 */
fun <T, E1, E2> Result<T, E1>.flatMapFailure(transform: (E1) -> Result<T, E2>): Result<T, E2> =
    when (this) {
        is Success -> this
        is Failure -> transform(error)
    }

fun <T, E> Result<T, E>.onErrorResume(transform: (E) -> T): Result<T, E> =
    when (this) {
        is Success -> this
        is Failure -> Success(transform(error))
    }

fun <T1, T2, E1, E2> Result<T1, E1>.bimap(
    successTransform: (T1) -> T2,
    failureTransform: (E1) -> E2
): Result<T2, E2> =
    when (this) {
        is Success -> Success(successTransform(value))
        is Failure -> Failure(failureTransform(error))
    }

fun <T, E, R> Result<T, E>.fold(ifSuccess: (T) -> R, ifFailure: (E) -> R): R =
    when (this) {
        is Success -> ifSuccess(value)
        is Failure -> ifFailure(error)
    }

/**
 * Inline, so the action can use non-local returns and the caller's suspend calls; it returns the
 * receiver unchanged so the call can sit in the middle of a chain.
 */
inline fun <T, E> Result<T, E>.onSuccess(action: (T) -> Unit): Result<T, E> {
    if (this is Success) {
        action(value)
    }
    return this
}

inline fun <T, E> Result<T, E>.onFailure(action: (E) -> Unit): Result<T, E> {
    if (this is Failure) {
        action(error)
    }
    return this
}

/**
 * Catches every Throwable, Errors included, and makes the thrown object the Failure value; a
 * normal return becomes Success.
 */
fun <T> runCatchingToResult(block: () -> T): Result<T, Throwable> =
    try {
        block().asSuccess()
    } catch (e: Throwable) {
        e.asFailure()
    }

// On any failure, the error of each input is reported, None for the inputs that succeeded.
inline fun <T1, E1, T2, E2, R> zip(
    first: Result<T1, E1>,
    second: Result<T2, E2>,
    transform: (T1, T2) -> R
): Result<R, Pair<Maybe<E1>, Maybe<E2>>> {
    // Both smart casts are needed to read value, and if either input fails the transform is never
    // called; for example, zip(Success(1), Failure("x")) { a, _ -> a } gives Failure(None to
    // Just("x")).
    return if (first is Success && second is Success) {
        transform(first.value, second.value).asSuccess()
    } else {
        val firstMaybeError: Maybe<E1> = when (first) {
            is Success -> None
            is Failure -> Just(first.error)
        }
        val secondMaybeError: Maybe<E2> = when (second) {
            is Success -> None
            is Failure -> Just(second.error)
        }
        (firstMaybeError to secondMaybeError).asFailure()
    }
}

/**
 * Same rule for three inputs: Failure("a"), Success(2), Failure("c") gives
 * Failure(Triple(Just("a"), None, Just("c"))).
 */
inline fun <T1, E1, T2, E2, T3, E3, R> zip(
    first: Result<T1, E1>,
    second: Result<T2, E2>,
    third: Result<T3, E3>,
    transform: (T1, T2, T3) -> R
): Result<R, Triple<Maybe<E1>, Maybe<E2>, Maybe<E3>>> {
    return if (first is Success && second is Success && third is Success) {
        transform(first.value, second.value, third.value).asSuccess()
    } else {
        val firstMaybeError: Maybe<E1> = when (first) {
            is Success -> None
            is Failure -> Just(first.error)
        }
        val secondMaybeError: Maybe<E2> = when (second) {
            is Success -> None
            is Failure -> Just(second.error)
        }
        val thirdMaybeError: Maybe<E3> = when (third) {
            is Success -> None
            is Failure -> Just(third.error)
        }
        Triple(firstMaybeError, secondMaybeError, thirdMaybeError).asFailure()
    }
}

fun <T, E> Result<T, E>.get(): T =
    when (this) {
        is Success -> value
        is Failure -> throw IllegalArgumentException("'Failure' doesn't have a value")
    }

/**
 * When T is nullable, a null return cannot tell a Failure from Success(null).
 */
fun <T, E> Result<T, E>.getOrNull(): T? =
    when (this) {
        is Success -> value
        is Failure -> null
    }

fun <T, E> Result<T, E>.getOrDefault(defaultValue: T): T =
    when (this) {
        is Success -> value
        is Failure -> defaultValue
    }

fun <T, E> Result<T, E>.getError(): E =
    when (this) {
        is Success -> throw IllegalArgumentException("'Success' doesn't have an error")
        is Failure -> error
    }

fun <T, E> Result<T, E>.getErrorOrNull(): E? =
    when (this) {
        is Success -> null
        is Failure -> error
    }
