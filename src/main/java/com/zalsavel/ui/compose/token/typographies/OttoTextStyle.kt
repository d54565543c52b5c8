/*
 * Builds the app's Compose text styles from theme colors, two font families, and per-style sizes,
 * letter spacing and line heights. Each style is a composable getter, so it is rebuilt on every
 * read with the current theme colors. Several styles are copies of a base style with one field
 * changed. For the sized styles, line height starts from the font's own metrics: the font resource
 * is loaded and measured with a Paint at the text size in pixels, then extra spacing in sp is
 * added and the sum is converted back to sp. These helpers read LocalDensity and LocalContext, so
 * they must run inside composition.
 */
package com.zalsavel.ui.compose.token.typographies

import android.graphics.Paint
import android.graphics.Typeface
import androidx.annotation.FontRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.core.content.res.ResourcesCompat

import com.zalsavel.ui.compose.OttoTheme
import com.torlatro.internallibgenerator.R

/**
 * Holds every text style as a read-only composable property with no stored state, so two reads
 * give separate TextStyle objects built from the theme at that moment.
 */
object OttoTextStyle {

    /**
     * Letter spacing in em scales with the font size, so -0.02em at 48sp is about -0.96sp per
     * character. Line height is the medium font's default line height at 48sp plus 6.5sp.
     */
    val Huge: TextStyle
        @Composable get() {
            val fontSize = 48.sp
            return TextStyle(
                color = OttoTheme.colors.textColors.default,
                fontFamily = OttoFontFamily.paypal_open_medium.fontFamily,
                fontSize = fontSize,
                letterSpacing = (-0.02).em,
                lineHeight = plusSpacingSp(
                    defaultLineHeight(R.font.paypal_open_medium.fontFamilyResource, fontSize),
                    6.5f
                )
            )
        }

    val Title1: TextStyle
        @Composable get() {
            val fontSize = 32.sp
            return TextStyle(
                color = OttoTheme.colors.textColors.default,
                fontFamily = OttoFontFamily.paypal_open_medium.fontFamily,
                fontSize = fontSize,
                letterSpacing = 0.01.em,
                lineHeight = plusSpacingSp(
                    defaultLineHeight(R.font.paypal_open_medium.fontFamilyResource, fontSize),
                    6.6f
                ),
            )
        }

    val Title2: TextStyle
        @Composable get() {
            val fontSize = 24.sp
            return TextStyle(
                color = OttoTheme.colors.textColors.default,
                fontFamily = OttoFontFamily.paypal_open_medium.fontFamily,
                fontSize = fontSize,
                letterSpacing = 0.0.em,
                lineHeight = plusSpacingSp(
                    defaultLineHeight(R.font.paypal_open_medium.fontFamilyResource, fontSize),
                    7f
                ),
            )
        }

    val Large: TextStyle
        @Composable get() {
            val fontSize = 20.sp
            return TextStyle(
                color = OttoTheme.colors.textColors.default,
                fontFamily = OttoFontFamily.paypal_open_regular.fontFamily,
                fontSize = fontSize,
                letterSpacing = (-0.01).em,
                lineHeight = plusSpacingSp(
                    defaultLineHeight(R.font.paypal_open_regular.fontFamilyResource, fontSize),
                    7f
                ),
            )
        }

    /**
     * Keeps Large's size, spacing and line height and switches only the family to medium, so the
     * line height still comes from the regular font's metrics.
     */
    val LargeBold: TextStyle
        @Composable get() = Large.copy(
            fontFamily = OttoFontFamily.paypal_open_medium.fontFamily,
        )

    /**
     * Built on LargeBold rather than Large, so it keeps the medium family and swaps only the color
     * to secondary.
     */
    val LargeSecondaryBold: TextStyle
        @Composable get() = LargeBold.copy(
            color = OttoTheme.colors.textColors.secondary,
        )

    val Regular: TextStyle
        @Composable get() {
            val fontSize = 17.sp
            return TextStyle(
                color = OttoTheme.colors.textColors.default,
                fontFamily = OttoFontFamily.paypal_open_regular.fontFamily,
                fontSize = fontSize,
                letterSpacing = 0.0.em,
                lineHeight = plusSpacingSp(
                    defaultLineHeight(R.font.paypal_open_regular.fontFamilyResource, fontSize),
                    6.5f
                ),
            )
        }

    val RegularBold: TextStyle
        @Composable get() = Regular.copy(
            fontFamily = OttoFontFamily.paypal_open_medium.fontFamily,
        )

