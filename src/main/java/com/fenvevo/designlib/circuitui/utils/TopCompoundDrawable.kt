package com.fenvevo.designlib.circuitui.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable

/**
 * Draws a compound drawable, which a TextView centres vertically, at the top of the view instead,
 * topPadding dp below its edge.
 */
class TopCompoundDrawable(drawable: Drawable, context: Context, topPadding: Int) : LayerDrawable(arrayOf(drawable)) {

    private val topPaddingPx = ViewUtils.dpToPx(context.resources, topPadding)

    override fun draw(canvas: Canvas) {
        canvas.save()
        canvas.translate(0f, topPaddingPx - (canvas.height - intrinsicHeight) / 2f)
        super.draw(canvas)
        canvas.restore()
    }
}
