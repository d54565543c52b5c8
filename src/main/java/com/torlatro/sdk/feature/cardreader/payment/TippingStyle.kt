package com.torlatro.sdk.feature.cardreader.payment

/**
 * How the customer is asked for a tip; None asks for none.
 */
enum class TippingStyle {
    None,
}
