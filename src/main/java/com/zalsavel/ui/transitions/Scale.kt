/*
 * Animates a view's scaleX and scaleY together between a start and an end scale. Each scale comes
 * from XML attributes or from the setters, and -1 means the view's own scale at capture time is
 * used. captureStartValues and captureEndValues store the values in the TransitionValues map, then
 * createAnimator reads them and builds two ObjectAnimators that play as one set. The view's scale
 * at the moment the animator is built is saved in view tags and written back when each animator
 * ends.
 */
package com.zalsavel.ui.transitions

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.transition.Transition
import androidx.transition.TransitionValues
import com.torlatro.internallibgenerator.R

private const val PROPNAME_SCALE_X = "zalsavel:transition:scale:x"
private const val PROPNAME_SCALE_Y = "zalsavel:transition:scale:y"

class Scale : Transition {
    /**
     * -1 is the sentinel for using the view's own scale, and one value applies to both axes.
     */
    private var startScale: Float = -1f
    private var endScale: Float = -1f

    constructor() : super()

    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        // Both attributes default to -1, and recycle runs in finally so the TypedArray is released
        // even if reading throws.
        with(context.obtainStyledAttributes(attr, R.styleable.Scale)) {
            try {
                startScale = getFloat(R.styleable.Scale_startScale, -1f)
                endScale = getFloat(R.styleable.Scale_endScale, -1f)
            } finally {
                recycle()
            }
        }
    }

    fun setStartScale(scale: Float) {
        startScale = scale
    }

    fun setEndScale(scale: Float) {
        endScale = scale
    }

    override fun captureStartValues(transitionValues: TransitionValues) {
        // With startScale 0.5, both keys store 0.5. With -1, they store the view's current scaleX
        // and scaleY separately.
        transitionValues.values[PROPNAME_SCALE_X] =
            if (startScale == -1f) transitionValues.view.scaleX else startScale

        transitionValues.values[PROPNAME_SCALE_Y] =
            if (startScale == -1f) transitionValues.view.scaleY else startScale
    }

    override fun captureEndValues(transitionValues: TransitionValues) {
        transitionValues.values[PROPNAME_SCALE_X] =
            if (endScale == -1f) transitionValues.view.scaleX else endScale

        transitionValues.values[PROPNAME_SCALE_Y] =
            if (endScale == -1f) transitionValues.view.scaleY else endScale
    }

    override fun createAnimator(
        sceneRoot: ViewGroup,
        startValues: TransitionValues?,
        endValues: TransitionValues?
    ): Animator? {
        // A view without start values, or missing either key, gets no animator.
        if (startValues == null) return null
        val startX = startValues.values[PROPNAME_SCALE_X] as Float? ?: return null
        val startY = startValues.values[PROPNAME_SCALE_Y] as Float? ?: return null
        // With no end values, they are captured from the start view, so a fixed endScale or the
        // view's current scale is used.
        val end = endValues ?: TransitionValues(startValues.view).also { captureEndValues(it) }
        val endX = end.values[PROPNAME_SCALE_X] as Float? ?: return null
        val endY = end.values[PROPNAME_SCALE_Y] as Float? ?: return null
        return createAnimator(startValues.view, startX, endX, startY, endY)
    }

    private fun createAnimator(
        view: View,
        startScaleX: Float,
        endScaleX: Float,
        startScaleY: Float,
        endScaleY: Float
    ): Animator? {
        // Equal start and end on both axes leaves nothing to animate, so no animator is returned.
        if (startScaleX == endScaleX && startScaleY == endScaleY) return null
        // These tags are read back by the end listeners below.
        view.setTag(R.id.scale_transition_saved_scale_x, view.scaleX)
        view.setTag(R.id.scale_transition_saved_scale_y, view.scaleY)
        view.scaleX = startScaleX
        view.scaleY = startScaleY
        val scaleX = ObjectAnimator.ofFloat(view, "scaleX", startScaleX, endScaleX)

        // Restore the scale the view had before the transition once the animation ends
        scaleX.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) {
            }

            override fun onAnimationEnd(animator: Animator) {
                // Falls back to 1 when the tag is null.
                view.scaleX = view.getTag(R.id.scale_transition_saved_scale_x) as Float?
                    ?: 1f
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationStart(animator: Animator) {
            }

        })

        val scaleY = ObjectAnimator.ofFloat(view, "scaleY", startScaleY, endScaleY)

        scaleY.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) {
            }

            override fun onAnimationEnd(animator: Animator) {
                // Does the same restore for the y axis, from its own tag.
                view.scaleY = view.getTag(R.id.scale_transition_saved_scale_y) as Float?
                    ?: 1f
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationStart(animator: Animator) {
            }
        })
        val animatorSet = AnimatorSet()
        // Both axes share one set, so the transition's duration and interpolator apply to the two
        // animators alike.
        animatorSet.playTogether(scaleX, scaleY)

        return animatorSet
    }
}
