/*
 * Gives composable code the current theme tokens by reading the composition locals that the
 * OttoTheme composable provides, so each getter returns the nearest enclosing value.
 */
package com.zalsavel.ui.compose

import androidx.compose.runtime.Composable
import com.zalsavel.ui.compose.token.colors.OttoThemeColors
import com.zalsavel.ui.compose.token.dimensions.OttoThemeDimensions
import com.zalsavel.ui.compose.token.shape.OttoThemeShapes
import com.zalsavel.ui.compose.token.typographies.OttoThemeTypography

object OttoTheme {
    val colors: OttoThemeColors
        @Composable
        get() = LocalColors.current

    /**
     * Fails outside any OttoTheme call, because this local has no default value.
     */
    val typography: OttoThemeTypography
        @Composable
        get() = LocalTypographies.current

    val shapes: OttoThemeShapes
        @Composable
        get() = LocalShapes.current

    val dimensions: OttoThemeDimensions
        @Composable
        get() = LocalDimensions.current
}
