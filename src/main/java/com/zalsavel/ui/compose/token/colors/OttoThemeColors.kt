/*
 * Declares the theme's colour model as grouped data classes and builds two fixed instances, one
 * light and one dark. Each instance passes its base action colours to OttoActionColors, which
 * derives the button tokens from them. Each also carries a Material Colors value whose primary and
 * error repeat the accent and destructive given to the action colours, so Material components and
 * the custom tokens show the same colours.
 */
package com.zalsavel.ui.compose.token.colors

import androidx.compose.material.Colors
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.ui.graphics.Color

data class OttoBackgroundColors(
    val default: Color,
    val defaultElevated: Color,
    val groupedPrimary: Color,
    val info: Color,
    val success: Color,
    val highlight: Color,
    val warning: Color,
    val error: Color,
)

/**
 * OttoTextColor reads these fields in order: PRIMARY reads default, SECONDARY reads secondary and
 * TERTIARY reads tertiary.
 */
data class OttoTextColors(val default: Color, val secondary: Color, val tertiary: Color)

data class OttoBorderColors(val divider: Color)

/** The colours of a theme, and the Material colours that OttoTheme hands to MaterialTheme. */
data class OttoThemeColors(
    val backgroundColors: OttoBackgroundColors,
    val textColors: OttoTextColors,
    val borderColors: OttoBorderColors,
    val actionColors: OttoActionColors,
    val materialDefaultColors: Colors,
)

/** Raw colours of the palette. */
object OttoColorPalette {
    /**
     * The dark theme's destructive colour has the same value as this entry but is written out
     * there rather than read from here, so changing one does not change the other.
     */
    val salmon70 = Color(0xFFFF8A80)
}

/**
 * In the light values, materialDefaultColors repeats accent as primary and destructive as error,
 * so a change to either colour must be made in both places.
 */
val lightOttoThemeColors = OttoThemeColors(
    backgroundColors = OttoBackgroundColors(
        default = Color(0xFFFFFFFF), defaultElevated = Color(0xFFF7F7F7), groupedPrimary = Color(0xFFF2F2F5),
        info = Color(0xFFE3F0FC), success = Color(0xFFE6F4E7), highlight = Color(0xFFEEE8F8),
        warning = Color(0xFFFFF1E0), error = Color(0xFFFDE9E9),
    ),
    textColors = OttoTextColors(default = Color(0xFF1A1A1A), secondary = Color(0xFF5C5C5C), tertiary = Color(0xFF8A8A8A)),
    borderColors = OttoBorderColors(divider = Color(0xFFE0E0E0)),
    actionColors = OttoActionColors(
        accent = Color(0xFF5B3CC4), accentHover = Color(0xFF3A2380), destructive = Color(0xFFC62828),
        destructiveHover = Color(0xFF8E1C1C), surface = Color(0xFFFFFFFF), surfaceHover = Color(0xFFE6E6EB),
        content = Color(0xFF1A1A1A), onSolid = Color(0xFFFFFFFF), disabledBackground = Color(0xFFEDEDED),
        disabledContent = Color(0xFFA8A8A8),
    ),
    materialDefaultColors = lightColors(primary = Color(0xFF5B3CC4), error = Color(0xFFC62828)),
)

/**
 * In the dark values, onSolid equals both the default background and surface, so text on solid
 * buttons takes the page colour. Material primary and error again copy accent and destructive.
 */
val darkOttoThemeColors = OttoThemeColors(
    backgroundColors = OttoBackgroundColors(
        default = Color(0xFF121212), defaultElevated = Color(0xFF1E1E1E), groupedPrimary = Color(0xFF1A1A1D),
        info = Color(0xFF12263A), success = Color(0xFF14291A), highlight = Color(0xFF241C38),
        warning = Color(0xFF33240F), error = Color(0xFF381515),
    ),
    textColors = OttoTextColors(default = Color(0xFFF2F2F2), secondary = Color(0xFFB0B0B0), tertiary = Color(0xFF7A7A7A)),
    borderColors = OttoBorderColors(divider = Color(0xFF333333)),
    actionColors = OttoActionColors(
        accent = Color(0xFFB39DFF), accentHover = Color(0xFFD2C4FF), destructive = Color(0xFFFF8A80),
        destructiveHover = Color(0xFFFFB4AB), surface = Color(0xFF121212), surfaceHover = Color(0xFF2A2A2A),
        content = Color(0xFFF2F2F2), onSolid = Color(0xFF121212), disabledBackground = Color(0xFF2A2A2A),
        disabledContent = Color(0xFF6B6B6B),
    ),
    materialDefaultColors = darkColors(primary = Color(0xFFB39DFF), error = Color(0xFFFF8A80)),
)
