package com.fenvevo.receipts.core.generated.api.infrastructure

import com.squareup.moshi.Moshi

/**
 * Reads and writes the API's JSON through the models' generated adapters.
 */
object Serializer {
    @JvmStatic
    val moshi: Moshi = Moshi.Builder().build()
}
