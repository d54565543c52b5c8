/*
 * The single empty Maybe; as Maybe<Nothing> it fits every Maybe<T>.
 */
package com.zalsavel.android.core.data.maybe

object None : Maybe<Nothing>() {
    override fun toString() = "None"
}
