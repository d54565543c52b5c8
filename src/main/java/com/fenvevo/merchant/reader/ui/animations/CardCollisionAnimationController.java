/*
 * Plays a looping card-collision animation inside the shared view group. animate() adds two hidden
 * card images and lets the base class cover the group with a white overlay. It then jumps the
 * cards to reader-specific positions while they are covered, uncovers them and flings both cards
 * off upward. All steps live in one AnimatorSet timed by start delays. The set restarts itself on
 * end until stopAnimation() drops its listener and cancels it, and the views it adds stay in the
 * group for the caller to remove.
 */
package com.fenvevo.merchant.reader.ui.animations;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.util.CheckoutAnimUtils;
import com.fenvevo.merchant.reader.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * This class controls the card_collision animation. Call stopAnimation() to stop the animation.
 */
public class CardCollisionAnimationController extends CheckoutAnimationController {

    /**
     * Shared by animate() and stopAnimation() so the stop can cancel the same set that the restart
     * listener keeps replaying.
     */
    private final AnimatorSet mAnimatorSet = new AnimatorSet();

    public CardCollisionAnimationController(Context context, ViewGroup viewGroup,
            View baseReaderView, ReaderPreferencesManager readerPreferencesManager) {
        super(context, viewGroup, baseReaderView, readerPreferencesManager);
    }

    private void animate() {
        //Create card views
        ImageView cardView1 = addImageView(R.drawable.sumup_card_red, mCardSize);
        cardView1.bringToFront();
        cardView1.setTranslationX(ViewUtils.getPercentOfWidth(mViewGroup, 0.23f));
        cardView1.setTranslationY(ViewUtils.getPercentOfHeight(mViewGroup, 0.35f));
        // Cards start invisible and are only shown at 1000 ms, once the overlay has finished
        // fading to fully white.
        cardView1.setAlpha(0.0f);
        cardView1.setRotation(-25);

        ImageView cardView2 = addImageView(R.drawable.sumup_card_red, mCardSize);
        cardView2.bringToFront();
        cardView2.setTranslationX(ViewUtils.getPercentOfWidth(mViewGroup, 0.25f));
        cardView2.setTranslationY(ViewUtils.getPercentOfHeight(mViewGroup, 0.24f));
        cardView2.setAlpha(0.0f);
        cardView2.setRotation(-25);

        ArrayList<Animator> animators = new ArrayList<>();

        //first fade everything to white
        addFadeToWhiteView();
        // The overlay goes from alpha 0 to 1 over 600 ms starting at 0 ms, and because
        // addFadeToWhiteView() brings the overlay to the front after the cards were raised, it
        // covers them.
        addFadeToWhiteAnim(animators, 0);

        //add the cards just once the fade to white started
        //make them opaque
        ObjectAnimator cardView1Fade = CheckoutAnimUtils.fadeIn(cardView1).setDuration(1);
        cardView1Fade.setStartDelay(1000);
        animators.add(cardView1Fade);

        ObjectAnimator cardView2Fade = CheckoutAnimUtils.fadeIn(cardView2).setDuration(1);
        cardView2Fade.setStartDelay(1000);
        animators.add(cardView2Fade);

        //Move first card to position slightly after the fade
        AnimatorSet cardView1Move = new AnimatorSet();
        cardView1Move.playTogether(
                ObjectAnimator.ofFloat(cardView1, View.TRANSLATION_X,
                        ViewUtils.getPercentOfWidth(mViewGroup, mCardCollisionCardOnePositionX)),
                ObjectAnimator.ofFloat(cardView1, View.TRANSLATION_Y,
                        ViewUtils.getPercentOfWidth(mViewGroup, mCardCollisionCardOnePositionY)),
                ObjectAnimator.ofFloat(cardView1, View.ROTATION,
                -25));
        // A 1 ms duration makes this a jump rather than a glide: at 1200 ms the overlay is still
        // opaque, so the move to the per-reader position set in the base constructor is not seen.
        cardView1Move.setDuration(1);
        cardView1Move.setStartDelay(1200);
        animators.add(cardView1Move);

        AnimatorSet cardView2Move = new AnimatorSet();
        cardView2Move.playTogether(
                ObjectAnimator.ofFloat(cardView2, View.TRANSLATION_X,
                        ViewUtils.getPercentOfWidth(mViewGroup, mCardCollisionCardTwoPositionX)),
                ObjectAnimator.ofFloat(cardView2, View.TRANSLATION_Y,
                        ViewUtils.getPercentOfWidth(mViewGroup, mCardCollisionCardTwoPositionY)),
                ObjectAnimator.ofFloat(cardView2, View.ROTATION,
                -25));
        cardView2Move.setDuration(1);
        cardView2Move.setStartDelay(1000);
        animators.add(cardView2Move);

        //Fade out from white
        addFadeFromWhiteAnim(animators, 1500);

        //now move them again before fading out
        AnimatorSet cardView2Fly = new AnimatorSet();
        // The overlay fades out from 1500 ms to 2300 ms, the second card then flies up and right
        // from 2500 ms, and the first card follows at 3000 ms, so one pass lasts until 3000 + 1000
        // = 4000 ms.
        cardView2Fly.playTogether(
                ObjectAnimator.ofFloat(cardView2, View.TRANSLATION_X,
                        ViewUtils.getPercentOfWidth(mViewGroup, 0.8f)),
                ObjectAnimator.ofFloat(cardView2, View.TRANSLATION_Y,
                        ViewUtils.getPercentOfWidth(mViewGroup, -1.2f)),
                ObjectAnimator.ofFloat(cardView2, View.ROTATION,
                45));
        cardView2Fly.setDuration(1000);
        cardView2Fly.setStartDelay(2500);
        cardView2Fly.setInterpolator(new AccelerateInterpolator());
        animators.add(cardView2Fly);

        AnimatorSet cardView1Fly = new AnimatorSet();
        cardView1Fly.playTogether(
                ObjectAnimator.ofFloat(cardView1, View.TRANSLATION_X,
                        ViewUtils.getPercentOfWidth(mViewGroup, -0.8f)),
                ObjectAnimator.ofFloat(cardView1, View.TRANSLATION_Y,
                        ViewUtils.getPercentOfWidth(mViewGroup, -1.2f)),
                ObjectAnimator.ofFloat(cardView1, View.ROTATION,
                -90));
        cardView1Fly.setDuration(1000);
        cardView1Fly.setStartDelay(3000);
        cardView1Fly.setInterpolator(new AccelerateInterpolator());
        animators.add(cardView1Fly);

        //mix it all together
        mAnimatorSet.playTogether(animators);
        // Restarting from onAnimationEnd replays the whole 4000 ms timeline, so the animation
        // loops with no fixed end.
        mAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                //Start again forever
                mAnimatorSet.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        mAnimatorSet.start();
    }

    @Override
    public void startAnimation(List<String> options) {
        // The options list is not consulted, because the collision animation has one fixed
        // timeline.
        animate();
    }

    @Override
    public void stopAnimation() {
        // Listeners are removed first because cancel() also delivers onAnimationEnd, which would
        // otherwise start the set again straight away.
        mAnimatorSet.removeAllListeners();
        mAnimatorSet.cancel();
    }
}
