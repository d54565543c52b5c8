/*
 * Maps each section header variant to a minimum height and a text style taken from OttoTheme, with
 * every style passed through rememberResetLineHeight. Callers pick a constant, then invoke both
 * lambdas while composing.
 */
package com.zalsavel.ui.compose.component.sectionheader

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

import com.zalsavel.ui.compose.OttoTheme
import com.zalsavel.ui.compose.util.rememberResetLineHeight

/**
 * Both properties are composable lambdas rather than stored values, so they must be invoked from a
 * composable scope, where OttoTheme can be read.
 */
enum class OttoSectionHeaderTypes(val minHeight: @Composable () -> Dp, val textStyle: @Composable () -> TextStyle) {
    DEFAULT(minHeight = { OttoTheme.dimensions.grid7x },
            textStyle = { OttoTheme.typography.title2.rememberResetLineHeight() }),
    SMALL(minHeight = { OttoTheme.dimensions.grid6x },
          textStyle = { OttoTheme.typography.largeBold.rememberResetLineHeight() }),
    SECONDARY(minHeight = { OttoTheme.dimensions.grid6x },
              textStyle = { OttoTheme.typography.largeSecondaryBold.rememberResetLineHeight() }),
    /**
     * Same height and style as SMALL, kept as a separate constant.
     */
    SECTION2(minHeight = { OttoTheme.dimensions.grid6x },
             textStyle = { OttoTheme.typography.largeBold.rememberResetLineHeight() }),
    /**
     * Only variant using grid5x, the smallest minimum height here.
     */
    SECTION3(minHeight = { OttoTheme.dimensions.grid5x },
             textStyle = { OttoTheme.typography.regularBold.rememberResetLineHeight() }),
    APP_BAR_TITLE(minHeight = { OttoTheme.dimensions.grid7x },
                  textStyle = { OttoTheme.typography.title1.rememberResetLineHeight() })
}
