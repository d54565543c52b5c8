/*
 * Maps each button type to its text colour and background, and turns an attribute index into a
 * type.
 */
package com.fenvevo.designlib.circuitui.models

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.fenvevo.designlib.circuitui.R

/**
 * Styling variants of SumUpButton. The ordinal is the value of the sumupButtonType attribute.
 */
enum class SumUpButtonType(@ColorRes val textColorRes: Int, @DrawableRes val backgroundDrawableRes: Int) {
    PRIMARY(R.color.sumup_btn_primary_text, R.drawable.sumup_btn_primary_background),
    SECONDARY(R.color.sumup_btn_secondary_text, R.drawable.sumup_btn_secondary_background),
    TERTIARY(R.color.sumup_btn_tertiary_text, R.drawable.sumup_btn_tertiary_background),
    /**
     * CTA reuses the tertiary text colour and background, so the two look the same.
     */
    CTA(R.color.sumup_btn_tertiary_text, R.drawable.sumup_btn_tertiary_background),
}

/**
 * An index out of range, such as -1 or 4, gives PRIMARY.
 */
fun getButtonTypeFromIndex(index: Int): SumUpButtonType =
    SumUpButtonType.values().getOrElse(index) { SumUpButtonType.PRIMARY }
