/*
 * Combines three endless ObjectAnimators on the drawable's rotation, endAngle and startAngle
 * properties into one AnimatorSet, which the caller has to start. ObjectAnimator finds the setters
 * by property name, so the drawable needs float setters for these three names.
 */
package com.fenvevo.merchant.reader.ui.animations;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.fenvevo.merchant.reader.ui.views.IndeterminateProgressDrawable;

/**
 * Builds the endless animation of an indeterminate progress arc: the whole arc turns while its
 * head runs ahead and its tail catches up, so the arc grows and shrinks.
 */
public class IndeterminateProgressAnimatorFactory {

    /**
     * A sweep cycle lasts twice SWEEP_DURATION, 1500 ms, while a full turn lasts 2000 ms, so the
     * two cycles drift apart and the arc grows at a different angle each time.
     */
    private static final long SWEEP_DURATION = 750;
    private static final long ROTATION_DURATION = 2000;

    public static Animator createIndeterminateDrawableAnimator(IndeterminateProgressDrawable drawable) {
        ObjectAnimator rotation = ObjectAnimator.ofFloat(drawable, "rotation", 0f, 360f);
        rotation.setDuration(ROTATION_DURATION);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.setRepeatCount(ValueAnimator.INFINITE);

        // The head runs 10 to 290 to 370 while the tail runs 0 to 80 to 360. The arc spans 10° at
        // the start, 290−80 = 210° midway and 370−360 = 10° at the end, so each repeat starts at
        // the length the last one ended.
        ObjectAnimator head = ObjectAnimator.ofFloat(drawable, "endAngle", 10f, 290f, 370f);
        ObjectAnimator tail = ObjectAnimator.ofFloat(drawable, "startAngle", 0f, 80f, 360f);
        for (ObjectAnimator sweep : new ObjectAnimator[]{head, tail}) {
            sweep.setDuration(SWEEP_DURATION * 2);
            sweep.setInterpolator(new AccelerateDecelerateInterpolator());
            sweep.setRepeatCount(ValueAnimator.INFINITE);
        }

        AnimatorSet set = new AnimatorSet();
        set.playTogether(rotation, head, tail);
        return set;
    }
}
