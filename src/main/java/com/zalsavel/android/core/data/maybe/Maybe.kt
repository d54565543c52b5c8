/*
 * Sealed root of an optional value; covariance lets None fit every Maybe<T>.
 */
package com.zalsavel.android.core.data.maybe

sealed class Maybe<out T>
