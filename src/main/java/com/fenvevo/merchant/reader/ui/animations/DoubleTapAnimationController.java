/*
 * Runs a looping hint in which a phone image shows up over the base image, the scene passes
 * through the base class's white fades, and the phone tilts and then eases back to its normal
 * size. Every step is its own animator with its own start delay, and all of them play together in
 * one set, so the start delays alone set the timeline. When the set ends, its listener starts it
 * again after 500 ms, and the loop keeps going until stopAnimation removes that listener and
 * cancels the set.
 */
package com.fenvevo.merchant.reader.ui.animations;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.util.CheckoutAnimUtils;
import com.fenvevo.merchant.reader.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class DoubleTapAnimationController extends CheckoutAnimationController {
    /**
     * Built once per animate call and started again on every pass of the loop.
     */
    private final AnimatorSet mAnimatorSet = new AnimatorSet();

    public DoubleTapAnimationController(Context context, ViewGroup viewGroup, View baseView,
                                        ReaderPreferencesManager readerPreferencesManager) {
        super(context, viewGroup, baseView, readerPreferencesManager);
    }

    private void animate() {
        final ImageView ledImageView = addImageView(R.drawable.sumup_phone_double_tap, 0.9f);

        // Offsets are fractions of the parent's size, so a 1000 x 2000 px group moves the image 50
        // px right and 400 px up. It starts transparent and only shows when the fade-in fires at
        // 1000 ms.
        ledImageView.setTranslationX(ViewUtils.getPercentOfWidth(mViewGroup, 0.05f));
        ledImageView.setTranslationY(-ViewUtils.getPercentOfHeight(mViewGroup, 0.2f));
        ledImageView.setAlpha(0);

        ArrayList<Animator> animators = new ArrayList<>();

        addFadeToWhiteView();
        addFadeToWhiteAnim(animators, 0);

        // A 1 ms duration makes this and the other 1 ms animators work as near-instant switches at
        // their start delays.
        ObjectAnimator fadeInAnimator = CheckoutAnimUtils.fadeIn(ledImageView).setDuration(1);
        fadeInAnimator.setStartDelay(1000);
        animators.add(fadeInAnimator);

        // Snaps the phone back to scale 1 and rotation 0. The pass before ends at -30 degrees,
        // because the last scale set only changes scale and leaves the rotation as it is.
        AnimatorSet ledScaleAnimatorSet = new AnimatorSet();
        ledScaleAnimatorSet.playTogether(
                ObjectAnimator.ofFloat(ledImageView, View.SCALE_X, 1),
                ObjectAnimator.ofFloat(ledImageView, View.SCALE_Y, 1),
                ObjectAnimator.ofFloat(ledImageView, View.ROTATION, 0));
        ledScaleAnimatorSet.setDuration(1);
        ledScaleAnimatorSet.setStartDelay(1000);
        animators.add(ledScaleAnimatorSet);

        // hide the base image
        ObjectAnimator fadeOutAnimator = CheckoutAnimUtils.fadeOut(mBaseImageView).setDuration(1);
        fadeOutAnimator.setStartDelay(1000);
        animators.add(fadeOutAnimator);

        addFadeFromWhiteAnim(animators, 1500);

        addFadeToWhiteAnim(animators, 3000);

        // At 4000 ms the phone jumps to 1.2x and tilts -30 degrees, at the same moment the base
        // image comes back.
        AnimatorSet ledScaleAnimatorSet2 = new AnimatorSet();
        ledScaleAnimatorSet2.playTogether(ObjectAnimator.ofFloat(ledImageView, View.SCALE_X, 1.2f),
                ObjectAnimator.ofFloat(ledImageView, View.SCALE_Y, 1.2f),
                ObjectAnimator.ofFloat(ledImageView, View.ROTATION, -30));
        ledScaleAnimatorSet2.setDuration(1);
        ledScaleAnimatorSet2.setStartDelay(4000);
        animators.add(ledScaleAnimatorSet2);

        // show the base image again
        ObjectAnimator fadeInAnimator2 = CheckoutAnimUtils.fadeIn(mBaseImageView).setDuration(1);
        fadeInAnimator2.setStartDelay(4000);
        animators.add(fadeInAnimator2);

        addFadeFromWhiteAnim(animators, 4000);

        // This animator starts latest, easing the scale from 1.2 back to 1 between 5000 and 5400
        // ms.
        AnimatorSet ledScaleAnimatorSet3 = new AnimatorSet();
        animators.add(ledScaleAnimatorSet3);
        ledScaleAnimatorSet3.setDuration(400);
        ledScaleAnimatorSet3.setStartDelay(5000);
        ledScaleAnimatorSet3.setInterpolator(new AccelerateDecelerateInterpolator());
        ledScaleAnimatorSet3.playTogether(ObjectAnimator.ofFloat(ledImageView, View.SCALE_X, 1.2f, 1f),
                ObjectAnimator.ofFloat(ledImageView, View.SCALE_Y, 1.2f, 1f));

        mAnimatorSet.playTogether(animators);
        mAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The first start has no delay. Each restart waits 500 ms after the previous pass
                // ends.
                mAnimatorSet.setStartDelay(500);
                mAnimatorSet.start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        mAnimatorSet.start();
    }

    @Override
    public void startAnimation(List<String> options) {
        animate();
    }

    @Override
    public void stopAnimation() {
        // AnimatorSet.cancel calls onAnimationEnd on its listeners, so the listener has to go
        // first, or it would start the loop again.
        mAnimatorSet.removeAllListeners();
        mAnimatorSet.cancel();
    }
}
