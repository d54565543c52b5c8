/*
 * Names two body text styles and resolves each one lazily, during composition, to an OttoTheme
 * typography member that OttoTextStyles can use.
 */
package com.zalsavel.ui.compose.typography

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import com.zalsavel.ui.compose.OttoTheme

enum class OttoTypographyStyles(val textStyle: @Composable () -> TextStyle) {
    BODY1_REGULAR({ OttoTheme.typography.regular }),
    BODY2_REGULAR({ OttoTheme.typography.small }),
}
