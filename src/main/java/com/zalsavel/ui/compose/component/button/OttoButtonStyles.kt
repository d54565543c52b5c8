/*
 * Maps a button style and the button's current interaction state to one set of colors. A caller
 * picks an OttoButtonStyles entry and calls buttonColorSelector with the button's
 * MutableInteractionSource and enabled flag. The entry forwards to its own selector function,
 * which reads four OttoButtonColors from the theme's action colors and passes them to the shared
 * private colorSelector. colorSelector observes press and focus on the interaction source and
 * returns one of the four, so the result follows interactions as the button recomposes. isInline
 * lets callers tell the two inline styles from the other five.
 */
package com.zalsavel.ui.compose.component.button

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import com.zalsavel.ui.compose.OttoTheme

/**
 * Each of the seven entries overrides buttonColorSelector with a single call to one selector
 * function below. No two entries share a selector, so the entry alone decides which theme tokens a
 * button uses. Adding a style means adding an entry here and a selector function that builds its
 * four states.
 */
enum class OttoButtonStyles {
    PRIMARY {
        @Composable
        override fun buttonColorSelector(
            interactionSource: MutableInteractionSource,
            isEnabled: Boolean
        ): OttoButtonColors = primaryColorSelector(interactionSource, isEnabled)
    },
    SECONDARY {
        @Composable
        override fun buttonColorSelector(
            interactionSource: MutableInteractionSource,
            isEnabled: Boolean
        ): OttoButtonColors = secondaryColorSelector(interactionSource, isEnabled)
    },
    DESTRUCTIVE {
        @Composable
        override fun buttonColorSelector(
            interactionSource: MutableInteractionSource,
            isEnabled: Boolean
        ): OttoButtonColors = destructiveColorSelector(interactionSource, isEnabled)
    },
    DESTRUCTIVE_SOLID {
        @Composable
        override fun buttonColorSelector(
            interactionSource: MutableInteractionSource,
            isEnabled: Boolean
        ): OttoButtonColors = destructiveSolidColorSelector(interactionSource, isEnabled)
    },
    MINOR {
        @Composable
        override fun buttonColorSelector(
            interactionSource: MutableInteractionSource,
            isEnabled: Boolean
        ): OttoButtonColors = minorColorSelector(interactionSource, isEnabled)
    },
    INLINE {
        // Overrides the default false. Only this entry and INLINE_DESTRUCTIVE report true.
        @Composable
        override fun isInline(): Boolean = true

        @Composable
        override fun buttonColorSelector(
            interactionSource: MutableInteractionSource,
            isEnabled: Boolean
        ): OttoButtonColors = inlineColorSelector(interactionSource, isEnabled)
    },
    INLINE_DESTRUCTIVE {
        @Composable
        override fun isInline(): Boolean = true

        @Composable
        override fun buttonColorSelector(
            interactionSource: MutableInteractionSource,
            isEnabled: Boolean
        ): OttoButtonColors = inlineDestructiveColorSelector(interactionSource, isEnabled)
    };

    /**
     * Must run inside composition because every implementation reads the theme and collects
     * interaction state. Pass the same interactionSource that is attached to the button itself.
     * Otherwise no press or focus events arrive, and the result stays on the disabled or idle
     * colors.
     */
    @Composable
    abstract fun buttonColorSelector(
        interactionSource: MutableInteractionSource,
        isEnabled: Boolean
    ): OttoButtonColors

    @Composable
    open fun isInline(): Boolean = false
}

/**
 * Pressed and focused both use the primary hover tokens, so pressing and focusing look the same.
 * Only the disabled and idle sets have their own tokens.
 */
