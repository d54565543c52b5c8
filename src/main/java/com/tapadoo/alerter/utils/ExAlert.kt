/*
 * Helpers for Alert layout and styling: resource dimensions in pixels, the top cutout inset, and
 * the theme's ripple background.
 */
package com.tapadoo.alerter.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.core.content.ContextCompat
import com.tapadoo.alerter.Alert
import com.tapadoo.alerter.R

internal fun Alert.getDimenPixelSize(id: Int): Int {
    return resources.getDimensionPixelSize(id)
}

internal fun Alert.notchHeight(): Int {
    // Zero when the view is detached or the display has no cutout.
    return rootWindowInsets?.displayCutout?.safeInsetTop ?: 0
}

internal fun Context.getRippleDrawable(): Drawable? {
    val tv = TypedValue()
    theme.resolveAttribute(R.attr.selectableItemBackground, tv, true)

    return ContextCompat.getDrawable(this, tv.resourceId)
}
