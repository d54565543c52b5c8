/*
 * Detects an enabled spoken-feedback accessibility service and finds the AppCompatActivity behind
 * a wrapped Context.
 */
package com.zalsavel.ui.extentions

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.content.ContextWrapper
import android.view.accessibility.AccessibilityManager
import androidx.appcompat.app.AppCompatActivity

val Context.isScreenReaderOn: Boolean
    get() {
        val am = getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager

        // A disabled manager gives false; otherwise any enabled spoken-feedback service counts as
        // a screen reader.
        return if (am.isEnabled) {
            val serviceInfoList = am.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN)
            serviceInfoList.isNotEmpty()
        } else {
            false
        }
    }

fun Context.getAppCompatActivity(): AppCompatActivity? {
    var currentContext = this
    // Follows baseContext through ContextWrapper layers until an AppCompatActivity appears; any
    // other context ends with null.
    while (true) {
        when (currentContext) {
            is AppCompatActivity? -> return currentContext
            is ContextWrapper? -> currentContext = currentContext.baseContext
            else -> return null
        }
    }
}
