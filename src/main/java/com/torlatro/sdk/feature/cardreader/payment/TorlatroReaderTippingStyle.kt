package com.torlatro.sdk.feature.cardreader.payment

/**
 * How a Torlatro card reader asks for a tip.
 */
enum class TorlatroReaderTippingStyle {
    None,
}
