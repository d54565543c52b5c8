package com.fenvevo.merchant.reader.troubleshooting.model

/**
 * Where troubleshooting was opened from: reader setup or a checkout.
 */
enum class TroubleshootingCaller {
    SETUP,
    CHECKOUT,
}
