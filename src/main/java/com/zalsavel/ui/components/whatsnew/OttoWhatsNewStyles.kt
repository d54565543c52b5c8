/*
 * Maps a page index onto a fixed cycle of four card, dot and illustration styles, with DEFAULT as
 * the fallback.
 */
package com.zalsavel.ui.components.whatsnew

import androidx.annotation.ColorRes
import com.zalsavel.ui.components.illustration.OttoIllustrationStyles
import com.torlatro.internallibgenerator.R

enum class OttoWhatsNewStyles(@ColorRes val cardColor: Int, @ColorRes val dotColor: Int, val illustrationStyles: OttoIllustrationStyles) {
    MAGNETIC(R.color.backgroundInfo, R.color.borderInfo, OttoIllustrationStyles.MAGNETIC),
    LILAC(R.color.backgroundHighlight, R.color.borderAction, OttoIllustrationStyles.LILAC),
    MINT(R.color.backgroundSuccess, R.color.borderSuccess, OttoIllustrationStyles.MINT),
    DEFAULT(R.color.backgroundGroupedSecondary, R.color.borderForm, OttoIllustrationStyles.DEFAULT);

    companion object {
        /**
         * The value is matched against the ordinal, so anything outside 0 to 3, including
         * negatives, gives DEFAULT.
         */
        fun findByValue(value: Int) = values().find { it.ordinal == value } ?: DEFAULT
        fun findByIndex(index: Int): OttoWhatsNewStyles {
            val count = values().size
            var styleIndex = index
            // The index wraps by repeated subtraction. For example, 9 becomes 5 and then 1, which
            // is LILAC.
            while (styleIndex >= count) {
                styleIndex -= count
            }
            return findByValue(styleIndex)
        }
    }
}
