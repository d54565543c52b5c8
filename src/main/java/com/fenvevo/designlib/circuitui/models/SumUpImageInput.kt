/*
 * Each constant ties an attribute value to the resources it needs: dimensions for the image and
 * its icon, a placeholder image, or the icon for the call to action.
 */
package com.fenvevo.designlib.circuitui.models

import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import com.fenvevo.designlib.circuitui.R

/**
 * Sizes, kinds and call-to-action icons of SumUpImageInput; attributeValue is the value of its
 * sumupImageInputSize, sumupImageInputType and sumupImageInputCTAType attributes.
 */
enum class SumUpImageInputSize(val attributeValue: Int, @DimenRes val imageSize: Int, @DimenRes val iconSize: Int) {
    YOTTA(0, R.dimen.sumup_image_input_yotta_size, R.dimen.sumup_image_input_yotta_icon_size),
    GIGA(1, R.dimen.sumup_image_input_giga_size, R.dimen.sumup_image_input_giga_icon_size),
}

enum class SumUpImageInputType(val attributeValue: Int, @DrawableRes val placeholder: Int) {
    OBJECT(0, R.drawable.sumup_image_input_object_placeholder),
    IDENTITY(1, R.drawable.sumup_image_input_identity_placeholder),
}

enum class SumUpImageInputCTAType(val attributeValue: Int, @DrawableRes val drawable: Int) {
    ADD(0, R.drawable.sumup_ic_add_24),
    /**
     * 0 is not a valid resource id, so this constant carries no drawable.
     */
    NONE(1, 0),
}
