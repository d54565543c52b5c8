/*
 * Holds every input an empty state can show, all optional: a null field means that element is
 * absent, and imageSize falls back to DEFAULT.
 */
package com.zalsavel.ui.compose.component.emptystate

import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color

@Stable
data class OttoEmptyStateViewState(
    val animatedVectorDrawableRes: Int? = null,
    val imagePainterRes: Int? = null,
    val imageColorTint: Color? = null,
    val imageSize: OttoEmptyStateImageSizes = OttoEmptyStateImageSizes.DEFAULT,
    val imageContentDescription: String? = null,
    val titleText: String? = null,
    val subTitleText: String? = null,
    val ctaText: String? = null,
    val ctaOnClick: (() -> Unit)? = null,
    val ctaContentDescription: String? = null,
)
