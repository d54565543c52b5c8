/*
 * Renders a section header as a Column that first runs an optional caller block, with
 * OttoSectionHeaderScope as receiver, and then draws the text using the minimum height and text
 * style supplied by the header type. The text is marked as an accessibility heading, and a content
 * description is attached only when one is given. PreviewComponent places ListItems rows between
 * headers of several types, so each spacing option can be seen in both dark and light themes.
 */
package com.zalsavel.ui.compose.component.sectionheader

import android.content.res.Configuration
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zalsavel.ui.compose.OttoTheme

@Composable
public fun OttoSectionHeader(
    modifier: Modifier,
    text: String,
    type: OttoSectionHeaderTypes = OttoSectionHeaderTypes.DEFAULT,
    contentDescription: String? = null,
    spaceAndDivider: (@Composable OttoSectionHeaderScope.() -> Unit)? = null
) {
    Column(
        modifier = modifier.wrapContentSize()
    ) {
        // Because the block is emitted before the Text in the Column, any spacer or divider it
        // draws sits above the header text; when the block is null, the text is the only child.
        spaceAndDivider?.invoke(OttoSectionHeaderScope)
        Text(
            text = text,
            modifier = Modifier
                .defaultMinSize(minHeight = type.minHeight())
                .wrapContentSize()
                .padding(horizontal = OttoTheme.dimensions.grid2x, vertical = 0.dp)
                .semantics {
                    // Marking the text as a heading lets screen readers jump from one section
                    // header to the next.
                    heading()
                    // The description is set only when provided; with null, the semantics carry
                    // just the visible text.
                    contentDescription?.let {
                        this.contentDescription = it
                    }
                },
            style = type.textStyle()
        )
    }
}


@Preview(
    group = "Dark Theme",
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    showBackground = true,
    showSystemUi = false
)
@Preview(
    group = "Light Theme",
    uiMode = Configuration.UI_MODE_NIGHT_NO,
    showBackground = true,
    showSystemUi = false
)
@Composable
private fun PreviewComponent() {
    OttoTheme {
        Column {
            ListItems()
            OttoSectionHeader(
                modifier = Modifier,
                text = "Section header",
                type = OttoSectionHeaderTypes.SECONDARY,
            )
            ListItems()
            OttoSectionHeader(
                modifier = Modifier,
                text = "Section header",
                type = OttoSectionHeaderTypes.SECTION2,
            ) {
                SectionSpace()
            }
            ListItems()
            OttoSectionHeader(
                modifier = Modifier,
                text = "Section header",
                type = OttoSectionHeaderTypes.SECTION3,
            ) {
                SectionSpaceAndDivider()
            }

            ListItems()
            OttoSectionHeader(
                modifier = Modifier,
                text = "App bar title",
                type = OttoSectionHeaderTypes.APP_BAR_TITLE,
            )

            ListItems()
        }
    }
}

/**
 * Three identical padded rows stand in for list content, so the spacing around each header shows
 * in the preview.
 */
@Composable
internal fun ListItems() {
    Text(
        text = "Item1",
        modifier = Modifier.padding(
            horizontal = OttoTheme.dimensions.grid2x,
            vertical = OttoTheme.dimensions.grid1x
        ),
        style = OttoTheme.typography.regular
    )

    Text(
        text = "Item1",
        modifier = Modifier.padding(
            horizontal = OttoTheme.dimensions.grid2x,
            vertical = OttoTheme.dimensions.grid1x
        ),
        style = OttoTheme.typography.regular
    )
    Text(
        text = "Item1",
        modifier = Modifier.padding(
            horizontal = OttoTheme.dimensions.grid2x,
            vertical = OttoTheme.dimensions.grid1x
        ),
        style = OttoTheme.typography.regular
    )
}
