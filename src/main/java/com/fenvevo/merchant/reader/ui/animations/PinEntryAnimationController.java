/*
 * Shows an animated PIN-entry hint over a card-reader picture. For a SOLO reader it only swaps the
 * status image. For any other reader it adds image views to the inherited view group: five touch
 * points, but only when no 3G reader is saved, and always four stars. It then plays all their fade
 * and scale animators together in mAnimatorSet, which restarts itself from its end listener.
 * startAnimation ignores the file names it is given and builds the hint, and stopAnimation ends
 * the loop.
 */
package com.fenvevo.merchant.reader.ui.animations;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.helpers.CardReaderHelper;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.models.Reader;
import com.fenvevo.merchant.reader.util.DrawableUtils;
import com.fenvevo.merchant.reader.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class PinEntryAnimationController extends CheckoutAnimationController {
    /**
     * One set holds every touch and star animator and is restarted by its own listener, so
     * stopAnimation must clear listeners on this same instance.
     */
    private final AnimatorSet mAnimatorSet;
    private final Reader.Type mReader;
    private final ViewGroup mView;
    private final ImageView mReaderStatusImageView;
    private final CardReaderHelper mCardReaderHelper;

    public PinEntryAnimationController(Context context, ViewGroup view,
                                View readerStatusContainer, Reader.Type
                                        readerType, ReaderPreferencesManager preferencesManager, CardReaderHelper cardReaderHelper) {
        super(context, view, readerStatusContainer, preferencesManager);

        mAnimatorSet = new AnimatorSet();
        mReader = readerType;
        mView = view;
        // Looked up inside the passed view group; it is only changed on the SOLO path.
        mReaderStatusImageView = mView.findViewById(R.id.card_reader_status_image);
        mCardReaderHelper = cardReaderHelper;
    }

    /**
     * Adds a star icon sized by ViewUtils.resizeImageView with factor 0.08, placed by passing x
     * and y through the ViewUtils percent-of-width and percent-of-height helpers.
     */
    private ImageView addStar(float x, float y) {
        final AppCompatImageView icon = new AppCompatImageView(mContext);
        mViewGroup.addView(icon);

        icon.setImageResource(R.drawable.vector_star);
        ViewUtils.resizeImageView(icon, 0.08f);

        // The star starts invisible so it does not show before its delayed fade-in.
        icon.setAlpha(0.f);
        icon.setTranslationX(ViewUtils.getPercentOfWidth(mViewGroup, x));
        icon.setTranslationY(ViewUtils.getPercentOfHeight(mViewGroup, y));
        icon.setAlpha(0f);

        return icon;
    }

    /**
     * Adds two alpha animators for one star: a 200 ms fade-in after delay, then a 400 ms fade-out.
     */
    private void addStarAnim(ArrayList<Animator> anims, ImageView led, int delay) {
        // fade in and then out
        ObjectAnimator fadeAnim =
                ObjectAnimator.ofFloat(led, View.ALPHA, 0f, 1f).setDuration(200);
        fadeAnim.setInterpolator(new AccelerateInterpolator());
        fadeAnim.setStartDelay(delay);
        anims.add(fadeAnim);

        ObjectAnimator starHoldAnim = ObjectAnimator.ofFloat(led, View.ALPHA, 1f, 0.0f);
        starHoldAnim.setInterpolator(new DecelerateInterpolator());
        starHoldAnim.setDuration(400);
        // This delay is fixed and does not depend on delay, so every star fades out together from
        // 2400 to 2800 ms. For example, the last star (delay 1800) is fully shown at 2000 ms and
        // stays visible until 2400 ms.
        starHoldAnim.setStartDelay(2400);
        anims.add(starHoldAnim);
    }

    /**
     * Adds a ripple for one touch point: it fades to half opacity and grows from 0.2 to full
     * scale, then fades back out while the growth finishes.
     */
    private void addTouchAnim(ArrayList<Animator> anims, ImageView led, int delay) {
        // fade in and then out
        ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(led, View.ALPHA, 0f, 0.5f).setDuration(400);
        fadeAnim.setInterpolator(new AccelerateInterpolator());
        fadeAnim.setStartDelay(delay);
        anims.add(fadeAnim);

        AnimatorSet scaleAnimatorSet = new AnimatorSet();
        anims.add(scaleAnimatorSet);
        // Setting the duration on the set applies 800 ms to both scale children.
        scaleAnimatorSet.setDuration(800);
        scaleAnimatorSet.setStartDelay(delay);
        scaleAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());

        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(led, View.SCALE_X, 0.2f, 1.0f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(led, View.SCALE_Y, 0.2f, 1.0f);
        scaleAnimatorSet.playTogether(scaleXAnimator, scaleYAnimator);

        ObjectAnimator touchHoldAnim = ObjectAnimator.ofFloat(led, View.ALPHA, 0.5f, 0.0f);
        touchHoldAnim.setInterpolator(new DecelerateInterpolator());
        touchHoldAnim.setDuration(400);
        // The fade-out runs from delay+400 to delay+800, so it ends just as the 800 ms scale ends.
        touchHoldAnim.setStartDelay(delay + 400);
        anims.add(touchHoldAnim);
    }

    /**
     * Builds a touch-point LED tinted with the theme's colorPrimary, resized with factor 0.1 and
     * hidden until its animation fades it in.
     */
    private ImageView addTouchPoint(float x, float y) {
        final AppCompatImageView icon = new AppCompatImageView(mContext);
        mViewGroup.addView(icon);

        icon.setImageDrawable(DrawableUtils.getColoredVectorDrawable(mContext,
                R.drawable.generic_vector_led,
                androidx.appcompat.R.attr.colorPrimary));
        ViewUtils.resizeImageView(icon, 0.1f);
        icon.setAlpha(0f);

        icon.setTranslationX(ViewUtils.getPercentOfWidth(mViewGroup, x));
        icon.setTranslationY(ViewUtils.getPercentOfHeight(mViewGroup, y));
        icon.setAlpha(0f);

        return icon;
    }

    private void animate() {
        // A SOLO reader gets a static image only, with no views or animators added.
        if (mReader.equals(Reader.Type.SOLO)) {
            mReaderStatusImageView.setImageResource(R.drawable.solo_pin_entry);
            return;
        }

        ArrayList<Animator> anims = new ArrayList<>();
        // Touch points are shown 500 ms apart, from 0 to 2000 ms. The last one ends at 2800 ms,
        // which matches the end of the stars.
        if (!mCardReaderHelper.isThreeGReaderSaved()) {
            final ImageView touch1 = addTouchPoint(.305f, 0.525f);
            addTouchAnim(anims, touch1, 0);
            final ImageView touch2 = addTouchPoint(.495f, 0.53f);
            addTouchAnim(anims, touch2, 500);
            final ImageView touch3 = addTouchPoint(.4f, 0.59f);
            addTouchAnim(anims, touch3, 1000);
            final ImageView touch4 = addTouchPoint(.4f, 0.73f);
            addTouchAnim(anims, touch4, 1500);
            final ImageView touch5 = addTouchPoint(.595f, 0.66f);
            addTouchAnim(anims, touch5, 2000);
        }

        // Four stars span three gaps. For example, left 0.3 and right 0.6 give a step of 0.1, so
        // the stars sit at 0.3, 0.4, 0.5 and 0.6, with the first on the left and the last on the
        // right edge.
        final float deltaStarX = (mPinEntryRightStarPositionX - mPinEntryLeftStarPositionX) / 3f;
        for (int i = 0; i < 4; i++) {
            final ImageView starImageView = addStar(mPinEntryLeftStarPositionX + (i * deltaStarX),
                    mPinEntryStarPositionY);
            // The stars appear one after another at 300, 800, 1300 and 1800 ms.
            addStarAnim(anims, starImageView, 300 + (i * 500));
        }

        // All animators start at once and keep their own delays, so one pass lasts 2800 ms.
        mAnimatorSet.playTogether(anims);
        mAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(final Animator animation) {
                //no-op
            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                // Replays the whole hint, which makes it loop until stopAnimation removes this
                // listener.
                mAnimatorSet.start();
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
        mAnimatorSet.start();
    }

    @Override
    public void startAnimation(final List<String> animationFileNames) {
        animate();
    }

    @Override
    public void stopAnimation() {
        // Listeners are removed first because cancel also reports the end to listeners, and this
        // one would start the set again.
        mAnimatorSet.removeAllListeners();
        mAnimatorSet.cancel();
    }
}
