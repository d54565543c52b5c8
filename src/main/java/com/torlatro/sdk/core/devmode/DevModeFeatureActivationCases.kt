/*
 * Lists the feature activation flows offered as dev mode cases (success, error, in review and
 * rejected), each labelled by a string resource.
 */
package com.torlatro.sdk.core.devmode

import androidx.annotation.StringRes
import com.torlatro.sdk.R

enum class DevModeFeatureActivationCases(@StringRes override val nameResId: Int): DevModeCase {
    SuccessFlow(R.string.dev_mode_feature_activation_success_flow),
    ErrorFlow(R.string.dev_mode_feature_activation_error_flow),
    InReviewFlow(R.string.dev_mode_feature_activation_in_review_flow),
    RejectedFlow(R.string.dev_mode_feature_activation_rejected_flow),
}
