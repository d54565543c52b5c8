package com.zalsavel.ui.compose.component.button

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable

/**
 * Every constant must override buttonColorSelector because it is abstract, so a new style without
 * one fails to compile.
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
    /**
     * Differs from INLINE_DESTRUCTIVE only in which color selector it calls.
     */
    INLINE {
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
     * Maps the given interactionSource and isEnabled to colors; being composable, it can only be
     * called during composition.
     */
    @Composable
    abstract fun buttonColorSelector(
        interactionSource: MutableInteractionSource,
        isEnabled: Boolean
    ): OttoButtonColors

    /**
     * Only INLINE and INLINE_DESTRUCTIVE return true; every other style keeps this default of
     * false.
     */
    @Composable
    open fun isInline(): Boolean = false
}
