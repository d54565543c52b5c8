/*
 * Holds the colors for one button state and derives a one-pixel-wide (1.dp) border stroke from
 * borderColor.
 */
package com.zalsavel.ui.compose.component.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

data class OttoButtonColors internal constructor(
    val backgroundColor: Color,
    val borderColor: Color,
    val contentColor: Color
) {

    val borderStroke = BorderStroke(1.dp, borderColor)
}
