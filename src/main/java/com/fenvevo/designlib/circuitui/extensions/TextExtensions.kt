/*
 * Text helpers for labels. The span draws its text unchanged and then a dashed line beneath it.
 * Because it replaces the text's own drawing, it measures the text itself to report its width.
 */
package com.fenvevo.designlib.circuitui.extensions

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ReplacementSpan
import com.fenvevo.designlib.circuitui.utils.ViewUtils
import kotlin.math.roundToInt

/**
 * The text with its first letter in upper case; null gives "".
 */
fun CharSequence?.capitalizeFirstLetter(): CharSequence = this?.toString()?.replaceFirstChar { it.titlecase() } ?: ""

/**
 * The text as a Spanned, underlined with dots when isUnderlined; spans it held before are dropped.
 */
fun CharSequence.toDottedUnderlineTextSpan(context: Context, isUnderlined: Boolean): CharSequence =
    SpannableString(toString()).apply {
        if (isUnderlined) {
            setSpan(DottedUnderlineSpan(ViewUtils.dpToPx(context.resources, 1)), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

private class DottedUnderlineSpan(private val dotSize: Float) : ReplacementSpan() {

    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        // Filling fm with the paint's own metrics gives the spanned line the height of plain text.
        fm?.let { paint.getFontMetricsInt(it) }
        return paint.measureText(text, start, end).roundToInt()
    }

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        canvas.drawText(text, start, end, x, y.toFloat(), paint)
        val line = Paint(paint).apply {
            style = Paint.Style.STROKE
            strokeWidth = dotSize
            pathEffect = DashPathEffect(floatArrayOf(dotSize, dotSize), 0f)
        }
        // The dots sit two dot sizes below the baseline. With 1 dp at density 2, dotSize is 2 px,
        // so the line is 4 px under y and dashed 2 px on, 2 px off.
        val lineY = y + dotSize * 2
        canvas.drawLine(x, lineY, x + paint.measureText(text, start, end), lineY, line)
    }
}
