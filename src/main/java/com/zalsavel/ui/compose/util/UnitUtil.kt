/*
 * Converts between pixels and dp using the LocalDensity of the current composition, so results
 * follow the screen's density.
 */
package com.zalsavel.ui.compose.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

@Composable
fun Int.pxToDp(): Dp {
    val density = LocalDensity.current
    return with(density) { this@pxToDp.toDp() }
}

@Composable
fun Float.pxToDp(): Dp {
    val density = LocalDensity.current
    return with(density) { this@pxToDp.toDp() }
}

@Composable
fun Double.pxToDp(): Dp {
    val density = LocalDensity.current
    // The Double is narrowed to Float first, so very precise values lose digits.
    return with(density) { this@pxToDp.toFloat().toDp() }
}

@Composable
fun Dp.dpToPx(): Float {
    val density = LocalDensity.current
    return with(density) { this@dpToPx.toPx() }
}
