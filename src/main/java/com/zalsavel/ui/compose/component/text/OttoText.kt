/*
 * Draws themed text. OttoTextStyles pairs a colour choice with a typography choice. OttoText calls
 * both of their composable lambdas during composition and copies the colour onto the typography's
 * TextStyle before passing it to Material Text.
 */
package com.zalsavel.ui.compose.component.text

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import com.zalsavel.ui.compose.OttoTheme
import com.zalsavel.ui.compose.typography.OttoTypographyStyles

/**
 * Each entry stores a lambda rather than a Color, so the colour is looked up in the theme active
 * where it is called, not fixed when the enum is created.
 */
enum class OttoTextColor(val color: @Composable () -> Color) {
    PRIMARY({ OttoTheme.colors.textColors.default }),
    SECONDARY({ OttoTheme.colors.textColors.secondary }),
    TERTIARY({ OttoTheme.colors.textColors.tertiary }),
}

data class OttoTextStyles(val color: OttoTextColor, val typography: OttoTypographyStyles)

/** A text in one of the theme's typographies and text colours. */
@Composable
fun OttoText(text: String, modifier: Modifier = Modifier, textAlign: TextAlign? = null, styles: OttoTextStyles) {
    Text(
        text = text,
        modifier = modifier,
        textAlign = textAlign,
        style = styles.typography.textStyle().copy(color = styles.color.color()),
    )
}
