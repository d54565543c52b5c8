package com.fenvevo.merchant.reader.ui.animations;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.util.DrawableUtils;
import com.fenvevo.merchant.reader.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A class that implements an animation. To add an animation add an extending class.
 */
public abstract class CheckoutAnimationController {

    public ReaderPreferencesManager mReaderPreferencesManager;

    /**
     * These values are set once in the constructor from the saved reader type and read by
     * subclasses. The card size and collision positions are used as fractions of the view group's
     * size.
     */
    public float mCardSize;
    public float mTapCardPositionY;
    public float mSwipeCardPositionY;
    public float mDipCardPositionX;
    public float mDipCardPositionY;
    public float mCardCollisionCardOnePositionX;
    public float mCardCollisionCardOnePositionY;
    public float mCardCollisionCardTwoPositionX;
    public float mCardCollisionCardTwoPositionY;
    public int mDipCardRotation;
    public float mLedBasePositionX;
    public float mLedPositionY;
    public float mLedDistance;
    public float mDipCardTranslationY;
    public float mPinEntryLeftStarPositionX;
    public float mPinEntryRightStarPositionX;
    public float mPinEntryStarPositionY;

    public final Context mContext;
    public ViewGroup mViewGroup;
    public final View mBaseImageView;

    /** All animations apply a view that the animation can use to fade everything to white */
    private View mFadeToWhiteView;

    public CheckoutAnimationController(Context context,
            ViewGroup viewGroup,
            View baseReaderView,
            ReaderPreferencesManager readerPreferencesManager) {

        mReaderPreferencesManager = readerPreferencesManager;
        mContext = context;
        mViewGroup = viewGroup;
        mBaseImageView = baseReaderView;

        // The setters are private and only assign fields, so calling them from the constructor
        // does not depend on subclasses. THREE_G and SOLO get their own values. Every other type
        // gets the defaults, which equal the SOLO values except for the three LED values. A null
        // saved type throws NullPointerException in this switch.
        switch (mReaderPreferencesManager.getSavedReaderType()) {
            case THREE_G:
                setAnimationValuesForThreeG();
                break;
            case SOLO:
                setAnimationValuesForSolo();
                break;
            default:
                setDefaultAnimationValues();
                break;
        }
    }

    private void setAnimationValuesForSolo(){
        mLedDistance = 0.056f;
        mLedBasePositionX = 0.395f;
        mLedPositionY = 0.729f;
        mCardSize = 0.55f;
        mTapCardPositionY = 0.28f;
        mSwipeCardPositionY = 0.13f;
        mDipCardRotation = 270;
        mDipCardPositionX = 0.225f;
        mDipCardPositionY = -0.5f;
        mDipCardTranslationY = 0.12f;
        mCardCollisionCardOnePositionX = 0.23f;
        mCardCollisionCardOnePositionY = 0.35f;
        mCardCollisionCardTwoPositionX = 0.25f;
        mCardCollisionCardTwoPositionY = 0.24f;
        mPinEntryLeftStarPositionX = 0.340f;
        mPinEntryRightStarPositionX = 0.580f;
        mPinEntryStarPositionY = 0.415f;
    }

    private void setAnimationValuesForThreeG() {
        mCardSize = 0.4f;
        mLedBasePositionX = 0.350f;
        mLedDistance = 0.095f;
        mLedPositionY = 0.135f;
        mTapCardPositionY = 0.2f;
        mSwipeCardPositionY = 0f;
        mDipCardRotation = 90;
        mDipCardPositionX = 0.3f;
        mDipCardPositionY = 3.2f;
        mDipCardTranslationY = 0.8f;
        mCardCollisionCardOnePositionX = 0.30f;
        mCardCollisionCardOnePositionY = 0.17f;
        mCardCollisionCardTwoPositionX = 0.31f;
        mCardCollisionCardTwoPositionY = 0.09f;
        mPinEntryLeftStarPositionX = 0.36f;
        mPinEntryRightStarPositionX = 0.56f;
        mPinEntryStarPositionY = 0.24f;
    }

