package com.zalsavel.ui.compose.component.loader

import androidx.compose.foundation.layout.LayoutScopeMarker
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.zalsavel.ui.compose.OttoTheme

/**
 * Scope for [OttoLoader].
 */
@LayoutScopeMarker
object OttoLoaderScope {
    /**
     * Default [Composable] that renders a label for an animation loader.
     *
     * @param text for a label.
     * @param modifier for a label.
     */
    @Composable
    fun Label(
        text: String,
        modifier: Modifier = Modifier
    ) {
        // The label is centred and styled from the current OttoTheme, so a multi-line label stays
        // centred and follows whichever theme wraps the loader.
        Text(
            text = text,
            modifier = modifier,
            textAlign = TextAlign.Center,
            style = OttoTheme.typography.regularSecondary
        )
    }
}
