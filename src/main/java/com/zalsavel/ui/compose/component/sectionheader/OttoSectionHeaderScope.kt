package com.zalsavel.ui.compose.component.sectionheader

import androidx.compose.foundation.layout.LayoutScopeMarker
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable

/**
 * Stateless object; the marker keeps nested lambdas from using this scope implicitly.
 */
@LayoutScopeMarker
@Immutable
public object OttoSectionHeaderScope {
    @Composable
    public fun SectionSpaceAndDivider() {
        OttoSectionHeaderSpacer()
        OttoSectionHeaderDivider()
    }

    @Composable
    public fun SectionSpace() {
        OttoSectionHeaderSpacer()
    }
}
