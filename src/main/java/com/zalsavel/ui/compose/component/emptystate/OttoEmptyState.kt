/*
 * Renders an empty-state placeholder as a centered column of optional parts: a static image, an
 * animated vector image, a title, a subtitle and a call-to-action button. Each part is drawn only
 * when its input is supplied, and drawing is delegated to OttoEmptyStateScope. A page-content
 * composable shows the component with no arguments inside the theme. A preview builds the
 * arguments from view state supplied by a sample data provider and places the result in a
 * scrollable, centered box.
 */
package com.zalsavel.ui.compose.component.emptystate

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.PreviewParameter
import com.zalsavel.ui.compose.OttoTheme

@Composable
fun OttoEmptyState(
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    @DrawableRes animatedVectorDrawableRes: Int? = null,
    imagePainter: Painter? = null,
    imageColorTint: Color? = null,
    imageSize: OttoEmptyStateImageSizes? = null,
    imageContentDescription: String? = null,
    titleText: String? = null,
    subTitleText: String? = null,
    ctaText: String? = null,
    ctaOnClick: (() -> Unit)? = null,
    ctaContentDescription: String? = null,
) {
    // The description is attached to the whole column through semantics only when it is non-null;
    // otherwise the caller's modifier is passed through unchanged.
    val ottoEmptyStateModifier = if (contentDescription == null) {
        modifier
    } else {
        modifier.semantics {
            this@semantics.contentDescription = contentDescription
        }
    }

    Column(
        modifier = ottoEmptyStateModifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // If both a painter and an animated resource are given, both images render, with the
        // static one above. They share the size (falling back to DEFAULT) and the description,
        // while the tint applies only to the static image.
        if (imagePainter != null) {
            OttoEmptyStateScope.StaticImage(
                imagePainter = imagePainter,
                sizes = imageSize ?: OttoEmptyStateImageSizes.DEFAULT,
                imageContentDescription = imageContentDescription,
                colorTint = imageColorTint
            )
        }
        if (animatedVectorDrawableRes != null) {
            OttoEmptyStateScope.AnimatedImage(
                drawableRes = animatedVectorDrawableRes,
                sizes = imageSize ?: OttoEmptyStateImageSizes.DEFAULT,
                imageContentDescription = imageContentDescription
            )
        }
        // A null or empty title is skipped, just as the subtitle and button text are below.
        if (!titleText.isNullOrEmpty()) {
            // The title sits close to the top (grid1x) when no image precedes it, and further down
            // (grid4x) below an image.
            val titleModifier = if (imagePainter == null && animatedVectorDrawableRes == null) {
                Modifier.padding(top = OttoTheme.dimensions.grid1x)
            } else {
                Modifier.padding(top = OttoTheme.dimensions.grid4x)
            }
            OttoEmptyStateScope.Title(title = titleText, modifier = titleModifier)
        }
        if (!subTitleText.isNullOrEmpty()) {
            OttoEmptyStateScope.SubTitle(subTitle = subTitleText)
        }
        // The button needs text to appear. A click handler without text is ignored, and text
        // without a handler still renders a button whose click does nothing.
        if (!ctaText.isNullOrEmpty()) {
            OttoEmptyStateScope.CTAButton(
                text = ctaText,
                onClick = ctaOnClick ?: {},
                contentDescription = ctaContentDescription
            )
        }
    }
}

@Composable
internal fun ComposeComponentsEmptyStatePageContent() {
    OttoTheme {
        // With every argument at its default, the column renders with no children.
        OttoEmptyState()
    }
}

@Composable
fun OttoEmptyStatePreview(
    @PreviewParameter(OttoEmptyStateSampleDataProvider::class) viewState: OttoEmptyStateViewState,
) {
    OttoTheme {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            contentAlignment = Alignment.Center
        ) {
            OttoEmptyState(
                modifier = Modifier,
                animatedVectorDrawableRes = viewState.animatedVectorDrawableRes,
                imagePainter = viewState.imagePainterRes?.let { painterResource(id = it) },
                imageColorTint = viewState.imageColorTint,
                imageSize = viewState.imageSize,
                imageContentDescription = viewState.imageContentDescription,
                titleText = viewState.titleText,
                subTitleText = viewState.subTitleText,
                ctaText = viewState.ctaText,
                ctaOnClick = viewState.ctaOnClick,
                ctaContentDescription = viewState.ctaContentDescription
            )
        }
    }
}
