/*
 * Reads the movie's animation and style from a styled attribute array and recycles the array even
 * if reading throws.
 */
package com.zalsavel.ui.components.movie

import android.content.res.TypedArray
import com.zalsavel.ui.components.illustration.OttoIllustrationStyles
import com.torlatro.internallibgenerator.R

data class OttoMovieAttr(val attrsTypedArray: TypedArray) {
    var style: OttoIllustrationStyles = OttoIllustrationStyles.DEFAULT
    var anim: OttoMovieAnimations? = null

    init {
        try {
            // A missing attribute falls back to -1, which matches no entry, so anim stays null and
            // no animation view is built.
            anim = OttoMovieAnimations.findByValue(
                attrsTypedArray.getInt(
                    R.styleable.OttoMovie_m_anim, -1
                )
            )

            // A missing style falls back to the ordinal of DEFAULT.
            style = OttoIllustrationStyles.findByValue(
                attrsTypedArray.getInt(
                    R.styleable.OttoMovie_m_styles,
                    OttoIllustrationStyles.DEFAULT.ordinal
                )
            )
        } finally {
            attrsTypedArray.recycle()
        }
    }
}
