/*
 * Bundles, for each button appearance, resource IDs for stroke, background, ripple, icon and text
 * colours plus a stroke width dimension. These are unresolved resource references, so callers must
 * look them up against resources before applying them.
 */
package com.zalsavel.ui.components.button

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import com.torlatro.internallibgenerator.R

/**
 * Colours (colour state lists) and stroke width of each button style. Declaration order gives
 * the ordinal that b_style values index into.
 */
enum class OttoButtonStyles(
    @ColorRes val strokeColor: Int,
    @ColorRes val backgroundTint: Int,
    @ColorRes val rippleColor: Int,
    @ColorRes val iconTint: Int,
    @ColorRes val textColor: Int,
    @DimenRes val strokeWidth: Int,
) {
    /**
     * A filled style with no outline: the stroke is transparent and the width is the none
     * dimension, while icon and text share the on-solid colour.
     */
    PRIMARY(
        android.R.color.transparent, R.color.otto_button_primary_background, R.color.otto_button_ripple,
        R.color.otto_button_on_solid, R.color.otto_button_on_solid, R.dimen.button_stroke_width_none,
    ),
    /**
     * An outline style whose stroke, icon and text all use one selector.
     */
    SECONDARY(
        R.color.text_secondary_selector_v2, R.color.otto_button_secondary_background, R.color.otto_button_ripple,
        R.color.text_secondary_selector_v2, R.color.text_secondary_selector_v2, R.dimen.button_stroke_width,
    ),
    /**
     * Keeps SECONDARY's background and stroke width, with destructive colour for stroke, icon and
     * text.
     */
    DESTRUCTIVE(
        R.color.otto_button_destructive_text, R.color.otto_button_secondary_background, R.color.otto_button_ripple,
        R.color.otto_button_destructive_text, R.color.otto_button_destructive_text, R.dimen.button_stroke_width,
    ),
    /**
     * PRIMARY's layout with a destructive fill.
     */
    DESTRUCTIVE_SOLID(
        android.R.color.transparent, R.color.otto_button_destructive_background, R.color.otto_button_ripple,
        R.color.otto_button_on_solid, R.color.otto_button_on_solid, R.dimen.button_stroke_width_none,
    ),
    /**
     * Stroke and background are both transparent, so only the link-coloured content and the ripple
     * show.
     */
    INLINE(
        android.R.color.transparent, android.R.color.transparent, R.color.otto_button_ripple,
        R.color.text_link_primary_selector, R.color.text_link_primary_selector, R.dimen.button_stroke_width_none,
    ),
    /**
     * Adding entries after this one keeps existing ordinals fixed, while reordering would change
     * which style each b_style value selects.
     */
    INLINE_DESTRUCTIVE(
        android.R.color.transparent, android.R.color.transparent, R.color.otto_button_ripple,
        R.color.otto_button_destructive_text, R.color.otto_button_destructive_text, R.dimen.button_stroke_width_none,
    ),
}
