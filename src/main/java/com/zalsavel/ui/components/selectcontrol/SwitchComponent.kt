/*
 * A switch variant of the select control that sizes its background and indicator in code and swaps
 * the indicator image between on and off drawables rather than hiding it. Each instance creates
 * its own animated and static drawables for the enabled look and plain vector drawables for the
 * disabled look. Every state change from the base class arrives through the overridden
 * toggleIndicatorVisibility, which picks the animated or static pair and hands it to
 * setIndicatorDrawable. A touch listener on the indicator turns a finger release on it into a
 * click of the whole component.
 */
package com.zalsavel.ui.components.selectcontrol

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import com.torlatro.internallibgenerator.R

open class SwitchComponent @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : SelectControlComponent(context, attrs, defStyleAttr) {
    /**
     * create can return null, and setImageDrawable then leaves the indicator with no image for
     * that state.
     */
    private val indicatorOffAnimation: AnimatedVectorDrawableCompat? = AnimatedVectorDrawableCompat.create(context, R.drawable.anim_switch_indicator_off)
    private val indicatorOnAnimation: AnimatedVectorDrawableCompat? = AnimatedVectorDrawableCompat.create(context, R.drawable.anim_switch_indicator_on)
    private val indicatorOff: AnimatedVectorDrawableCompat? = AnimatedVectorDrawableCompat.create(context, R.drawable.switch_indicator_off)
    private val indicatorOn: AnimatedVectorDrawableCompat? = AnimatedVectorDrawableCompat.create(context, R.drawable.switch_indicator_on)

    private val indicatorOffDisabled: VectorDrawableCompat? = VectorDrawableCompat.create(context.resources, R.drawable.switch_indicator_off_disabled, null)
    private val indicatorOnDisabled: VectorDrawableCompat? = VectorDrawableCompat.create(context.resources, R.drawable.switch_indicator_on_disabled, null)

    /**
     * Runs after the base init, where initUI already called the overridden
     * toggleIndicatorVisibility while these drawable properties were still null; initSwitchState
     * then sets the static drawable for the current state.
     */
    init {
        with(selectControlBackground) {
            layoutParams.width = resources.getDimension(R.dimen.grid_7x).toInt()
            layoutParams.height = resources.getDimension(R.dimen.grid_4x).toInt()
        }

        with(selectControlIndicator) {
            layoutParams.width = LayoutParams.WRAP_CONTENT
            layoutParams.height = LayoutParams.WRAP_CONTENT
        }

        selectControlBackground.background = ContextCompat.getDrawable(context, R.drawable.selectcontrol_switch_background_selector)
        initSwitchState()
        selectControlIndicator.setOnTouchToggleListener()
    }

    // A release on the indicator counts as a click on the whole switch.
    private fun CheckableImageView.setOnTouchToggleListener() {
        // Asking the parent not to intercept keeps scrolling containers from taking over a gesture
        // that starts on the indicator.
        setOnTouchListener { _, event ->
            parent.requestDisallowInterceptTouchEvent(true)
            // On a release while enabled and clickable, a cancelled copy goes to the view's own
            // touch handling first, so the pressed state ends without that handler's usual click,
            // and then performClick toggles exactly once. Any other event, or a release while
            // disabled or not clickable, is passed on unchanged.
            if (event.action == MotionEvent.ACTION_UP && this@SwitchComponent.isEnabled && this@SwitchComponent.isClickable) {
                val cancelEvent = MotionEvent.obtain(event)
                cancelEvent.action = MotionEvent.ACTION_CANCEL
                super@SwitchComponent.onTouchEvent(cancelEvent)
                cancelEvent.recycle()
                this@SwitchComponent.performClick()
                true
            } else super@SwitchComponent.onTouchEvent(event)
        }
    }

    private fun initSwitchState() {
        setIndicatorDrawable(indicatorOff, indicatorOn)
    }

    /**
     * Never changes the indicator's visibility; withAnim picks the animated pair (setChecked,
     * toggle) or the static pair (setCheckedWithoutAnim, setSwitchEnabled).
     */
    final override fun toggleIndicatorVisibility(withAnim: Boolean) {
        if (withAnim) {
            setIndicatorDrawable(indicatorOffAnimation, indicatorOnAnimation)
        } else {
            setIndicatorDrawable(indicatorOff, indicatorOn)
        }
    }

    /**
     * Changing isEnabled alone does not touch the indicator, so this re-selects the disabled or
     * enabled drawable, without animation, for the current checked state.
     */
    fun setSwitchEnabled(enabled: Boolean) {
        isEnabled = enabled
        toggleIndicatorVisibility(false)
    }

    /**
     * Example: checked and disabled gives indicatorOnDisabled whichever pair is passed; checked
     * and enabled gives animationOn.
     */
    private fun setIndicatorDrawable(animationOff: AnimatedVectorDrawableCompat?, animationOn: AnimatedVectorDrawableCompat?) {
        if (!isChecked) {
            if (!isEnabled) {
                selectControlIndicator.setImageDrawable(indicatorOffDisabled)
            } else {
                selectControlIndicator.setImageDrawable(animationOff)
            }
        } else {
            if (!isEnabled) {
                selectControlIndicator.setImageDrawable(indicatorOnDisabled)
            } else {
                selectControlIndicator.setImageDrawable(animationOn)
            }
        }

        // Guarded by isEnabled because the disabled drawables are VectorDrawableCompat, which this
        // cast would reject; while enabled, the static pair is started too.
        if (isEnabled) (selectControlIndicator.drawable as AnimatedVectorDrawableCompat?)?.start()
    }
}
