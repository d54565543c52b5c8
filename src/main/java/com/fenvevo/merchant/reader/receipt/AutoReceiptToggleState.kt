/*
 * Values reported under the toggle parameter for the auto-receipt switch.
 */
package com.fenvevo.merchant.reader.receipt

enum class AutoReceiptToggleState(val value: String) {
    ON("on"),
    OFF("off"),
    NONE("none")
}
