/*
 * Radio button form of SelectControlComponent. It is set up like the checkbox, with a radio
 * background and animated dot, and it also ignores clicks once it is checked.
 */
package com.zalsavel.ui.components.selectcontrol

import android.content.Context
import android.util.AttributeSet
import android.widget.Checkable
import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.torlatro.internallibgenerator.R

open class RadiobuttonComponent @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : SelectControlComponent(
        context,
        attrs,
        defStyleAttr
), Checkable {
    /**
     * Nullable result: the indicator gets null if the resource fails to load. It must stay above
     * init, which reads it.
     */
    private val indicatorAnimatedVectorDrawable = AnimatedVectorDrawableCompat.create(context, R.drawable.anim_radiobutton_indicator)

    init {
        // Both views come from SelectControlComponent and exist once its constructor has run.
        selectControlBackground.background = ContextCompat.getDrawable(context, R.drawable.radiobutton_background_selector)
        selectControlIndicator.setImageDrawable(indicatorAnimatedVectorDrawable)
    }

    // A checked radio button stays checked when clicked again
    override fun performClick(): Boolean {
        // Only an unchecked button reaches View.performClick, which runs the click listener and
        // any handling in SelectControlComponent.
        if (!isChecked) return super.performClick()
        // A checked button skips super, so no listener fires, but true still reports the click as
        // handled.
        return true
    }
}
