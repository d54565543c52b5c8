package com.torlatro.sdk.feature.cardreader.payment

/**
 * How a PayPal card reader asks for a tip.
 */
enum class PayPalReaderTippingStyle {
    None,
}
