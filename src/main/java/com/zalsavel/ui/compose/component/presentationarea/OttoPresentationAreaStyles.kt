package com.zalsavel.ui.compose.component.presentationarea

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.zalsavel.ui.compose.OttoTheme

/**
 * Styles for [OttoPresentationArea].
 */
sealed interface OttoPresentationAreaStyles {
    val backgroundColor: Color @Composable get

    /** Default presentation style. No special presentation with default background. */
    object DEFAULT : OttoPresentationAreaStyles {
        override val backgroundColor: Color
            @Composable
            get() = OttoTheme.colors.backgroundColors.groupedPrimary
    }

    /** Presentation style used for information messages i.e notifications, alerts. */
    object INFO : OttoPresentationAreaStyles {
        override val backgroundColor: Color
            @Composable
            get() = OttoTheme.colors.backgroundColors.info
    }

    /** Presentation style used to signal successful operation i.e payment view success state. */
    object SUCCESS : OttoPresentationAreaStyles {
        override val backgroundColor: Color
            @Composable
            get() = OttoTheme.colors.backgroundColors.success
    }

    /** Presentation style used for action elements i.e highlighted text. */
    object HIGHLIGHT : OttoPresentationAreaStyles {
        override val backgroundColor: Color
            @Composable
            get() = OttoTheme.colors.backgroundColors.highlight
    }

    /** Presentation style used to alert negative events i.e low balance alerts. */
    object WARNING : OttoPresentationAreaStyles {
        override val backgroundColor: Color
            @Composable
            get() = OttoTheme.colors.backgroundColors.warning
    }

    /** Presentation style used to signal failed operations or yield negative events. */
    object ERROR : OttoPresentationAreaStyles {
        override val backgroundColor: Color
            @Composable
            get() = OttoTheme.colors.backgroundColors.error
    }
}
