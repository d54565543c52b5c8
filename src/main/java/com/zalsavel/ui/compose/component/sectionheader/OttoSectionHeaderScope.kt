/*
 * Provides the receiver scope for OttoSectionHeader's spaceAndDivider block, as a stateless object
 * whose functions emit either a top spacer alone or a spacer followed by a divider.
 * @LayoutScopeMarker stops members of outer scopes from being called implicitly inside nested
 * lambdas.
 */
package com.zalsavel.ui.compose.component.sectionheader

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.LayoutScopeMarker
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.Modifier

import com.zalsavel.ui.compose.OttoTheme

@LayoutScopeMarker
@Immutable
public object OttoSectionHeaderScope {
    @Composable
    public fun SectionSpaceAndDivider() {
        OttoSectionHeaderSpacer()
        // The spacer comes first so the gap lies above the divider, leaving the line directly over
        // the header text.
        OttoSectionHeaderDivider()
    }

    @Composable
    public fun SectionSpace() {
        OttoSectionHeaderSpacer()
    }
}

/**
 * Creates a divider with default padding and color
 */

@Composable
internal fun OttoSectionHeaderDivider() {
    // Padding is applied before height and background, so the coloured strip is inset by grid2x on
    // each side and lines up with the header text.
    Box(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = OttoTheme.dimensions.grid2x)
        .height(OttoTheme.dimensions.defaultDividerHeight)
        .background(OttoTheme.colors.borderColors.divider))
}

/**
 * Creates a default spacer
 */
@Composable
internal fun OttoSectionHeaderSpacer() {
    // The Spacer has no height of its own, so its vertical size comes only from the grid3x top
    // padding.
    Spacer(modifier = Modifier
        .fillMaxWidth()
        .padding(top = OttoTheme.dimensions.grid3x))
}
