package com.fenvevo.designlib.circuitui.models

import androidx.annotation.AttrRes
import com.fenvevo.designlib.circuitui.R

/**
 * Colours of SumUpStatusPill and SumUpStatusLine: colorAttributeRes fills the shape, contentColor
 * draws on it. attributeValue is the value of the sumupStatusStyle attribute.
 */
enum class SumUpStatusStyle(val attributeValue: Int, @AttrRes val colorAttributeRes: Int, @AttrRes val contentColor: Int) {
    Neutral(0, R.attr.circuitUi_tokens_background_Subtle_Disabled, R.attr.sumupTextColor),
    Success(1, R.attr.sumupColorConfirm, R.attr.sumupColorBackground),
    Warning(2, R.attr.sumupColorNotify, R.attr.sumupTextColor),
    Danger(3, R.attr.sumupColorAlert, R.attr.sumupColorBackground),
}
