package com.zalsavel.ui.compose.token.typographies

import android.graphics.Paint
import android.graphics.Typeface
import androidx.annotation.FontRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import androidx.core.content.res.ResourcesCompat

/**
 * The receiver is in pixels and value is in sp. At density 2 with font scale 1, 20 + 4.sp gives 28
 * px, returned as 14.sp.
 */
@Composable
fun Int.plusSpacingSp(value: Float) =
    with(LocalDensity.current) {
        (toFloat() + value.sp.toPx()).toSp()
    }

internal fun getFontFamily(ppuiFontFamily: FontFamily?): FontFamily? {
    return ppuiFontFamily
}

internal fun getFontFamilyResource(@FontRes ppuiFontFamilyRes: Int): Int {
    return ppuiFontFamilyRes
}

@Composable
internal fun @receiver:FontRes Int.defaultLineHeight(textSize: TextUnit): Int {
    val density = LocalDensity.current
    val context = LocalContext.current
    // getFont returns null when the font cannot be loaded, so this throws instead of falling back.
    val font = ResourcesCompat.getFont(context, this)!!

    return with(density) {
        font.defaultLineHeight(textSize.toPx())
    }
}

// Recommended line spacing of the typeface at the given text size in pixels
private fun Typeface.defaultLineHeight(textSize: Float): Int {
    return Paint().apply {
        this.typeface = this@defaultLineHeight
        this.textSize = textSize
    }.getFontMetricsInt(null)
}
