/*
 * Shows how to present a card (dip, tap or swipe) and steps through the list of options handed to
 * startAnimation. That method builds a listener that keeps an index. Each time the current set
 * ends, the listener moves to the next option, wrapping to the start, calls removeViews and then
 * animate. Each call to animate makes a new AnimatorSet, attaches the listener and hands off to a
 * variant chosen by the option and the reader type. PIN_PLUS_CLESS readers get their own dip and a
 * flip-based tap, and SOLO readers get no LEDs. stopAnimation removes the listener and cancels the
 * set.
 */
package com.fenvevo.merchant.reader.ui.animations;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;

import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.models.Reader;
import com.fenvevo.merchant.reader.util.CheckoutAnimUtils;
import com.fenvevo.merchant.reader.util.DrawableUtils;
import com.fenvevo.merchant.reader.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class InsertCardAnimationController extends CheckoutAnimationController {
    /**
     * Assigned only in animate, so startAnimation has to run before stopAnimation.
     */
    private AnimatorSet mAnimatorSet;

    private Reader.Type mReaderType;

    public InsertCardAnimationController(Context context, ViewGroup viewGroup, View baseView,
                                         Reader.Type readerType,
                                         ReaderPreferencesManager readerPreferencesManager) {
        super(context, viewGroup, baseView, readerPreferencesManager);

        mReaderType = readerType;
    }

    /**
     * Adds one LED view tinted with the theme's colorPrimary and placed by fractions of the
     * parent's size. It fades in over 200 ms at the given delay and always fades out at a fixed
     * 1800 ms. With the tap delays of 700, 850, 1000 and 1150 ms, the last LED is fully shown for
     * only about 450 ms.
     */
    private void addLed(ArrayList<Animator> animators, float xPosition, float yPosition, int delay) {
        final ImageView ledImageView = new AppCompatImageView(mContext);
        mViewGroup.addView(ledImageView);
        ledImageView.setImageDrawable(DrawableUtils.getColoredVectorDrawable(mContext,
                R.drawable.generic_vector_led, androidx.appcompat.R.attr.colorPrimary));

        ViewUtils.resizeImageView(ledImageView, 0.03f);

        ledImageView.setAlpha(0);
        ledImageView.setTranslationX(ViewUtils.getPercentOfWidth(mViewGroup, xPosition));
        ledImageView.setTranslationY(ViewUtils.getPercentOfHeight(mViewGroup, yPosition));

        ObjectAnimator fadeInAnimator = CheckoutAnimUtils.fadeIn(ledImageView).setDuration(200);
        fadeInAnimator.setStartDelay(delay);
        animators.add(fadeInAnimator);

        ObjectAnimator fadeOutAnimator = CheckoutAnimUtils.fadeOut(ledImageView).setDuration(200);
        fadeOutAnimator.setStartDelay(1800);
        animators.add(fadeOutAnimator);
    }

    /**
     * Places the card using the base class's dip rotation, position and translation. It slides
     * over 1200 ms, slowing as it goes, and fades out from 1700 to 2100 ms, at which point the set
     * ends.
     */
    private void animateAirDip() {
        ArrayList<Animator> animators = new ArrayList<>();
        final ImageView cardImageView = getCardView(R.drawable.sumup_card_front);

        // Drawing the base image above the card makes the card look as if it goes into the reader.
        mBaseImageView.bringToFront();
        cardImageView.setRotation(mDipCardRotation);
        cardImageView.setX(ViewUtils.getPercentOfWidth(mViewGroup, mDipCardPositionX));
        cardImageView.setY(ViewUtils.getPercentOfHeight(mViewGroup, mDipCardPositionY));

        ObjectAnimator cardAnimator = ObjectAnimator
                .ofFloat(cardImageView, View.TRANSLATION_Y,
                        ViewUtils.getPercentOfHeight(mViewGroup, mDipCardTranslationY))
                .setDuration(1200);

        animators.add(cardAnimator);
        cardAnimator.setInterpolator(new DecelerateInterpolator(2));


        ObjectAnimator cardFadeOutAnimator = CheckoutAnimUtils.fadeOut(cardImageView).setDuration(400);
        animators.add(cardFadeOutAnimator);
        cardFadeOutAnimator.setStartDelay(1700);

        mAnimatorSet.playTogether(animators);
        mAnimatorSet.start();
    }

    /**
     * The card fades in from 0 to 400 ms and slides left from 70% to 40% of the width between 250
     * and 750 ms, so on a 1000 px group it goes from 700 to 400 px. It fades out from 1000 to 1400
     * ms.
     */
    private void animatePinPlusDip() {
        ArrayList<Animator> animators = new ArrayList<>();
        final ImageView cardImageView = getCardView(R.drawable.sumup_card_front);

        mBaseImageView.bringToFront();
        cardImageView.setTranslationX(ViewUtils.getPercentOfWidth(mViewGroup, 0.70f));
        cardImageView.setTranslationY(ViewUtils.getPercentOfHeight(mViewGroup, 0.25f));

        ObjectAnimator fadeIn = CheckoutAnimUtils.fadeIn(cardImageView).setDuration(400);
        animators.add(fadeIn);

        ObjectAnimator cardAnimator = ObjectAnimator
                .ofFloat(cardImageView, View.TRANSLATION_X,
                        ViewUtils.getPercentOfWidth(mViewGroup, 0.4f)).setDuration(500);

        animators.add(cardAnimator);
        cardAnimator.setInterpolator(new DecelerateInterpolator(2));
        cardAnimator.setStartDelay(250);

        ObjectAnimator cardFadeOutAnimator = CheckoutAnimUtils.fadeOut(cardImageView).setDuration(400);
        animators.add(cardFadeOutAnimator);
        cardFadeOutAnimator.setStartDelay(1000);

        mAnimatorSet.playTogether(animators);
        mAnimatorSet.start();
    }

    /**
     * Plays one step after another: the reader flips to its back (400 ms), the card fades in
     * (700), shrinks (400), fades out (400), and the reader flips to its front (400). One pass
     * takes 2300 ms.
     */
    private void animatePinPlusTap() {
        final ImageView cardImageView = addImageView(R.drawable.sumup_card_front, mCardSize + 0.1f);
        // The card stays GONE while the first flip runs. The fade-in listener places it, brings it
        // to the front and shows it only when its own step begins.
        cardImageView.setVisibility(View.GONE);

        List<Animator> animators = new ArrayList<>(createFlipBackAnimators());

        ObjectAnimator fadeIn = CheckoutAnimUtils.fadeIn(cardImageView).setDuration(700);
        fadeIn.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                cardImageView.bringToFront();
                cardImageView.setTranslationX(ViewUtils.getPercentOfWidth(mViewGroup, 0.28f));
                cardImageView.setTranslationY(ViewUtils.getPercentOfHeight(mViewGroup, mTapCardPositionY));
                cardImageView.setRotation(-25);
                cardImageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animators.add(fadeIn);

        AnimatorSet scaleAnimator = new AnimatorSet();
        animators.add(scaleAnimator);
        scaleAnimator.setDuration(400);
        scaleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleAnimator.playTogether(ObjectAnimator.ofFloat(cardImageView, View.SCALE_X, 1f, 0.8f),
                ObjectAnimator.ofFloat(cardImageView, View.SCALE_Y, 1f, 0.8f));

        cardImageView.bringToFront();

        ObjectAnimator fadeOutAnimator = CheckoutAnimUtils.fadeOut(cardImageView);
        animators.add(fadeOutAnimator);
        fadeOutAnimator.setDuration(400);

        animators.addAll(createFlipFrontAnimators());

        mAnimatorSet.playSequentially(animators);
        mAnimatorSet.start();
    }

    /**
     * Uses the same timeline as the PIN_PLUS_CLESS dip but shows the back of the card. It starts
     * at 5% of the width and slides right to 40%.
     */
    private void animateSwipe() {
        ArrayList<Animator> animators = new ArrayList<>();
        final ImageView cardImageView = getCardView(R.drawable.sumup_card_back);

        mBaseImageView.bringToFront();
        cardImageView.setTranslationX(ViewUtils.getPercentOfWidth(mViewGroup, 0.05f));
        cardImageView.setTranslationY(ViewUtils.getPercentOfHeight(mViewGroup, mSwipeCardPositionY));

        ObjectAnimator fadeIn = CheckoutAnimUtils.fadeIn(cardImageView).setDuration(400);
        animators.add(fadeIn);

        ObjectAnimator cardAnimator = ObjectAnimator
                .ofFloat(cardImageView, View.TRANSLATION_X,
                        ViewUtils.getPercentOfWidth(mViewGroup, 0.4f)).setDuration(500);

        animators.add(cardAnimator);
        cardAnimator.setInterpolator(new DecelerateInterpolator(2));
        cardAnimator.setStartDelay(250);

        ObjectAnimator cardFadeOutAnimator = CheckoutAnimUtils.fadeOut(cardImageView).setDuration(400);
        animators.add(cardFadeOutAnimator);
        cardFadeOutAnimator.setStartDelay(1000);

        mAnimatorSet.playTogether(animators);
        mAnimatorSet.start();
    }

    /**
     * The card fades in over 700 ms, shrinks to 0.8x between 400 and 800 ms, and fades out from
     * 2000 to 2400 ms, so LEDs can show while it is visible.
     */
    private void animateTap() {
        ArrayList<Animator> animators = new ArrayList<>();
        final ImageView cardImageView = addImageView(R.drawable.sumup_card_front, mCardSize + 0.1f);

        cardImageView.bringToFront();
        cardImageView.setTranslationX(ViewUtils.getPercentOfWidth(mViewGroup, 0.28f));
        cardImageView.setTranslationY(ViewUtils.getPercentOfHeight(mViewGroup, mTapCardPositionY));
        cardImageView.setRotation(-25);

        ObjectAnimator fadeIn = CheckoutAnimUtils.fadeIn(cardImageView).setDuration(700);
        animators.add(fadeIn);

        AnimatorSet scaleAnimator = new AnimatorSet();
        animators.add(scaleAnimator);
        scaleAnimator.setDuration(400);
        scaleAnimator.setStartDelay(400);
        scaleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleAnimator.playTogether(ObjectAnimator.ofFloat(cardImageView, View.SCALE_X, 1f, 0.8f),
                ObjectAnimator.ofFloat(cardImageView, View.SCALE_Y, 1f, 0.8f));


        // The LEDs start at 700 ms, when the card's fade-in ends. Each one is mLedDistance further
        // along and 150 ms later than the one before.
        int startDelay = 700;
        // SOLO and SOLO_UL readers skip the LEDs, and every other type gets four.
        switch (mReaderType) {
            case SOLO:
            case SOLO_UL:
                break;
            default:
                for (int count = 0; count < 4; ++count) {
                    addLed(animators, mLedBasePositionX + (mLedDistance * count), mLedPositionY, startDelay + (count * 150));
                }
                break;
        }

        cardImageView.bringToFront();

        ObjectAnimator fadeOutAnimator = CheckoutAnimUtils.fadeOut(cardImageView);
        animators.add(fadeOutAnimator);
        fadeOutAnimator.setDuration(400);
        fadeOutAnimator.setStartDelay(2000);

        mAnimatorSet.playTogether(animators);
        mAnimatorSet.start();
    }

    /**
     * Turns the base view about its Y axis to 90 degrees, where it is edge-on, swaps in the new
     * drawable at that point, and then turns it on to endRotation, taking 200 ms for each half.
     * The cast in the end callback needs the base view to be an ImageView.
     */
    private List<Animator> createFlipAnimators(float startRotation, float endRotation,
                                               @DrawableRes final int newImageResource) {
        ObjectAnimator flipEnterRowAnimator =
                ObjectAnimator.ofFloat(mBaseImageView, "rotationY", startRotation, 90f);
        final long duration = 200;
        flipEnterRowAnimator.setDuration(duration);
        flipEnterRowAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                ((ImageView) mBaseImageView).setImageResource(newImageResource);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        ObjectAnimator flipExitRowAnimator =
                ObjectAnimator.ofFloat(mBaseImageView, "rotationY", 90f, endRotation);
        flipExitRowAnimator.setDuration(duration);

        List<Animator> flipAnimators = new ArrayList<>();
        flipAnimators.add(flipEnterRowAnimator);
        flipAnimators.add(flipExitRowAnimator);

        return flipAnimators;
    }

    private List<Animator> createFlipBackAnimators() {
        // 0 to 180 degrees, ending on the reader's back image. The front flip goes back from 180
        // to 0.
        return createFlipAnimators(0, 180f, R.drawable.payment_pinplus_bt_connected_back);
    }

    private List<Animator> createFlipFrontAnimators() {
        return createFlipAnimators(180f, 0f, R.drawable.payment_pinplus_bt_connected);
    }

    private ImageView getCardView(@DrawableRes int cardDrawable) {
        return addImageView(cardDrawable, mCardSize);
    }

    /**
     * A fresh set on each call keeps animators and listeners from the earlier pass out of this
     * one. The listener is attached before the variant starts the set, and an unknown option
     * throws IllegalStateException.
     */
    public void animate(final String option, Animator.AnimatorListener listener) {
        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.addListener(listener);

        switch (option) {
            case "dip":
                if (mReaderType == Reader.Type.PIN_PLUS_CLESS) {
                    animatePinPlusDip();
                } else {
                    animateAirDip();
                }
                break;
            case "tap":
                if (mReaderType == Reader.Type.PIN_PLUS_CLESS) {
                    animatePinPlusTap();
                } else {
                    animateTap();
                }
                break;
            case "swipe":
                animateSwipe();
                break;
            default:
                throw new IllegalStateException("Option not implemented " + option);
        }
    }

    @Override
    public void startAnimation(final List<String> options) {

        Animator.AnimatorListener mAnimationListener = new Animator.AnimatorListener() {

            int mIndex = 0;

            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The index wraps, so a single option repeats forever. An empty list already fails
                // at options.get(0) in startAnimation.
                mIndex = (mIndex + 1) % options.size();
                String currentOption = options.get(mIndex);
                // Runs before animate, so the views of the previous pass are handled before the
                // next variant adds its own.
                removeViews();
                animate(options.get(mIndex), this);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        };

        animate(options.get(0), mAnimationListener);
    }

    @Override
    public void stopAnimation() {
        // Removing the listener first keeps cancel's end callback from moving on to the next
        // option.
        mAnimatorSet.removeAllListeners();
        mAnimatorSet.cancel();
    }
}
