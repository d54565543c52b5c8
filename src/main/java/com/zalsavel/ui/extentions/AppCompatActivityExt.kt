/*
 * Forces portrait when a boolean resource is true; otherwise leaves the requested orientation
 * untouched.
 */
package com.zalsavel.ui.extentions

import android.content.pm.ActivityInfo
import androidx.appcompat.app.AppCompatActivity
import com.torlatro.internallibgenerator.R

fun AppCompatActivity.floatingStyleLockPortrait() {
    if (resources.getBoolean(R.bool.floating_style_lock_portrait)) {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
}
