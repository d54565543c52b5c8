/*
 * Lists the QRC refund outcomes offered as dev mode cases, with separate success entries for
 * PayPal and Venmo; each holds the string resource that names it.
 */
package com.torlatro.sdk.core.devmode

import androidx.annotation.StringRes
import com.torlatro.sdk.R

enum class DevModeQrcRefundCases(@StringRes override val nameResId: Int): DevModeCase {
    SuccessPayPalRefund(R.string.dev_mode_qrc_refund_success_paypal),
    SuccessVenmoRefund(R.string.dev_mode_qrc_refund_success_venmo),
    RefundNotFound(R.string.dev_mode_qrc_refund_not_found),
    InsufficientFunds(R.string.dev_mode_qrc_refund_insufficient_funds),
    RefundFailed(R.string.dev_mode_qrc_refund_failed),
}
