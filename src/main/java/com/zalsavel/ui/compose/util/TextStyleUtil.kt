/*
 * Copies a TextStyle with its line height unset; the composable variant caches that copy until the
 * receiving style changes.
 */
package com.zalsavel.ui.compose.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit

fun TextStyle.resetLineHeight(): TextStyle {
    return copy(lineHeight = TextUnit.Unspecified)
}

@Composable
fun TextStyle.rememberResetLineHeight(): TextStyle {
    return remember(this) { resetLineHeight() }
}
