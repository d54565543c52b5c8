/*
 * Sealed two-way outcome, covariant in both value and error types.
 */
package com.zalsavel.android.core.data.result

sealed class Result<out T, out E>
