/*
 * Turns the button's styled attributes into a type and a style, using each stored integer as an
 * index into its enum's declaration order.
 */
package com.zalsavel.ui.components.button

import android.content.res.TypedArray
import com.torlatro.internallibgenerator.R

data class OttoButtonAttr(
    val attrsTypedArray: TypedArray,
) {

    var type: OttoButtonTypes = OttoButtonTypes.DEFAULT
    var style: OttoButtonStyles = OttoButtonStyles.PRIMARY

    init {
        try {
            // A value of 2 selects COMPACT, and an out-of-range value throws, yet the finally
            // block still recycles the array.
            type = enumValues<OttoButtonTypes>()[
                attrsTypedArray.getInt(R.styleable.OttoButton_b_type, OttoButtonTypes.DEFAULT.ordinal)
            ]
            style = enumValues<OttoButtonStyles>()[
                attrsTypedArray.getInt(R.styleable.OttoButton_b_style, OttoButtonStyles.PRIMARY.ordinal)
            ]
        } finally {
            attrsTypedArray.recycle()
        }
    }
}
