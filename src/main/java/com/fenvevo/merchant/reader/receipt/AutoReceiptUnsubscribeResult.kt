/*
 * Outcome of stopping auto-receipts, logged as the details parameter of an unsubscribe event.
 */
package com.fenvevo.merchant.reader.receipt

enum class AutoReceiptUnsubscribeResult(val value: String) {
    SUCCESS("success"),
    FAIL("fail"),
    CANCEL("cancel")
}
