/*
 * Lists the key-in refund outcomes offered as dev mode cases, each holding the string resource
 * that labels it.
 */
package com.torlatro.sdk.core.devmode

import androidx.annotation.StringRes
import com.torlatro.sdk.R

enum class DevModeKeyInRefundCases(@StringRes override val nameResId: Int): DevModeCase {
    Success(R.string.dev_mode_key_in_refund_success),
    PaymentNotRefundable(R.string.dev_mode_key_in_refund_not_refundable),
    Error(R.string.dev_mode_key_in_refund_error),
}
