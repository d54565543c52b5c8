/*
 * Composable helpers that classify the display from the current Configuration, as tablet-sized or
 * by orientation.
 */
package com.zalsavel.ui.compose.util

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration

/**
 * Helper used for figuring out if the display is a tablet.
 */
@Composable
fun rememberIsTablet(): Boolean {
    val configuration = LocalConfiguration.current

    // Recomputed only when the configuration changes; a smallest width of 600dp or more is a
    // tablet, so 599dp is not.
    return remember(configuration) {
        val smallestScreenWidth = configuration.smallestScreenWidthDp
        return@remember smallestScreenWidth >= 600
    }
}

/**
 * Neither this nor the portrait check is true when the orientation is undefined.
 */
@Composable
fun isLandscapeMode(): Boolean {
    return LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE
}

@Composable
fun isPortraitMode(): Boolean {
    return LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT
}
