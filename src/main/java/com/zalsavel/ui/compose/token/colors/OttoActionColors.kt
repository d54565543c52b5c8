/*
 * Maps ten base colours onto a fixed grid of button-style tokens, giving each style a background,
 * border and text colour for the default, hover and disabled states. Every token is assigned once
 * at construction, so a theme builds one instance and reads plain values afterwards. Many tokens
 * share a source argument, so changing one constructor argument moves every token assigned from
 * it.
 */
package com.zalsavel.ui.compose.token.colors

import androidx.compose.ui.graphics.Color

/**
 * Colours of the button styles (background, border, text) in their default, hover (pressed or
 * focused) and disabled states, derived from a theme's few action colours.
 */
class OttoActionColors(
    accent: Color,
    accentHover: Color,
    destructive: Color,
    destructiveHover: Color,
    surface: Color,
    surfaceHover: Color,
    content: Color,
    onSolid: Color,
    disabledBackground: Color,
    disabledContent: Color,
) {
    /**
     * Primary is the solid accent style: background and border follow accent and accentHover, the
     * text stays onSolid in both enabled states, and disabled uses disabledBackground for fill and
     * border with disabledContent for text.
     */
    val primaryBackgroundDefault = accent
    val primaryBackgroundHover = accentHover
    val primaryBackgroundDisabled = disabledBackground
    val primaryBorderDefault = accent
    val primaryBorderHover = accentHover
    val primaryBorderDisabled = disabledBackground
    val primaryTextDefault = onSolid
    val primaryTextHover = onSolid
    val primaryTextDisabled = disabledContent

    /**
     * Secondary sits on surface and uses content for its border and text, so only the background
     * changes on hover. When disabled, its border takes disabledContent rather than
     * disabledBackground.
     */
    val secondaryBackgroundDefaultV2 = surface
    val secondaryBackgroundHoverV2 = surfaceHover
    val secondaryBackgroundDisabledV2 = disabledBackground
    val secondaryBorderDefaultV2 = content
    val secondaryBorderHoverV2 = content
    val secondaryBorderDisabledV2 = disabledContent
    val secondaryTextDefaultV2 = content
    val secondaryTextHoverV2 = content
    val secondaryTextDisabledV2 = disabledContent

    /**
     * Minor has a surface fill that turns surfaceHover on hover and a transparent border in all
     * three states.
     */
    val minorBackgroundDefault = surface
    val minorBackgroundHover = surfaceHover
    val minorBackgroundDisabled = disabledBackground
    val minorBorderDefault = Color.Transparent
    val minorBorderHover = Color.Transparent
    val minorBorderDisabled = Color.Transparent

    /**
     * Destructive is the outlined form: a surface fill with destructive border and text, both
     * turning destructiveHover on hover.
     */
    val destructiveBackgroundDefault = surface
    val destructiveBackgroundHover = surfaceHover
    val destructiveBackgroundDisabled = disabledBackground
    val destructiveBorderDefault = destructive
    val destructiveBorderHover = destructiveHover
    val destructiveBorderDisabled = disabledContent
    val destructiveTextDefault = destructive
    val destructiveTextHover = destructiveHover
    val destructiveTextDisabled = disabledContent

    /**
     * The solid destructive style follows primary, with destructive and destructiveHover in place
     * of accent and accentHover.
     */
    val destructiveSolidBackgroundDefault = destructive
    val destructiveSolidBackgroundHover = destructiveHover
    val destructiveSolidBackgroundDisabled = disabledBackground
    val destructiveSolidBorderDefault = destructive
    val destructiveSolidBorderHover = destructiveHover
    val destructiveSolidBorderDisabled = disabledBackground
    val destructiveSolidTextDefault = onSolid
    val destructiveSolidTextHover = onSolid
    val destructiveSolidTextDisabled = disabledContent

    /**
     * Inline styles draw no fill or border in any state, so only the text colour sets them apart.
     * Inline uses the accent pair, and inline destructive below uses the destructive pair.
     */
    val inlineBackgroundDefault = Color.Transparent
    val inlineBackgroundHover = Color.Transparent
    val inlineBackgroundDisabled = Color.Transparent
    val inlineBorderDefault = Color.Transparent
    val inlineBorderHover = Color.Transparent
    val inlineBorderDisabled = Color.Transparent
    val inlineTextDefault = accent
    val inlineTextHover = accentHover
    val inlineTextDisabled = disabledContent

    val inlineDestructiveBackgroundDefault = Color.Transparent
    val inlineDestructiveBackgroundHover = Color.Transparent
    val inlineDestructiveBackgroundDisabled = Color.Transparent
    val inlineDestructiveBorderDefault = Color.Transparent
    val inlineDestructiveBorderHover = Color.Transparent
    val inlineDestructiveBorderDisabled = Color.Transparent
    val inlineDestructiveTextDefault = destructive
    val inlineDestructiveTextHover = destructiveHover
    val inlineDestructiveTextDisabled = disabledContent
}
