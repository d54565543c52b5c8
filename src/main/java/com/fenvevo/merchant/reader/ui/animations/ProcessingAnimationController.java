/*
 * Shows a "processing" indicator: four LED image views in a row on the inherited view group. The
 * LED color is chosen from the first animation name and the reader type. The LEDs fade in
 * together, and then a scale wave passes across them and repeats. mAnimatorSet plays the fade-in
 * set and mLoopSet together. mLoopSet restarts itself from its end listener, so after the first
 * pass only the wave repeats. stopAnimation clears both sets' listeners before cancelling them.
 */
package com.fenvevo.merchant.reader.ui.animations;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.models.Reader;
import com.fenvevo.merchant.reader.util.CheckoutAnimUtils;
import com.fenvevo.merchant.reader.util.DrawableUtils;
import com.fenvevo.merchant.reader.util.ViewUtils;

import java.util.List;

public class ProcessingAnimationController extends CheckoutAnimationController {
    private final ViewGroup mView;
    private final ImageView mReaderStatusImageView;
    private final AnimatorSet mAnimatorSet;
    /**
     * Holds the four bump animations. Its own listener restarts it, which is why it is kept as a
     * field for stopAnimation.
     */
    private final AnimatorSet mLoopSet;
    private final Reader.Type mReaderType;

    public ProcessingAnimationController(Context context, ViewGroup view, final View readerStatusContainer,
                                  final Reader.Type readerType, ReaderPreferencesManager preferencesManager) {
        super(context, view, readerStatusContainer, preferencesManager);

        mView = view;
        mReaderStatusImageView = mView.findViewById(R.id.card_reader_status_image);
        mAnimatorSet = new AnimatorSet();
        mLoopSet = new AnimatorSet();
        mReaderType = readerType;
    }

    /**
     * Creates one LED view with the shared drawable and places it by passing x and y through the
     * ViewUtils percent helpers.
     */
    private ImageView addLed(Drawable drawable, float x, float y) {
        final AppCompatImageView led = new AppCompatImageView(mContext);
        mViewGroup.addView(led);

        led.setImageDrawable(drawable);

        // SOLO LEDs use size factor 0.0155. SOLO_UL and every other type use 0.025.
        switch (mReaderType) {
            case SOLO:
                ViewUtils.resizeImageView(led, 0.0155f);
                break;
            case SOLO_UL:
            default:
                ViewUtils.resizeImageView(led, 0.025f);
                break;
        }
        led.setTranslationX(ViewUtils.getPercentOfWidth(mViewGroup, x));
        led.setTranslationY(ViewUtils.getPercentOfHeight(mViewGroup, y));

        return led;
    }

