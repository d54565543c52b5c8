/*
 * Screen identifiers logged under the screen parameter of receipt events.
 */
package com.fenvevo.merchant.reader.receipt

enum class ReceiptScreen(val value: String) {
    SEND_RECEIPT_SCREEN("send_receipt"),
    SEND_RECEIPT_TO_MOBILE_SCREEN("send_receipt_to_mobile"),
    AUTO_RECEIPT_SETTINGS_SCREEN("autoreceipt_settings")
}
