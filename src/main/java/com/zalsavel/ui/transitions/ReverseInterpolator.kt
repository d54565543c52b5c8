/*
 * Flips a delegate interpolator's output, so an animation runs from its end back to its start.
 */
package com.zalsavel.ui.transitions

import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator

class ReverseInterpolator(
    private val delegate: Interpolator = AccelerateDecelerateInterpolator()
) : Interpolator {
    override fun getInterpolation(input: Float): Float {
        // At input 0 the default delegate gives 0, so this returns 1.
        return 1 - delegate.getInterpolation(input)
    }
}
