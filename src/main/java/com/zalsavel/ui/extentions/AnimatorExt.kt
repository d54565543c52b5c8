/*
 * Small animator helpers. startAnim sets the target before starting so the animator drives the
 * given view, startImmediateAnim builds on startAnim, and cancelAnim stops an animation where it
 * is instead of jumping to its end.
 */
package com.zalsavel.ui.extentions

import android.animation.Animator
import android.view.View

fun startAnim(animator: Animator, view: View) {
    animator.setTarget(view)
    animator.start()
}

/** Applies the animation's end values at once. */
fun startImmediateAnim(animator: Animator, view: View) {
    startAnim(animator, view)
    animator.end()
}

fun cancelAnim(animator: Animator) {
    animator.cancel()
}
