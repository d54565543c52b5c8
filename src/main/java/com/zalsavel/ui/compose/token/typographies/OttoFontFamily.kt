/*
 * Builds the theme typography and the font helpers it uses. rememberOttoThemeTypography provides
 * the given colours through LocalColors and reads each OttoTextStyle member inside that provider.
 * Any member that reads LocalColors therefore sees the requested palette rather than whatever an
 * outer provider supplies. The result is captured in a local and returned after the provider
 * block. Fonts are swapped for this build's own through the fontFamily and fontFamilyResource
 * extensions.
 */
package com.zalsavel.ui.compose.token.typographies

import androidx.annotation.FontRes
import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.TextUnit
import com.torlatro.internallibgenerator.R
import com.zalsavel.ui.compose.LocalColors
import com.zalsavel.ui.compose.token.colors.OttoThemeColors

/**
 * The suppression lets the property names keep the snake_case names of the font resources they
 * load.
 */
@Suppress("ObjectPropertyName")
object OttoFontFamily {
    val paypal_open_medium = FontFamily(Font(R.font.paypal_open_medium))
    val paypal_open_regular = FontFamily(Font(R.font.paypal_open_regular))
}

/** The family that this build uses in place of this one (see getFontFamily). */
val FontFamily.fontFamily: FontFamily
    get() = getFontFamily(this)!!

/** The font resource that this build uses in place of this one (see getFontFamilyResource). */
val @receiver:FontRes Int.fontFamilyResource: Int
    get() = getFontFamilyResource(this)

/** The line height helpers in the form that OttoTextStyle calls them. */
@Composable
internal fun plusSpacingSp(px: Int, value: Float) = px.plusSpacingSp(value)

/**
 * Passes the font resource and text size through to the Int extension of the same name.
 */
@Composable
internal fun defaultLineHeight(@FontRes font: Int, textSize: TextUnit) = font.defaultLineHeight(textSize)

/** The text styles of OttoTextStyle in the given colours. */
@Composable
fun rememberOttoThemeTypography(colors: OttoThemeColors): OttoThemeTypography {
    // lateinit lets the value be assigned inside the provider lambda and read after it;
    // CompositionLocalProvider runs its content in place, so typography is set by the time of the
    // return below.
    lateinit var typography: OttoThemeTypography
    CompositionLocalProvider(LocalColors provides colors) {
        // Material's typography gets the regular font through the fontFamily swap, whose getter
        // applies !! to getFontFamily's result, so a family that maps to null throws a
        // NullPointerException here.
        typography = OttoThemeTypography(
            materialDefaultTypography = Typography(defaultFontFamily = OttoFontFamily.paypal_open_regular.fontFamily),
            huge = OttoTextStyle.Huge,
            title1 = OttoTextStyle.Title1,
            title2 = OttoTextStyle.Title2,
            large = OttoTextStyle.Large,
            largeBold = OttoTextStyle.LargeBold,
            largeSecondaryBold = OttoTextStyle.LargeSecondaryBold,
            regular = OttoTextStyle.Regular,
            regularBold = OttoTextStyle.RegularBold,
            regularSecondary = OttoTextStyle.RegularSecondary,
            small = OttoTextStyle.Small,
            smallBold = OttoTextStyle.SmallBold,
            smallSecondary = OttoTextStyle.SmallSecondary,
            mini = OttoTextStyle.Mini,
            numbersSmall = OttoTextStyle.NumbersSmall,
            numbersRegular = OttoTextStyle.NumbersRegular,
            numbersLarge = OttoTextStyle.NumbersLarge,
            amountNumber = OttoTextStyle.AmountNumber,
        )
    }
    return typography
}
