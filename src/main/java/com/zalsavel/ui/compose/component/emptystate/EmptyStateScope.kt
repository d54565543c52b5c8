/*
 * Builds and shows an empty state. EmptyStateScope collects the image, texts and call to action
 * into an OttoEmptyStateViewState, replacing it with a copy on each call. rememberEmptyStateState
 * runs a builder on a fresh scope and caches the result, and OttoEmptyStateSlot passes that state
 * field by field to OttoEmptyState. OttoEmptyStateScope holds composable pieces that each fix
 * their own size, padding, alignment and theme text style.
 */
package com.zalsavel.ui.compose.component.emptystate

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import com.zalsavel.ui.compose.OttoTheme
import com.zalsavel.ui.compose.component.button.OttoButton
import com.zalsavel.ui.compose.component.button.OttoButtonStyles
import com.zalsavel.ui.compose.component.button.OttoButtonTypes
import com.zalsavel.ui.compose.util.AnimatedVectorDrawable

/** The parts that an empty state is made of. */
object OttoEmptyStateScope {
    @Composable
    fun StaticImage(imagePainter: Painter, sizes: OttoEmptyStateImageSizes, imageContentDescription: String?, colorTint: Color?) {
        // A null colorTint leaves the painter's own colours; otherwise ColorFilter.tint recolours
        // it using the default SrcIn blend mode.
        Image(
            painter = imagePainter,
            contentDescription = imageContentDescription,
            modifier = Modifier.size(sizes.size),
            colorFilter = colorTint?.let { ColorFilter.tint(it) },
        )
    }

    @Composable
    fun AnimatedImage(@DrawableRes drawableRes: Int, sizes: OttoEmptyStateImageSizes, imageContentDescription: String?) {
        // Same size rule as StaticImage, but drawableRes must be an animated vector drawable, and
        // no tint is applied.
        AnimatedVectorDrawable(
            modifier = Modifier.size(sizes.size),
            animatedVectorDrawableRes = drawableRes,
            contentDescription = imageContentDescription,
        )
    }

    @Composable
    fun Title(title: String, modifier: Modifier = Modifier) {
        Text(text = title, modifier = modifier, textAlign = TextAlign.Center, style = OttoTheme.typography.title2)
    }

    @Composable
    fun SubTitle(subTitle: String) {
        // A top padding of grid1x separates it from whatever sits above it.
        Text(
            text = subTitle,
            modifier = Modifier.padding(top = OttoTheme.dimensions.grid1x),
            textAlign = TextAlign.Center,
            style = OttoTheme.typography.regularSecondary,
        )
    }

    @Composable
    fun CTAButton(text: String, onClick: () -> Unit, contentDescription: String?) {
        // This is always a small secondary button padded grid3x from above, and its text is its
        // only content.
        OttoButton(
            onClick = onClick,
            modifier = Modifier.padding(top = OttoTheme.dimensions.grid3x),
            types = OttoButtonTypes.SMALL,
            styles = OttoButtonStyles.SECONDARY,
            contentDescription = contentDescription,
        ) { Text(text) }
    }
}

/** Collects what an empty state shows, for [OttoEmptyStateScope]'s builder. */
class EmptyStateScope {
    /**
     * Starts from the view state's defaults. Each call below replaces only its own fields, so when
     * a call is repeated, the later one wins.
     */
    internal var viewState = OttoEmptyStateViewState()

    fun image(@DrawableRes painterRes: Int, size: OttoEmptyStateImageSizes = OttoEmptyStateImageSizes.DEFAULT) {
        // size resets to DEFAULT when it is omitted, even if an earlier image call set a different
        // size, because both fields are written together.
        viewState = viewState.copy(imagePainterRes = painterRes, imageSize = size)
    }

    fun title(text: String) {
        viewState = viewState.copy(titleText = text)
    }

    fun subTitle(text: String) {
        viewState = viewState.copy(subTitleText = text)
    }

    fun cta(text: String, onClick: () -> Unit) {
        viewState = viewState.copy(ctaText = text, ctaOnClick = onClick)
    }
}

@Composable
fun rememberEmptyStateState(builder: EmptyStateScope.() -> Unit): OttoEmptyStateViewState =
    remember(builder) { EmptyStateScope().apply(builder).viewState }

@Composable
fun OttoEmptyStateSlot(viewState: OttoEmptyStateViewState, modifier: Modifier = Modifier) {
    // imagePainterRes becomes a painter here, inside composition, so the view state only holds the
    // resource id; a null id passes no painter.
    OttoEmptyState(
        modifier = modifier,
        animatedVectorDrawableRes = viewState.animatedVectorDrawableRes,
        imagePainter = viewState.imagePainterRes?.let { painterResource(id = it) },
        imageColorTint = viewState.imageColorTint,
        imageSize = viewState.imageSize,
        imageContentDescription = viewState.imageContentDescription,
        titleText = viewState.titleText,
        subTitleText = viewState.subTitleText,
        ctaText = viewState.ctaText,
        ctaOnClick = viewState.ctaOnClick,
        ctaContentDescription = viewState.ctaContentDescription,
    )
}