@Composable
internal fun primaryColorSelector(
    interactionSource: MutableInteractionSource,
    isEnabled: Boolean,
): OttoButtonColors {
    return colorSelector(
        interactionSource = interactionSource,
        disabledState = OttoButtonColors(
            backgroundColor = OttoTheme.colors.actionColors.primaryBackgroundDisabled,
            borderColor = OttoTheme.colors.actionColors.primaryBorderDisabled,
            contentColor = OttoTheme.colors.actionColors.primaryTextDisabled,
        ),
        isEnabled = isEnabled,
        pressedState = OttoButtonColors(
            backgroundColor = OttoTheme.colors.actionColors.primaryBackgroundHover,
            borderColor = OttoTheme.colors.actionColors.primaryBorderHover,
            contentColor = OttoTheme.colors.actionColors.primaryTextHover,
        ),
        focusedState = OttoButtonColors(
            backgroundColor = OttoTheme.colors.actionColors.primaryBackgroundHover,
            borderColor = OttoTheme.colors.actionColors.primaryBorderHover,
            contentColor = OttoTheme.colors.actionColors.primaryTextHover,
        ),
        idleState = OttoButtonColors(
            backgroundColor = OttoTheme.colors.actionColors.primaryBackgroundDefault,
            borderColor = OttoTheme.colors.actionColors.primaryBorderDefault,
            contentColor = OttoTheme.colors.actionColors.primaryTextDefault,
        )
    )
}

/**
 * Reads the V2 secondary tokens for all four states. Pressed and focused again share the hover
 * set.
 */
@Composable
internal fun secondaryColorSelector(
    interactionSource: MutableInteractionSource,
    isEnabled: Boolean,
): OttoButtonColors {
    return colorSelector(
        interactionSource = interactionSource,
        disabledState = OttoButtonColors(
            backgroundColor = OttoTheme.colors.actionColors.secondaryBackgroundDisabledV2,
            borderColor = OttoTheme.colors.actionColors.secondaryBorderDisabledV2,
            contentColor = OttoTheme.colors.actionColors.secondaryTextDisabledV2,
        ),
        isEnabled = isEnabled,
        pressedState = OttoButtonColors(
            backgroundColor = OttoTheme.colors.actionColors.secondaryBackgroundHoverV2,
            borderColor = OttoTheme.colors.actionColors.secondaryBorderHoverV2,
            contentColor = OttoTheme.colors.actionColors.secondaryTextHoverV2,
        ),
        focusedState = OttoButtonColors(
            backgroundColor = OttoTheme.colors.actionColors.secondaryBackgroundHoverV2,
            borderColor = OttoTheme.colors.actionColors.secondaryBorderHoverV2,
            contentColor = OttoTheme.colors.actionColors.secondaryTextHoverV2,
        ),
        idleState = OttoButtonColors(
            backgroundColor = OttoTheme.colors.actionColors.secondaryBackgroundDefaultV2,
            borderColor = OttoTheme.colors.actionColors.secondaryBorderDefaultV2,
            contentColor = OttoTheme.colors.actionColors.secondaryTextDefaultV2,
        )
    )
}

/**
 * Same four-state layout as primaryColorSelector, reading the destructive tokens. Pressed and
 * focused both resolve to the hover set.
 */
@Composable
internal fun destructiveColorSelector(
    interactionSource: MutableInteractionSource,
    isEnabled: Boolean,
): OttoButtonColors {
    return colorSelector(
        interactionSource = interactionSource,
        disabledState = OttoButtonColors(
            backgroundColor = OttoTheme.colors.actionColors.destructiveBackgroundDisabled,
            borderColor = OttoTheme.colors.actionColors.destructiveBorderDisabled,
            contentColor = OttoTheme.colors.actionColors.destructiveTextDisabled,
        ),
        isEnabled = isEnabled,
        pressedState = OttoButtonColors(
            backgroundColor = OttoTheme.colors.actionColors.destructiveBackgroundHover,
            borderColor = OttoTheme.colors.actionColors.destructiveBorderHover,
            contentColor = OttoTheme.colors.actionColors.destructiveTextHover,
        ),
        focusedState = OttoButtonColors(
            backgroundColor = OttoTheme.colors.actionColors.destructiveBackgroundHover,
            borderColor = OttoTheme.colors.actionColors.destructiveBorderHover,
            contentColor = OttoTheme.colors.actionColors.destructiveTextHover,
        ),
        idleState = OttoButtonColors(
            backgroundColor = OttoTheme.colors.actionColors.destructiveBackgroundDefault,
            borderColor = OttoTheme.colors.actionColors.destructiveBorderDefault,
            contentColor = OttoTheme.colors.actionColors.destructiveTextDefault,
        )
    )
}

