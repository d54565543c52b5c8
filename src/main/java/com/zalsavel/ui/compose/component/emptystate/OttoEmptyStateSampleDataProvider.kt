/*
 * Supplies ten sample OttoEmptyStateViewState values for Compose previews. Each is built with
 * named arguments, so any field left out keeps its data-class default. The samples step through
 * combinations: an image alone, then adding a title, subtitle, tint and CTA, then each image size.
 * They also include an animated vector drawable in place of a painter resource, and states with no
 * image at all, one of which carries a very long subtitle.
 */
package com.zalsavel.ui.compose.component.emptystate

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.zalsavel.ui.compose.token.colors.OttoColorPalette
import com.torlatro.internallibgenerator.R

class OttoEmptyStateSampleDataProvider : PreviewParameterProvider<OttoEmptyStateViewState> {

    /**
     * The custom getter builds a new sequence, with new no-op ctaOnClick lambdas, on every read
     * instead of holding one instance. Every sample that sets ctaText also sets an empty
     * ctaOnClick. Samples without an image leave imageSize at DEFAULT.
     */
    override val values: Sequence<OttoEmptyStateViewState>
        get() = sequenceOf(
            OttoEmptyStateViewState(
                imagePainterRes = R.drawable.otto_icon_symbols_id_card_l,
                imageSize = OttoEmptyStateImageSizes.SMALL,
            ),
            OttoEmptyStateViewState(
                imagePainterRes = R.drawable.otto_icon_symbols_id_card_l,
                imageSize = OttoEmptyStateImageSizes.SMALL,
                titleText = "Title",
            ),
            OttoEmptyStateViewState(
                imagePainterRes = R.drawable.otto_icon_symbols_id_card_l,
                imageSize = OttoEmptyStateImageSizes.SMALL,
                titleText = "Title",
                subTitleText = "Sub Title",
            ),
            OttoEmptyStateViewState(
                imagePainterRes = R.drawable.otto_icon_symbols_id_card_l,
                imageColorTint = OttoColorPalette.salmon70,
                imageSize = OttoEmptyStateImageSizes.SMALL,
                titleText = "Title",
                subTitleText = "Sub Title",
                ctaText = "Click",
                ctaOnClick = {},
            ),
            OttoEmptyStateViewState(
                titleText = "Title",
                subTitleText = "Here is a very very very very very very   very very very very very  very very very very very  very very very very very  very very very very very  very very very very very  very very very very very  very very very very very very very very very very  very very very very very long text",
                ctaText = "Click",
                ctaOnClick = {},
            ),
            OttoEmptyStateViewState(
                imagePainterRes = R.drawable.otto_icon_symbols_id_card_l,
                imageSize = OttoEmptyStateImageSizes.MEDIUM,
                titleText = "Title",
                subTitleText = "Sub Title",
                ctaText = "Click",
                ctaOnClick = {},
            ),
            OttoEmptyStateViewState(
                imagePainterRes = R.drawable.otto_icon_symbols_id_card_l,
                imageSize = OttoEmptyStateImageSizes.LARGE,
                titleText = "Title",
                subTitleText = "Sub Title",
                ctaText = "Click",
                ctaOnClick = {},
            ),
            OttoEmptyStateViewState(
                animatedVectorDrawableRes = R.drawable.anim_stamp,
                imageSize = OttoEmptyStateImageSizes.SMALL,
                titleText = "Title",
                subTitleText = "Sub Title",
                ctaText = "Click",
                ctaOnClick = {},
            ),
            OttoEmptyStateViewState(
                imagePainterRes = R.drawable.otto_icon_symbols_id_card_l,
                imageColorTint = OttoColorPalette.salmon70,
                imageSize = OttoEmptyStateImageSizes.SMALL,
                titleText = "Title",
            ),
            OttoEmptyStateViewState(
                titleText = "Title",
                subTitleText = "Sub Title",
            ),
        )
}
