/*
 * Renders a pill-shaped Material Button whose size comes from an OttoButtonTypes value (minimum
 * height, text size, line height) and whose look comes from an OttoButtonStyles value (colors,
 * border, underline for inline styles). Colors are resolved once per composition from the style's
 * color selector, which receives the shared interaction source and the enabled flag, and then feed
 * the Button colors, its border and the text style given to the content. Children such as plain
 * Text inherit font, size, color and decoration through ProvideTextStyle rather than setting them.
 * A preview composable lays out each type and style pairing in a scrolling column, with a final
 * button that toggles the enabled state of all the others.
 */
package com.zalsavel.ui.compose.component.button

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import com.zalsavel.ui.compose.OttoTheme
import com.zalsavel.ui.compose.token.typographies.OttoFontFamily

/**
 * This composable is the Otto Button it is composed of [Button]
 *
 * @param onClick the function to be triggered when the button is clicked.
 * @param modifier Modifier to be applied to the button.
 * @param interactionSource The [MutableInteractionSource] representing the stream of [Interaction]s
 * @param types The [OttoButtonTypes] applied to the button such as line height and text size
 * @param styles The [OttoButtonStyles] applied to the button such as color and outlined
 * @param enabled Controls the enabled state of the button.
 * @param contentDescription Content description to be read by talkback.
 * @param content Required to set the content of the button.
 *
 * @see [Button]
 */
@Composable
public fun OttoButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    types: OttoButtonTypes = OttoButtonTypes.DEFAULT,
    styles: OttoButtonStyles = OttoButtonStyles.PRIMARY,
    enabled: Boolean = true,
    contentDescription: String? = null,
    content: @Composable () -> Unit
) {
    // The selector gets the same interactionSource that is later passed to Button, so whatever it
    // derives from interactions follows this button's own presses and focus; handing Button a
    // different source would cut that link.
    val colorSelector = styles.buttonColorSelector(
        interactionSource = interactionSource,
        isEnabled = enabled
    )
    // Both colors are read once and reused three ways: in Material's enabled slots, in its
    // disabled slots and in the text style, so all three stay consistent.
    val backgroundColor = colorSelector.backgroundColor
    val contentColor = colorSelector.contentColor

    // The caller's modifier comes first, then defaultMinSize applies types.minHeight only where
    // incoming constraints set no minimum of their own, so a caller-set height still wins.
    val defaultModifier = modifier
        .defaultMinSize(minHeight = types.minHeight)
        .semantics {
            // With a null description nothing is added here, and the node carries no description
            // of its own.
            if (contentDescription != null) {
                this.contentDescription = contentDescription
            }
        }

    // The underline is put into the provided text style below, so every Text child of an
    // inline-style button inherits it without setting it itself.
    val textDecoration = if (styles.isInline()) TextDecoration.Underline else null

    // Setting elevation to null removes the shadow and its press animation. Passing the enabled
    // colors as the disabled colors stops Material from applying its own disabled tint, so any
    // disabled look must come from the selector. RoundedCornerShape(50) means 50 percent corners:
    // on a 48dp-tall button the radius is 24dp, which gives a full pill. Only horizontal padding
    // is set, so height comes from minHeight and the content.
    Button(
        onClick = onClick,
        modifier = defaultModifier,
        enabled = enabled,
        interactionSource = interactionSource,
        elevation = null,
        border = colorSelector.borderStroke,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = backgroundColor,
            contentColor = contentColor,
            disabledBackgroundColor = backgroundColor,
            disabledContentColor = contentColor
        ),
        contentPadding = PaddingValues(horizontal = OttoTheme.dimensions.grid2x),
        shape = RoundedCornerShape(50)
    ) {
        // Material's ProvideTextStyle merges this style with the current LocalTextStyle, so these
        // fields override the ambient values. A Text child that passes its own style still
        // overrides them. Letter spacing is forced to 0.sp so theme spacing does not leak in.
        ProvideTextStyle(
            TextStyle(
                color = contentColor,
                fontSize = types.textSize,
                fontFamily = OttoFontFamily.paypal_open_medium,
                letterSpacing = 0.sp,
                textDecoration = textDecoration,
                textAlign = TextAlign.Center,
                lineHeight = types.lineHeight
            ),
            content = content
        )
    }
}

