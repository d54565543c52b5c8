package com.fenvevo.merchant.reader.usecase

import com.fenvevo.merchant.reader.models.Reader
import javax.inject.Inject

/**
 * The name the reader type is sold under.
 */
class GetReaderMarketingNameUseCase @Inject constructor() {
    operator fun invoke(type: Reader.Type): String = when (type) {
        Reader.Type.PIN_PLUS -> "PIN+"
        Reader.Type.PIN_PLUS_LITE -> "PIN+ Lite"
        Reader.Type.PIN_PLUS_CLESS -> "PIN+ Contactless"
        Reader.Type.AIR -> "Air"
        Reader.Type.AIR_LITE -> "Air Lite"
        Reader.Type.THREE_G -> "3G"
        Reader.Type.SOLO -> "Solo"
        Reader.Type.SOLO_UL -> "Solo Lite"
    }
}
