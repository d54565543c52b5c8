/*
 * Error branch of Result; its Nothing value type fits any Result.
 */
package com.zalsavel.android.core.data.result

data class Failure<out E>(
    val error: E
) : Result<Nothing, E>() {
    override fun toString() = "Failure($error)"
}
