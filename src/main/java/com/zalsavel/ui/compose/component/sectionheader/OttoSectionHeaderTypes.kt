package com.zalsavel.ui.compose.component.sectionheader

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

import com.zalsavel.ui.compose.OttoTheme
import com.zalsavel.ui.compose.util.rememberResetLineHeight

/**
 * Values are composable lambdas because theme dimensions and typography can only be read during
 * composition.
 */
enum class OttoSectionHeaderTypes(val minHeight: @Composable () -> Dp, val textStyle: @Composable () -> TextStyle) {
    DEFAULT(minHeight = { OttoTheme.dimensions.grid7x },
            textStyle = { rememberResetLineHeight(OttoTheme.typography.title2) }),
    SMALL(minHeight = { OttoTheme.dimensions.grid6x },
          textStyle = { rememberResetLineHeight(OttoTheme.typography.largeBold) })
}
