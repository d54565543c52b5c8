/*
 * Pairs each loader size with a display size in dp and the animated drawable it shows.
 */
package com.zalsavel.ui.compose.component.loader

import androidx.annotation.DrawableRes
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.torlatro.internallibgenerator.R

/**
 * Sizes for [OttoLoader].
 */
enum class OttoLoaderSizes(val size: Dp, @DrawableRes val animRes: Int) {
    SMALL(16.dp, R.drawable.anim_spinner_small),
    /**
     * MEDIUM and LARGE share one spinner animation and differ only in size.
     */
    MEDIUM(48.dp, R.drawable.anim_spinner),
    LARGE(76.dp, R.drawable.anim_spinner);
}
