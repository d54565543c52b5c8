/*
 * Helpers built on Robolectric shadows for the screen tests. They run queued main-thread work,
 * create screens through their full lifecycle, and read back what a screen started or showed.
 */
package com.example.donations

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tapadoo.alerter.Alert
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// Shared by the app's screen tests: the preferences, the main looper, started screens and shown alerts.

fun prefs(): SharedPreferences =
    RuntimeEnvironment.getApplication().getSharedPreferences("DONATION_APP", Context.MODE_PRIVATE)

/**
 * Runs the tasks now due on the main looper, so posted work has landed before the next assertion.
 */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/**
 * setup() drives create, start, post-create, resume and visible, so the returned activity has its
 * views ready for findViewById.
 */
fun <T : Activity> launch(screen: Class<T>, intent: Intent? = null): T =
    Robolectric.buildActivity(screen, intent).setup().get()

/**
 * Each call removes the next started intent from the shadow's queue, so repeated calls see later
 * starts; it returns null when none is left.
 */
fun Activity.nextScreen(): String? = shadowOf(this).nextStartedActivity?.component?.className

/**
 * Looks for Alert views among the decor view's direct children and takes the last one found. It
 * renders that alert as "title: text", or returns null if none is attached.
 */
fun Activity.alert(): String? = (window.decorView as ViewGroup).let { decor ->
    (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<Alert>().lastOrNull()
        ?.let { "${it.title.text}: ${it.text.text}" }
}

/**
 * Lays the list out at a fixed 1080 by 1920 pixels so the adapter binds the rows that fit. A
 * position that is not bound within that area makes the !! throw.
 */
fun RecyclerView.item(position: Int): View {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 1920)
    return findViewHolderForAdapterPosition(position)!!.itemView
}
