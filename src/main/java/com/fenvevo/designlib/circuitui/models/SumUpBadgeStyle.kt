package com.fenvevo.designlib.circuitui.models

import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import com.fenvevo.designlib.circuitui.R

/**
 * Colours of SumUpBadge; a null colorAttributeRes keeps the background's own colour.
 * attributeValue is the value of the sumupBadgeStyle attribute.
 */
enum class SumUpBadgeStyle(
    val attributeValue: Int,
    @AttrRes val colorAttributeRes: Int?,
    @AttrRes val contentColor: Int,
    @DrawableRes val backgroundDrawableRes: Int = R.drawable.sumup_status_pill_background_shape,
) {
    Neutral(0, R.attr.circuitUi_tokens_background_Subtle_Disabled, R.attr.sumupTextColor),
    Success(1, R.attr.sumupColorConfirm, R.attr.sumupColorBackground),
    Warning(2, R.attr.sumupColorNotify, R.attr.sumupTextColor),
    Danger(3, R.attr.sumupColorAlert, R.attr.sumupColorBackground),
}
