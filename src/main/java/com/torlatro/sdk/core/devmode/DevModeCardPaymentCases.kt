/*
 * Lists the card payment outcomes offered as dev mode cases, each paired with the string resource
 * that names it.
 */
package com.torlatro.sdk.core.devmode

import androidx.annotation.StringRes
import com.torlatro.sdk.R

enum class DevModeCardPaymentCases(@StringRes override val nameResId: Int): DevModeCase {
    SuccessPaid(R.string.dev_mode_card_payment_success_paid),
    CancelledByCustomer(R.string.dev_mode_card_payment_cancelled_by_customer),
    TechnicalError(R.string.dev_mode_card_payment_technical_error)
}
