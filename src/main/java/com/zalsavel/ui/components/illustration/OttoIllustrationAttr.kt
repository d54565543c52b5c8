/*
 * Turns the raw layout attributes of an OttoIllustration into an optional image and a style. Both
 * integers are read once in the initializer and the TypedArray is recycled afterwards, so the
 * stored array must not be read again.
 */
package com.zalsavel.ui.components.illustration

import android.content.res.TypedArray
import com.torlatro.internallibgenerator.R

public data class OttoIllustrationAttr(
    val attrsTypedArray: TypedArray,
) {
    public var image: OttoIllustrationImages? = null
    public var style: OttoIllustrationStyles = OttoIllustrationStyles.DEFAULT

    init {
        attrsTypedArray.apply {
            try {
                // A missing attribute reads as -1, which matches no ordinal, so image stays null.
                image = OttoIllustrationImages.findByValue(
                    getInt(
                        R.styleable.OttoIllustration_i_image,
                        -1
                    )
                )
                style = OttoIllustrationStyles.findByValue(
                    getInt(
                        R.styleable.OttoIllustration_i_styles,
                        OttoIllustrationStyles.DEFAULT.value
                    )
                )
            } finally {
                // Runs even if a read or lookup throws, so the array is released in every case.
                recycle()
            }
        }
    }
}
