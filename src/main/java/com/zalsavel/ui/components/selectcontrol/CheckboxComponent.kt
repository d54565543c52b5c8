/*
 * Checkbox form of SelectControlComponent. While it is being built, it fills the background and
 * indicator views from the parent class with a checkbox state-list background and an animated
 * checkmark drawable.
 */
package com.zalsavel.ui.components.selectcontrol

import android.content.Context
import android.util.AttributeSet
import android.widget.Checkable
import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.torlatro.internallibgenerator.R

open class CheckboxComponent @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : SelectControlComponent(
        context,
        attrs,
        defStyleAttr
), Checkable {
    /**
     * create returns null if the drawable cannot be loaded, and the indicator is then given null.
     * It is declared above init so it is already set when init runs.
     */
    private val indicatorAnimatedVectorDrawable = AnimatedVectorDrawableCompat.create(context, R.drawable.anim_checkbox_indicator)

    init {
        // Runs after the superclass constructor, so both views already exist here.
        selectControlBackground.background = ContextCompat.getDrawable(context, R.drawable.checkbox_background_selector)
        selectControlIndicator.setImageDrawable(indicatorAnimatedVectorDrawable)
    }
}
