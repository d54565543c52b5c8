// Stand-in for the Alerter library (com.tapadoo.android:alerter), which no registry serves: the members
// the app calls. An Alert is a banner laid over the top of the activity's window until its duration ends
// or it is tapped.
package com.tapadoo.alerter

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.tapadoo.alerter.utils.getRippleDrawable
import com.tapadoo.alerter.utils.notchHeight

class Alert(context: Context) : LinearLayout(context) {
    val title = TextView(context)
    val text = TextView(context)
    var duration = 3000L

    init {
        orientation = VERTICAL
        title.setTextColor(Color.WHITE)
        title.textSize = 18f
        text.setTextColor(Color.WHITE)
        addView(title)
        addView(text)
        val pad = (16 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
        foreground = context.getRippleDrawable()
        setOnClickListener { hide() }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setPadding(paddingLeft, paddingBottom + notchHeight(), paddingRight, paddingBottom)
        postDelayed({ hide() }, duration)
    }

    fun hide() {
        (parent as? ViewGroup)?.removeView(this)
    }
}

class Alerter private constructor(private val activity: Activity) {
    private val alert = Alert(activity)

    fun setTitle(title: String): Alerter = apply { alert.title.text = title }

    fun setText(text: String): Alerter = apply { alert.text.text = text }

    fun setBackgroundColorRes(colorRes: Int): Alerter =
        apply { alert.setBackgroundColor(ContextCompat.getColor(activity, colorRes)) }

    fun setDuration(milliseconds: Long): Alerter = apply { alert.duration = milliseconds }

    /**
     * Shows on the UI thread, whichever thread calls it; a newer alert replaces the one showing.
     */
    fun show(): Alert {
        activity.runOnUiThread {
            val decor = activity.window.decorView as ViewGroup
            for (i in decor.childCount - 1 downTo 0) (decor.getChildAt(i) as? Alert)?.hide()
            decor.addView(alert, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP))
        }
        return alert
    }

    companion object {
        fun create(activity: Activity): Alerter = Alerter(activity)
    }
}