/**
 * Mirrors destructiveColorSelector but reads the destructiveSolid tokens instead. Which of the two
 * a button gets depends only on whether its entry is DESTRUCTIVE or DESTRUCTIVE_SOLID.
 */
@Composable
internal fun destructiveSolidColorSelector(
    interactionSource: MutableInteractionSource,
    isEnabled: Boolean,
): OttoButtonColors {
    return colorSelector(
        interactionSource = interactionSource,
        disabledState = OttoButtonColors(
            backgroundColor = OttoTheme.colors.actionColors.destructiveSolidBackgroundDisabled,
            borderColor = OttoTheme.colors.actionColors.destructiveSolidBorderDisabled,
            contentColor = OttoTheme.colors.actionColors.destructiveSolidTextDisabled,
        ),
        isEnabled = isEnabled,
        pressedState = OttoButtonColors(
            backgroundColor = OttoTheme.colors.actionColors.destructiveSolidBackgroundHover,
            borderColor = OttoTheme.colors.actionColors.destructiveSolidBorderHover,
            contentColor = OttoTheme.colors.actionColors.destructiveSolidTextHover,
        ),
        focusedState = OttoButtonColors(
            backgroundColor = OttoTheme.colors.actionColors.destructiveSolidBackgroundHover,
            borderColor = OttoTheme.colors.actionColors.destructiveSolidBorderHover,
            contentColor = OttoTheme.colors.actionColors.destructiveSolidTextHover,
        ),
        idleState = OttoButtonColors(
            backgroundColor = OttoTheme.colors.actionColors.destructiveSolidBackgroundDefault,
            borderColor = OttoTheme.colors.actionColors.destructiveSolidBorderDefault,
            contentColor = OttoTheme.colors.actionColors.destructiveSolidTextDefault,
        )
    )
}

/**
 * Mixes token families. Background and border come from the minor tokens, while text comes from
 * the secondary V2 tokens. Changing a secondary V2 text color therefore also changes minor
 * buttons.
 */
@Composable
internal fun minorColorSelector(
    interactionSource: MutableInteractionSource,
    isEnabled: Boolean,
): OttoButtonColors {
    return colorSelector(
        interactionSource = interactionSource,
        disabledState = OttoButtonColors(
            backgroundColor = OttoTheme.colors.actionColors.minorBackgroundDisabled,
            borderColor = OttoTheme.colors.actionColors.minorBorderDisabled,
            contentColor = OttoTheme.colors.actionColors.secondaryTextDisabledV2,
        ),
        isEnabled = isEnabled,
        pressedState = OttoButtonColors(
            backgroundColor = OttoTheme.colors.actionColors.minorBackgroundHover,
            borderColor = OttoTheme.colors.actionColors.minorBorderHover,
            contentColor = OttoTheme.colors.actionColors.secondaryTextHoverV2,
        ),
        focusedState = OttoButtonColors(
            backgroundColor = OttoTheme.colors.actionColors.minorBackgroundHover,
            borderColor = OttoTheme.colors.actionColors.minorBorderHover,
            contentColor = OttoTheme.colors.actionColors.secondaryTextHoverV2,
        ),
        idleState = OttoButtonColors(
            backgroundColor = OttoTheme.colors.actionColors.minorBackgroundDefault,
            borderColor = OttoTheme.colors.actionColors.minorBorderDefault,
            contentColor = OttoTheme.colors.actionColors.secondaryTextDefaultV2,
        )
    )
}

/**
 * Reads the inline tokens for every state. The enum pairs it with isInline returning true.
 */