    private void animate(String receivedAnimationFileName) {

        // SOLO also swaps the status image, but unlike the tap case for SOLO_UL it still goes on
        // to draw LEDs.
        if (mReaderType.equals(Reader.Type.SOLO)) {
            mReaderStatusImageView.setImageResource(R.drawable.solo_connected);
        }

        // get color drawable
        final Drawable ledDrawable;

        // A switch on a String throws NullPointerException for a null name. Any name other than
        // dip, swipe or tap throws IllegalStateException.
        switch (receivedAnimationFileName) {
            case "dip":
            case "swipe":
                ledDrawable = DrawableUtils.getColoredVectorDrawable(mContext,
                        R.drawable.generic_vector_led,
                        com.fenvevo.designlib.circuitui.R.attr.circuitUi_tokens_foreground_Subtle);
                break;
            case "tap":
                switch (mReaderType) {
                    case SOLO:
                        ledDrawable =
                                DrawableUtils.getColoredVectorDrawable(mContext, R.drawable.generic_vector_led, androidx.appcompat.R.attr.colorPrimaryDark);
                        break;
                    case SOLO_UL:
                        // Tap on a SOLO_UL reader returns here, so no LEDs are added and no
                        // animator is started.
                        return;
                    default:
                        ledDrawable = DrawableUtils.getColoredVectorDrawable(mContext, R.drawable.generic_vector_led, androidx.appcompat.R.attr.colorPrimary);
                        break;
                }
                break;
            default:
                throw new IllegalStateException("Unknown option" + receivedAnimationFileName);
        }

        // The LEDs are evenly spaced: LED k sits at mLedBasePositionX + k × mLedDistance for k
        // from 0 to 3, all on the same height.
        final ImageView led1 = addLed(ledDrawable, mLedBasePositionX, mLedPositionY);
        final ImageView led2 = addLed(ledDrawable, mLedBasePositionX + mLedDistance, mLedPositionY);
        final ImageView led3 = addLed(ledDrawable, mLedBasePositionX
                + (mLedDistance * 2f), mLedPositionY);
        final ImageView led4 = addLed(ledDrawable, mLedBasePositionX
                + (mLedDistance * 3f), mLedPositionY);

        // All four LEDs fade in together over 400 ms.
        AnimatorSet inSet = new AnimatorSet();
        inSet.playTogether(CheckoutAnimUtils.fadeIn(led1).setDuration(400), CheckoutAnimUtils.fadeIn(led2).setDuration(400),
                CheckoutAnimUtils.fadeIn(led3).setDuration(400), CheckoutAnimUtils.fadeIn(led4).setDuration(400));

        // The wave is staggered by 100 ms per LED. For example, led3 grows from 200 to 400 ms and
        // shrinks from 400 to 600 ms, and led4 finishes at 700 ms, which ends one loop pass.
        mLoopSet.playTogether(bump(led1, 0), bump(led2, 100), bump(led3, 200), bump(led4, 300));
        mLoopSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(final Animator animation) {
                //no-op
            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                // Restarts only the wave, so the fade-in is not replayed on later passes.
                mLoopSet.start();
            }

            @Override
            public void onAnimationCancel(final Animator animation) {
                //no-op
            }

            @Override
            public void onAnimationRepeat(final Animator animation) {
                //no-op
            }
        });

        mAnimatorSet.playTogether(inSet, mLoopSet);
        mAnimatorSet.start();
    }

    /**
     * Builds a 400 ms pulse: the LED scales from 1.0 to 1.4 over 200 ms after delay, then back to
     * 1.0 over the next 200 ms.
     */
    private AnimatorSet bump(View led, int delay) {
        AnimatorSet scaleUpAnim = new AnimatorSet();
        scaleUpAnim.setDuration(200);
        scaleUpAnim.setStartDelay(delay);
        scaleUpAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleUpAnim.playTogether(ObjectAnimator.ofFloat(led, View.SCALE_X, 1.0f, 1.4f),
                ObjectAnimator.ofFloat(led, View.SCALE_Y, 1.0f, 1.4f));

        AnimatorSet scaleDownAnim = new AnimatorSet();
        scaleDownAnim.setDuration(200);
        // The shrink is timed to start exactly when the growth ends, because both run inside a
        // playTogether set.
        scaleDownAnim.setStartDelay(delay + 200);
        scaleDownAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleDownAnim.playTogether(ObjectAnimator.ofFloat(led, View.SCALE_X, 1.4f, 1.0f),
                ObjectAnimator.ofFloat(led, View.SCALE_Y, 1.4f, 1.0f));

        AnimatorSet anim = new AnimatorSet();
        anim.playTogether(scaleUpAnim, scaleDownAnim);

        return anim;
    }

    @Override
    public void startAnimation(final List<String> animationFileNames) {
        // only the first animation file name is used
        final String firstAnimationFileName = animationFileNames.get(0);
        animate(firstAnimationFileName);
    }


    @Override
    public void stopAnimation() {
        // The loop's listeners are cleared before cancelling, because cancel reports an end that
        // would otherwise restart mLoopSet.
        mLoopSet.removeAllListeners();
        mLoopSet.cancel();
        mAnimatorSet.removeAllListeners();
        mAnimatorSet.cancel();
    }
}
