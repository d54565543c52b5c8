/*
 * Slides a view vertically into place as it appears, moving it from its captured translationY plus
 * a delta back to that captured value. The delta comes from setDelta or, when the transition is
 * inflated from XML, from the deltaY dimension attribute. captureStartValues stores translationY
 * under a private key, onAppear reads it back, and createAnimator builds the ObjectAnimator.
 * createAnimator also saves the view's translationY in a view tag so it can be put back if the
 * animation is cancelled.
 */
package com.zalsavel.ui.transitions

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.transition.TransitionValues
import androidx.transition.Visibility
import com.torlatro.internallibgenerator.R

/**
 * Key for the captured translationY in TransitionValues.values.
 */
private const val PROPNAME_TRANSLATION = "zalsavel:transition:translation:value"

/**
 * A transition capable of moving a view in the given delta.
 */
class SlideIn : Visibility {

    /**
     * Vertical offset in pixels that the slide starts from, relative to the captured translation;
     * 0 disables the animation.
     */
    private var delta: Float = 0f

    constructor() : super()

    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        val a = context.obtainStyledAttributes(attr, R.styleable.SlideIn)
        try {
            // getDimension converts the XML value to pixels and falls back to 0 when the attribute
            // is absent.
            delta = a.getDimension(R.styleable.SlideIn_deltaY, 0f)
        } finally {
            a.recycle()
        }
    }

    fun setDelta(delta: Float) {
        this.delta = delta
    }

    override fun captureStartValues(transitionValues: TransitionValues) {
        super.captureStartValues(transitionValues)
        val values = transitionValues.values
        values[PROPNAME_TRANSLATION] = transitionValues.view.translationY
    }

    override fun onAppear(sceneRoot: ViewGroup, view: View, startValues: TransitionValues?, endValues: TransitionValues?): Animator? {
        // A missing start value counts as 0. For example, a captured 0 with delta 100 animates
        // from 100 down to 0.
        val endValue = startValues?.values?.get(PROPNAME_TRANSLATION) as Float? ?: 0f

        // A zero delta returns null, so the view appears without animating.
        return if (delta != 0f && view != null) {
            createAnimator(view, endValue + delta, endValue)
        } else {
            null
        }
    }

    private fun createAnimator(view: View, startValue: Float, endValue: Float): Animator {
        // Saved before translationY is changed, so the cancel listener below can restore the
        // pre-animation value.
        view.setTag(R.id.slide_transition_in_saved_transition_y, view.translationY)

        // Moves the view to the start offset immediately, before the animator produces its first
        // frame.
        view.translationY = startValue
        val animator = ObjectAnimator.ofFloat(view, "translationY", startValue, endValue)
        animator.addListener(object : Animator.AnimatorListener {

            override fun onAnimationStart(animation: Animator) {
                // Restores the saved translation if the animation gets cancelled
                animator.addListener(object : Animator.AnimatorListener {

                    override fun onAnimationRepeat(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {}
                    override fun onAnimationStart(animation: Animator) {}

                    override fun onAnimationCancel(animation: Animator) {
                        // The tag always holds a Float here, because createAnimator stores it
                        // before adding this listener.
                        view.translationY = view.getTag(R.id.slide_transition_in_saved_transition_y) as Float
                    }

                })
            }

            override fun onAnimationEnd(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}

        })

        return animator
    }

}