@Composable
internal fun inlineColorSelector(
    interactionSource: MutableInteractionSource,
    isEnabled: Boolean,
): OttoButtonColors {
    return colorSelector(
        interactionSource = interactionSource,
        disabledState = OttoButtonColors(
            backgroundColor = OttoTheme.colors.actionColors.inlineBackgroundDisabled,
            borderColor = OttoTheme.colors.actionColors.inlineBorderDisabled,
            contentColor = OttoTheme.colors.actionColors.inlineTextDisabled,
        ),
        isEnabled = isEnabled,
        pressedState = OttoButtonColors(
            backgroundColor = OttoTheme.colors.actionColors.inlineBackgroundHover,
            borderColor = OttoTheme.colors.actionColors.inlineBorderHover,
            contentColor = OttoTheme.colors.actionColors.inlineTextHover,
        ),
        focusedState = OttoButtonColors(
            backgroundColor = OttoTheme.colors.actionColors.inlineBackgroundHover,
            borderColor = OttoTheme.colors.actionColors.inlineBorderHover,
            contentColor = OttoTheme.colors.actionColors.inlineTextHover,
        ),
        idleState = OttoButtonColors(
            backgroundColor = OttoTheme.colors.actionColors.inlineBackgroundDefault,
            borderColor = OttoTheme.colors.actionColors.inlineBorderDefault,
            contentColor = OttoTheme.colors.actionColors.inlineTextDefault,
        )
    )
}

/**
 * Reads the inlineDestructive tokens for every state, with pressed and focused sharing the hover
 * set. Its enum entry is the second style whose isInline returns true.
 */
@Composable
internal fun inlineDestructiveColorSelector(
    interactionSource: MutableInteractionSource,
    isEnabled: Boolean,
): OttoButtonColors {
    return colorSelector(
        interactionSource = interactionSource,
        disabledState = OttoButtonColors(
            backgroundColor = OttoTheme.colors.actionColors.inlineDestructiveBackgroundDisabled,
            borderColor = OttoTheme.colors.actionColors.inlineDestructiveBorderDisabled,
            contentColor = OttoTheme.colors.actionColors.inlineDestructiveTextDisabled,
        ),
        isEnabled = isEnabled,
        pressedState = OttoButtonColors(
            backgroundColor = OttoTheme.colors.actionColors.inlineDestructiveBackgroundHover,
            borderColor = OttoTheme.colors.actionColors.inlineDestructiveBorderHover,
            contentColor = OttoTheme.colors.actionColors.inlineDestructiveTextHover,
        ),
        focusedState = OttoButtonColors(
            backgroundColor = OttoTheme.colors.actionColors.inlineDestructiveBackgroundHover,
            borderColor = OttoTheme.colors.actionColors.inlineDestructiveBorderHover,
            contentColor = OttoTheme.colors.actionColors.inlineDestructiveTextHover,
        ),
        idleState = OttoButtonColors(
            backgroundColor = OttoTheme.colors.actionColors.inlineDestructiveBackgroundDefault,
            borderColor = OttoTheme.colors.actionColors.inlineDestructiveBorderDefault,
            contentColor = OttoTheme.colors.actionColors.inlineDestructiveTextDefault,
        )
    )
}

/**
 * Used by all seven style selectors. Each caller builds all four OttoButtonColors on every call,
 * and with them four BorderStroke objects, even though only one set is returned.
 */
@Composable
private fun colorSelector(
    interactionSource: MutableInteractionSource,
    isEnabled: Boolean,
    disabledState: OttoButtonColors,
    pressedState: OttoButtonColors,
    focusedState: OttoButtonColors,
    idleState: OttoButtonColors,
): OttoButtonColors {
    // Both interaction states are collected before the when on every call, including when the
    // button is disabled. Because these composable calls never sit inside a branch, the state they
    // remember is kept as isEnabled changes. It is not dropped and re-created each time the flag
    // flips.
    val isPressed by interactionSource.collectIsPressedAsState()
    val isFocused by interactionSource.collectIsFocusedAsState()

    // Precedence runs disabled, then focused, then pressed, then idle. Example: enabled, focused
    // and pressed at once returns focusedState, and disabled while pressed returns disabledState.
    // Every current caller passes equal focused and pressed sets, so swapping those two branches
    // would not change any output today.
    return when {
        // Checked first so a disabled button never shows press or focus colors, even while the
        // interaction source still reports them.
        !isEnabled -> disabledState
        isFocused -> focusedState
        isPressed -> pressedState
        else -> idleState
    }
}
