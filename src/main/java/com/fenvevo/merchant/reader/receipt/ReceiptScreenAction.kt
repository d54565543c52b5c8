/*
 * Each user action on the receipt screens maps to the string logged under the action parameter.
 * Every receipt event sets one, and the settings event always uses BACK.
 */
package com.fenvevo.merchant.reader.receipt

enum class ReceiptScreenAction(val value: String) {
    SEND_RECEIPT("send_receipt"),
    SKIP_RECEIPT("skip_receipt"),
    SEND_AUTO_RECEIPT("send_autoreceipt"),
    CLOSE_RECEIPT("close_receipt"),
    PICK_PHONE_CONTACT("pick_phone_contact"),
    PICK_EMAIL_CONTACT("pick_email_contact"),
    SHARE_RECEIPT_COMPLETED("share_receipt_completed"),
    SHARE_RECEIPT_CANCELLED("share_receipt_cancelled"),
    SHARE_RECEIPT_FAILED("share_receipt_failed"),
    STOP_AUTORECEIPT("stop_autoreceipt"),
    OPEN_PRIVACY("open_privacy"),
    OPEN_PRIVACY_RULES("open_privacy_rules"),
    BACK("back")
}
