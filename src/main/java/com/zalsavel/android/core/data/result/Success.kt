/*
 * Success branch of Result; its Nothing error type fits any Result<T, E>.
 */
package com.zalsavel.android.core.data.result

data class Success<out T>(
    val value: T
) : Result<T, Nothing>() {
    override fun toString() = "Success($value)"
}
