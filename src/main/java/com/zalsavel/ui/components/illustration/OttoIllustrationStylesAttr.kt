/*
 * Each id is 0 when the attribute is unset. After construction the passed array has been recycled
 * and must not be read again, not even through attrsTypedArray.
 */
package com.zalsavel.ui.components.illustration

import android.content.res.TypedArray
import com.torlatro.internallibgenerator.R

/**
 * The colour resources of an illustration style (OttoIllustrationImage attributes), read once and
 * recycled.
 */
data class OttoIllustrationStylesAttr(val attrsTypedArray: TypedArray) {
    var colorKeyFill: Int = 0
    var colorKeyOutLines: Int = 0
    var colorKeyShadow: Int = 0

    init {
        try {
            colorKeyFill = attrsTypedArray.getResourceId(R.styleable.OttoIllustrationImage_colorKeyFill, 0)
            colorKeyOutLines = attrsTypedArray.getResourceId(R.styleable.OttoIllustrationImage_colorKeyOutLines, 0)
            colorKeyShadow = attrsTypedArray.getResourceId(R.styleable.OttoIllustrationImage_colorKeyShadow, 0)
        } finally {
            // This is in finally, so the array goes back to the pool even if a lookup throws.
            attrsTypedArray.recycle()
        }
    }
}
