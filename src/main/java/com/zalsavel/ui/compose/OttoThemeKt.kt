/*
 * Builds the app theme by picking light or dark color tokens and deriving typography from those
 * colors. It provides colors, typography, shapes and dimensions through composition locals, then
 * wraps the content in a MaterialTheme whose colors, typography and shapes come from the same
 * tokens. The OttoTheme object reads these locals back, so provided values reach only code inside
 * this composable's content.
 */
package com.zalsavel.ui.compose

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import com.zalsavel.ui.compose.token.colors.darkOttoThemeColors
import com.zalsavel.ui.compose.token.colors.lightOttoThemeColors
import com.zalsavel.ui.compose.token.dimensions.ottoThemeDimension
import com.zalsavel.ui.compose.token.shape.ottoThemeShape
import com.zalsavel.ui.compose.token.typographies.OttoThemeTypography
import com.zalsavel.ui.compose.token.typographies.rememberOttoThemeTypography
import com.zalsavel.ui.compose.util.rememberIsTablet

@Composable
fun OttoTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {

    // Keyed on darkTheme, so the color set is chosen again only when the mode flips.
    val ottoColors = remember(darkTheme) {
        if (darkTheme) darkOttoThemeColors else lightOttoThemeColors
    }

    val ottoTypography = rememberOttoThemeTypography(ottoColors)
    val ottoShapes = remember { ottoThemeShape }
    val ottoDimensions = remember { ottoThemeDimension }

    CompositionLocalProvider(
        LocalColors provides ottoColors,
        LocalTypographies provides ottoTypography,
        LocalShapes provides ottoShapes,
        LocalDimensions provides ottoDimensions,
    ) {

        // When rememberIsTablet returns true the elevated background is used, and the chosen color
        // becomes both the Material background and surface.
        val backgroundColor = if (rememberIsTablet()) {
            ottoColors.backgroundColors.defaultElevated
        } else {
            ottoColors.backgroundColors.default
        }

        MaterialTheme(
            colors = ottoColors.materialDefaultColors.copy(
                background = backgroundColor,
                surface = backgroundColor,
            ),
            typography = ottoTypography.materialDefaultTypography,
            shapes = ottoShapes.materialDefaultShapes,
            content = content
        )
    }
}

internal val LocalColors = staticCompositionLocalOf {
    lightOttoThemeColors
}

internal val LocalShapes = staticCompositionLocalOf {
    ottoThemeShape
}

/**
 * Not static, so a changed typography recomposes only its readers; with no default, reads outside
 * a provider throw.
 */
internal val LocalTypographies = compositionLocalOf<OttoThemeTypography> {
    error("No value provided for LocalTypographies")
}

internal val LocalDimensions = staticCompositionLocalOf {
    ottoThemeDimension
}
