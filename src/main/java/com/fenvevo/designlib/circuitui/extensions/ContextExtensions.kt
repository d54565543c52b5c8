/*
 * View helpers: a dimension resource truncated to whole pixels, and shortcuts that hide or show a
 * view.
 */
package com.fenvevo.designlib.circuitui.extensions

import android.content.Context
import android.view.View
import androidx.annotation.DimenRes

fun Context.getDimensionAsInt(@DimenRes dimenRes: Int): Int = resources.getDimension(dimenRes).toInt()

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}
