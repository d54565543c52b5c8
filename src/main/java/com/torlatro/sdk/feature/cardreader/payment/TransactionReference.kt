package com.torlatro.sdk.feature.cardreader.payment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The app's own id of a transaction, with extra key-value data that travels with it.
 */
@Parcelize
data class TransactionReference(
    val id: String,
    val extras: Map<String, String>,
) : Parcelable {

    class Builder(private val id: String) {
        private val extras = linkedMapOf<String, String>()

        fun put(key: String, value: String) = apply { extras[key] = value }

        fun build() = TransactionReference(id, LinkedHashMap(extras))
    }
}
