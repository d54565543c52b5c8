/*
 * Where a receipt was sent, logged under the destination parameter.
 */
package com.fenvevo.merchant.reader.receipt

enum class ReceiptDestination(val value: String) {
    MOBILE("mobile"),
    EMAIL("email"),
    MOBILE_EMAIL("mobile&email"),
    NONE("none")
}
