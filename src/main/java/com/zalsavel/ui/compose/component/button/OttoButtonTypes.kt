/*
 * Three button size presets, each pairing a minimum height in dp with text size and line height in
 * sp.
 */
package com.zalsavel.ui.compose.component.button

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

enum class OttoButtonTypes(val minHeight: Dp, val textSize: TextUnit, val lineHeight: TextUnit) {
    DEFAULT(56.dp, 20.sp, 24.sp),
    /**
     * SMALL keeps the 24.sp line height of DEFAULT while shrinking text and height.
     */
    SMALL(48.dp, 17.sp, 24.sp),
    COMPACT(40.dp, 14.sp, 20.sp)
}