    private void setDefaultAnimationValues() {
        mCardSize = 0.55f;
        mTapCardPositionY = 0.28f;
        mSwipeCardPositionY = 0.13f;
        mDipCardRotation = 270;
        mDipCardPositionX = 0.225f;
        mDipCardPositionY = -0.5f;
        mDipCardTranslationY = 0.12f;
        mCardCollisionCardOnePositionX = 0.23f;
        mCardCollisionCardOnePositionY = 0.35f;
        mCardCollisionCardTwoPositionX = 0.25f;
        mCardCollisionCardTwoPositionY = 0.24f;
        mLedBasePositionX = 0.344f;
        mLedDistance = 0.095f;
        mLedPositionY = 0.82f;
        mPinEntryLeftStarPositionX = 0.34f;
        mPinEntryRightStarPositionX = 0.58f;
        mPinEntryStarPositionY = 0.415f;
    }

    /**
     * Adds an animation that fades the white overlay out again.
     */
    public void addFadeFromWhiteAnim(ArrayList<Animator> animators, int delay) {
        // addFadeToWhiteView must have been called on this controller first, because until then
        // the target is null. The cover goes from fully shown to clear over 800 ms.
        ObjectAnimator fadeAnim =
                ObjectAnimator.ofFloat(mFadeToWhiteView, View.ALPHA, 1.0f, 0.0f);
        fadeAnim.setInterpolator(new AccelerateInterpolator());
        fadeAnim.setStartDelay(delay);
        fadeAnim.setDuration(800);

        animators.add(fadeAnim);
    }
    public void addFadeToWhiteAnim(List<Animator> animators, int delay) {
        // The cover goes from clear to fully shown in 600 ms. A later addFadeFromWhiteAnim needs a
        // delay of at least 600 for the cover to be complete before it lifts.
        ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(mFadeToWhiteView, View.ALPHA, 0.0f, 1.0f);

        fadeAnim.setStartDelay(delay);
        fadeAnim.setDuration(600);
        fadeAnim.setInterpolator(new DecelerateInterpolator());

        animators.add(fadeAnim);
    }

    /**
     * Adds a view that can be used to fade the checkout image to white
     */
    public void addFadeToWhiteView() {
        // Each call replaces the reference. An earlier cover stays in the view group, but anims
        // created afterwards target only the new one.
        mFadeToWhiteView = new View(mContext);
        mViewGroup.addView(mFadeToWhiteView);
        mFadeToWhiteView.bringToFront();

        // The cover colour comes from the theme's sumupColorBackground attribute, so it is
        // whatever that attribute resolves to.
        DrawableUtils.setColoredDrawableBackground(mFadeToWhiteView, R.drawable.generic_rectangle,
                com.fenvevo.designlib.circuitui.R.attr.sumupColorBackground);

        mFadeToWhiteView.getLayoutParams().width = ViewUtils.getPercentOfWidth(mViewGroup, 1f);
        mFadeToWhiteView.getLayoutParams().height = ViewUtils.getPercentOfHeight(mViewGroup, 1.5f);

        // The cover starts invisible and only hides content while a fade-to-white anim runs.
        mFadeToWhiteView.setAlpha(0f);
    }

    /**
     * Creates an ImageView and adds it to the animation viewGroup. It then resizes this
     * view relative to the size of it's parent
     * @param resource
     * @param relativeSize
     *
     * @return a reference to the view that was added so we can animate it.
     */
    public ImageView addImageView(int resource, float relativeSize) {
        //Dynamically create a new ImageView and add it to the animation view group
        AppCompatImageView imageView = new AppCompatImageView(mContext);
        // No layout rule is added, so the view keeps the group's default params. Callers place it
        // with translations.
        mViewGroup.addView(imageView);

        imageView.setImageResource(resource);
        ViewUtils.resizeImageView(imageView, relativeSize);

        return imageView;
    }

    /**
     * This removes all views of the view group whose id differs from the
     * base image view's id.
     */
    public void removeViews() {
        // iterate backwards so removing a child does not skip the next one
        for (int i = mViewGroup.getChildCount() - 1; i >= 0; i--) {
            // Every child with the base view's id is kept. If the base view has no id, every other
            // child without an id is kept too.
            if (mViewGroup.getChildAt(i).getId() != mBaseImageView.getId()) {
                mViewGroup.removeViewAt(i);
            }
        }
    }

    /**
     * Start an animation with the given options.
     */
    public abstract void startAnimation(List<String> options);

    /**
     * Stop an animation
     */
    public abstract void stopAnimation();
}
