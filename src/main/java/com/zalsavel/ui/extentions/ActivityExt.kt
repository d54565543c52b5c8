/*
 * Sets or clears the window's secure flag, which blocks or allows screenshots of this activity.
 */
package com.zalsavel.ui.extentions

import android.app.Activity
import android.view.WindowManager

fun Activity.preventScreenCapture(enable: Boolean) = if (enable) {
    window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
} else {
    window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
}
