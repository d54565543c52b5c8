/*
 * Lists the two key-in activation flows offered as dev mode cases, each labelled by its own string
 * resource.
 */
package com.torlatro.sdk.core.devmode

import androidx.annotation.StringRes
import com.torlatro.sdk.R

enum class DevModeKeyInActivationCases(@StringRes override val nameResId: Int): DevModeCase {
    SuccessFlow(R.string.dev_mode_key_in_activation_success_flow),
    ErrorFlow(R.string.dev_mode_key_in_activation_error_flow),
}