    val RegularSecondary: TextStyle
        @Composable get() = Regular.copy(
            color = OttoTheme.colors.textColors.secondary,
        )

    val Small: TextStyle
        @Composable get() {
            val fontSize = 14.sp
            return TextStyle(
                color = OttoTheme.colors.textColors.default,
                fontFamily = OttoFontFamily.paypal_open_regular.fontFamily,
                fontSize = fontSize,
                letterSpacing = 0.02.em,
                lineHeight = plusSpacingSp(
                    defaultLineHeight(R.font.paypal_open_regular.fontFamilyResource, fontSize),
                    5.5f,
                ),
            )
        }
    val SmallBold: TextStyle
        @Composable get() = Small.copy(
            fontFamily = OttoFontFamily.paypal_open_medium.fontFamily,
        )

    val SmallSecondary: TextStyle
        @Composable get() = Small.copy(
            color = OttoTheme.colors.textColors.secondary,
        )

    /**
     * Unlike the other sized styles, it defaults to the secondary text color, and it adds the
     * smallest extra spacing, 3.5sp, to its line height.
     */
    val Mini: TextStyle
        @Composable get() {
            val fontSize = 12.sp
            return TextStyle(
                color = OttoTheme.colors.textColors.secondary,
                fontFamily = OttoFontFamily.paypal_open_regular.fontFamily,
                fontSize = fontSize,
                letterSpacing = 0.03.em,
                lineHeight = plusSpacingSp(
                    defaultLineHeight(R.font.paypal_open_regular.fontFamilyResource, fontSize),
                    3.5f,
                ),
            )
        }

    /**
     * The number styles set no letter spacing or line height, so those keep TextStyle's
     * unspecified values.
     */
    val NumbersSmall: TextStyle
        @Composable get() {
            return TextStyle(
                color = OttoTheme.colors.textColors.default,
                fontFamily = OttoFontFamily.paypal_open_medium.fontFamily,
                fontSize = 32.sp,
            )
        }

    val NumbersRegular: TextStyle
        @Composable get() {
            return TextStyle(
                color = OttoTheme.colors.textColors.default,
                fontFamily = OttoFontFamily.paypal_open_medium.fontFamily,
                fontSize = 48.sp,
            )
        }

    val NumbersLarge: TextStyle
        @Composable get() {
            return TextStyle(
                color = OttoTheme.colors.textColors.default,
                fontFamily = OttoFontFamily.paypal_open_medium.fontFamily,
                fontSize = 70.sp,
            )
        }

    val AmountNumber: TextStyle
        @Composable get() {
            return TextStyle(
                color = OttoTheme.colors.textColors.default,
                fontFamily = OttoFontFamily.paypal_open_medium.fontFamily,
                fontSize = 64.sp,
            )
        }
}

/**
 * Treats the receiver as a height in pixels, converts the sp value to pixels with the current
 * density, adds the two and turns the sum back into sp. With density 2 and font scale 1, 40px plus
 * 6.5sp (13px) gives 53px, which is returned as 26.5sp.
 */
@Composable
fun Int.plusSpacingSp(value: Float) =
    with(LocalDensity.current) {
        (toFloat() + value.sp.toPx()).toSp()
    }

/**
 * Returns its argument unchanged, including null.
 */
internal fun getFontFamily(ppuiFontFamily: FontFamily?): FontFamily? {
    return ppuiFontFamily
}

/**
 * Returns the font resource id unchanged.
 */
internal fun getFontFamilyResource(@FontRes ppuiFontFamilyRes: Int): Int {
    return ppuiFontFamilyRes
}

/**
 * Gives the default line height, in whole pixels, of the font resource in the receiver at the
 * given text size.
 */
@Composable
internal fun @receiver:FontRes Int.defaultLineHeight(textSize: TextUnit): Int {
    val density = LocalDensity.current
    val context = LocalContext.current
    // getFont loads the font resource, and the !! makes a null result throw NullPointerException
    // instead of measuring a null typeface.
    val font = ResourcesCompat.getFont(context, this)!!

    // Converts the text size to pixels with the current density and font scale, so the Paint
    // measures at the on-screen size.
    return with(density) {
        font.defaultLineHeight(textSize.toPx())
    }
}

// Recommended line spacing of the typeface at the given text size in pixels
private fun Typeface.defaultLineHeight(textSize: Float): Int {
    // Configures a fresh Paint on each call. getFontMetricsInt with a null metrics object only
    // returns the recommended line spacing as an int, without filling any metrics.
    return Paint().apply {
        this.typeface = this@defaultLineHeight
        this.textSize = textSize
    }.getFontMetricsInt(null)
}
