/*
 * Lists the card refund outcomes offered as dev mode cases; each entry's nameResId is the string
 * resource used as its label.
 */
package com.torlatro.sdk.core.devmode

import androidx.annotation.StringRes
import com.torlatro.sdk.R

enum class DevModeCardRefundCases(@StringRes override val nameResId: Int): DevModeCase {
    SuccessRefund(R.string.dev_mode_card_refund_success_refund),
    PaymentNotFound(R.string.dev_mode_card_refund_payment_not_found),
    NotRefundable(R.string.dev_mode_card_refund_not_refundable),
    TechnicalError(R.string.dev_mode_card_refund_technical_error)
}
