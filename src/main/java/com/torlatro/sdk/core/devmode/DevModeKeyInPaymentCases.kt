/*
 * Lists the key-in payment outcomes offered as dev mode cases, each holding the string resource
 * that labels it.
 */
package com.torlatro.sdk.core.devmode

import androidx.annotation.StringRes
import com.torlatro.sdk.R

enum class DevModeKeyInPaymentCases(@StringRes override val nameResId: Int): DevModeCase {
    Success(R.string.dev_mode_key_in_payment_success),
    Unsuccessful(R.string.dev_mode_key_in_payment_failed),
    NetworkError(R.string.dev_mode_key_in_payment_network_error),
}
