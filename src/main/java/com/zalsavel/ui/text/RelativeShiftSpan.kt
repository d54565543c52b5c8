/*
 * Shifts the spanned text's baseline by ratio times the font ascent, both when it is measured and
 * when it is drawn.
 */
package com.zalsavel.ui.text

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

internal class RelativeShiftSpan(private val ratio: Float) : MetricAffectingSpan() {
    override fun updateDrawState(paint: TextPaint) {
        // ascent() is negative, so a positive ratio raises the text.
        paint.baselineShift += (paint.ascent() * ratio).toInt()
    }

    override fun updateMeasureState(paint: TextPaint) {
        paint.baselineShift += (paint.ascent() * ratio).toInt()
    }
}
