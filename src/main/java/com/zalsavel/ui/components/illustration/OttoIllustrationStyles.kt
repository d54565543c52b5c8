/*
 * Maps the style integer from layout XML to a theme overlay whose colors VectorDrawableCompat
 * applies to the illustration paths.
 */
package com.zalsavel.ui.components.illustration

import com.torlatro.internallibgenerator.R

public enum class OttoIllustrationStyles(val value: Int, val styleRes: Int) {
    DEFAULT(0, R.style.OttoIllustrationImageColorKeysStyle_Default),
    MAGNETIC(1, R.style.OttoIllustrationImageColorKeysStyle_Magnetic),
    LILAC(2, R.style.OttoIllustrationImageColorKeysStyle_Lilac),
    TURMERIC(3, R.style.OttoIllustrationImageColorKeysStyle_Turmeric),
    MINT(4, R.style.OttoIllustrationImageColorKeysStyle_Mint),
    SALMON(5, R.style.OttoIllustrationImageColorKeysStyle_Salmon);

    public companion object {
        /**
         * Matches the explicit value, not the ordinal, and falls back to DEFAULT, so an unknown
         * number such as 9 still yields a usable style.
         */
        public fun findByValue(value: Int): OttoIllustrationStyles =
            OttoIllustrationStyles.values().firstOrNull {
                it.value == value
            } ?: DEFAULT
    }
}