@Composable
public fun OttoButtonPreviewContent() {
    // The background is applied before verticalScroll, so it fills the viewport rather than only
    // the scrolled content. Scrolling is needed because three sections of buttons exceed one
    // screen.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(OttoTheme.colors.backgroundColors.default)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // One remembered flag drives the enabled parameter of every button below except the last,
        // so toggling it recomposes the whole set at once.
        var enabledButton by remember {
            mutableStateOf(true)
        }
        Text(
            modifier = Modifier.padding(OttoTheme.dimensions.grid2x),
            text = "Button Default",
            style = OttoTheme.typography.largeBold
        )

        // types and styles are omitted here to show the defaults, DEFAULT and PRIMARY. This is the
        // only preview button with a contentDescription.
        OttoButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(OttoTheme.dimensions.grid2x),
            onClick = { },
            enabled = enabledButton,
            contentDescription = "This is Default Button",
            content = { Text("Default") }
        )
        OttoButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(OttoTheme.dimensions.grid2x),
            types = OttoButtonTypes.DEFAULT,
            styles = OttoButtonStyles.SECONDARY,
            onClick = { },
            enabled = enabledButton,
            content = { Text("DEFAULT - Secondary") }
        )
        OttoButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(OttoTheme.dimensions.grid2x),
            types = OttoButtonTypes.DEFAULT,
            styles = OttoButtonStyles.DESTRUCTIVE,
            onClick = { },
            enabled = enabledButton,
            content = { Text("DEFAULT - Destructive") }
        )
        OttoButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(OttoTheme.dimensions.grid2x),
            types = OttoButtonTypes.DEFAULT,
            styles = OttoButtonStyles.DESTRUCTIVE_SOLID,
            onClick = { },
            enabled = enabledButton,
            content = { Text("DEFAULT - Destructive Solid") }
        )
        OttoButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(OttoTheme.dimensions.grid2x),
            types = OttoButtonTypes.DEFAULT,
            styles = OttoButtonStyles.INLINE,
            onClick = { },
            enabled = enabledButton,
            content = { Text("DEFAULT - Inline") }
        )
        OttoButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(OttoTheme.dimensions.grid2x),
            types = OttoButtonTypes.DEFAULT,
            styles = OttoButtonStyles.INLINE_DESTRUCTIVE,
            onClick = { },
            enabled = enabledButton,
            content = { Text("DEFAULT - Inline Destructive") }
        )

        // The small and compact sections drop fillMaxWidth, so those buttons take their content's
        // width and show how each size type looks at natural width.
        Text(
            modifier = Modifier.padding(OttoTheme.dimensions.grid2x),
            text = "Button Small",
            style = OttoTheme.typography.largeBold
        )
        OttoButton(
            modifier = Modifier.padding(OttoTheme.dimensions.grid2x),
            types = OttoButtonTypes.SMALL,
            onClick = { },
            enabled = enabledButton,
            content = { Text("Small") }
        )
        OttoButton(
            modifier = Modifier.padding(OttoTheme.dimensions.grid2x),
            types = OttoButtonTypes.SMALL,
            styles = OttoButtonStyles.SECONDARY,
            onClick = { },
            enabled = enabledButton,
            content = { Text("SMALL - Secondary") }
        )
        OttoButton(
            modifier = Modifier.padding(OttoTheme.dimensions.grid2x),
            types = OttoButtonTypes.SMALL,
            styles = OttoButtonStyles.DESTRUCTIVE,
            onClick = { },
            enabled = enabledButton,
            content = { Text("SMALL - Destructive") }
        )
        OttoButton(
            modifier = Modifier.padding(OttoTheme.dimensions.grid2x),
            types = OttoButtonTypes.SMALL,
            styles = OttoButtonStyles.DESTRUCTIVE_SOLID,
            onClick = { },
            enabled = enabledButton,
            content = { Text("SMALL - Destructive Solid") }
        )
        OttoButton(
            modifier = Modifier.padding(OttoTheme.dimensions.grid2x),
            types = OttoButtonTypes.SMALL,
            styles = OttoButtonStyles.INLINE,
            onClick = { },
            enabled = enabledButton,
            content = { Text("SMALL - Inline") }
        )
        OttoButton(
            modifier = Modifier.padding(OttoTheme.dimensions.grid2x),
            types = OttoButtonTypes.SMALL,
            styles = OttoButtonStyles.INLINE_DESTRUCTIVE,
            onClick = { },
            enabled = enabledButton,
            content = { Text("SMALL - Inline Destructive") }
        )

        Text(
            modifier = Modifier.padding(OttoTheme.dimensions.grid2x),
            text = "Button Compact",
            style = OttoTheme.typography.largeBold
        )
        OttoButton(
            modifier = Modifier.padding(OttoTheme.dimensions.grid2x),
            types = OttoButtonTypes.COMPACT,
            onClick = { },
            enabled = enabledButton,
            content = { Text("Compact") }
        )
        OttoButton(
            modifier = Modifier.padding(OttoTheme.dimensions.grid2x),
            types = OttoButtonTypes.COMPACT,
            styles = OttoButtonStyles.SECONDARY,
            onClick = { },
            enabled = enabledButton,
            content = { Text("COMPACT - Secondary") }
        )
        OttoButton(
            modifier = Modifier.padding(OttoTheme.dimensions.grid2x),
            types = OttoButtonTypes.COMPACT,
            styles = OttoButtonStyles.DESTRUCTIVE,
            onClick = { },
            enabled = enabledButton,
            content = { Text("COMPACT - Destructive") }
        )
        OttoButton(
            modifier = Modifier.padding(OttoTheme.dimensions.grid2x),
            types = OttoButtonTypes.COMPACT,
            styles = OttoButtonStyles.DESTRUCTIVE_SOLID,
            onClick = { },
            enabled = enabledButton,
            content = { Text("COMPACT - Destructive Solid") }
        )
        OttoButton(
            modifier = Modifier.padding(OttoTheme.dimensions.grid2x),
            types = OttoButtonTypes.COMPACT,
            styles = OttoButtonStyles.INLINE,
            onClick = { },
            enabled = enabledButton,
            content = { Text("COMPACT - Inline") }
        )
        OttoButton(
            modifier = Modifier.padding(OttoTheme.dimensions.grid2x),
            types = OttoButtonTypes.COMPACT,
            styles = OttoButtonStyles.INLINE_DESTRUCTIVE,
            onClick = { },
            enabled = enabledButton,
            content = { Text("COMPACT - Inline Destructive") }
        )
        // This toggle is always enabled, so it can switch the others back on after disabling them.
        // Its label reads enabledButton, so it names the action the next click will take.
        OttoButton(
            modifier = Modifier.padding(OttoTheme.dimensions.grid2x),
            types = OttoButtonTypes.COMPACT,
            styles = OttoButtonStyles.PRIMARY,
            onClick = { enabledButton = !enabledButton },
            enabled = true,
            content = { Text(if (enabledButton) "Disable Above Button's" else "Enable Above Button's") }
        )
    }
}

/**
 * The preview wraps the content in OttoTheme so the theme lookups inside it resolve when the tool
 * renders it.
 */
@Preview(showBackground = true)
@Composable
private fun OttoButtonPreview() {
    OttoTheme {
        OttoButtonPreviewContent()
    }
}
