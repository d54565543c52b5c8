/*
 * Owns at most one running checkout animation controller for a view group. animate() picks a
 * controller by the animation's type string and starts it. stopAnimation() stops that controller,
 * fades every added view out while restoring the base reader view, then notifies queued listeners.
 * The controller field doubles as the busy flag and is cleared only by notifyStopListeners(), so
 * callers must let a stop finish before animating again. Stop requests that arrive while a stop is
 * in flight only queue their listener.
 */
package com.fenvevo.merchant.reader.ui.animations;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.fenvevo.android.logging.Log;
import com.fenvevo.merchant.reader.helpers.CardReaderHelper;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.models.Reader;
import com.fenvevo.merchant.reader.serverdriven.model.Animation;
import com.fenvevo.merchant.reader.util.CheckoutAnimUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Manages a device specific animation. To add an animation that triggers when calling
 * @animate(), add that type to the handler.
 */
public class CheckoutAnimationManager {

    /**
     * Type keys compared with Animation.getType() in animate(); a type not listed here is logged
     * and rejected.
     */
    public static final String TYPE_CARD_INSERTION = "card_insertion";
    public static final String TYPE_PIN_ENTRY = "pin_entry";
    public static final String TYPE_PROCESSING = "processing";
    public static final String TYPE_DOUBLE_TAP = "double_tap";
    public static final String TYPE_CARD_COLLISION = "card_collision";

    /** Animation options. */
    public static final String OPTION_SWIPE = "swipe";
    public static final String OPTION_TAP = "tap";
    public static final String OPTION_DIP = "dip";

    private final ViewGroup mViewGroup;
    private final View mBaseReaderView;
    private final Context mContext;
    private final ReaderPreferencesManager mReaderPreferencesManager;
    /**
     * Listeners waiting for the current stop; the list is emptied each time they are notified.
     */
    private List<AnimationStopListener> mStopListeners = new ArrayList<>();
    /**
     * Set from the first stopAnimation() call until notifyStopListeners() runs, so later stop
     * calls don't start a second fade.
     */
    public boolean mIsStopping;
    private CheckoutAnimationController mCheckoutAnimationController;
    private final CardReaderHelper mCardReaderHelper;

    public interface AnimationStopListener {
        void onStopComplete(boolean canceled);
    }

    public CheckoutAnimationManager(Context context,
                                    ViewGroup viewGroup,
                                    View baseReaderView,
                                    ReaderPreferencesManager readerPreferencesManager,
                                    CardReaderHelper cardReaderHelper) {
        this.mViewGroup = viewGroup;
        this.mBaseReaderView = baseReaderView;
        this.mContext = context;
        this.mReaderPreferencesManager = readerPreferencesManager;
        this.mCardReaderHelper = cardReaderHelper;
    }

    /**
     * Start an animation, pass in a type and some options. If there is a running animation it
     * will throw an illegal state exception.
     *
     * @return true if the animation was started successfully
     */
    public boolean animate(Reader.Type readerType, Animation animation) {

        Objects.toString(readerType);
        Objects.toString(animation);

        // The controller is reset only when a stop completes, so calling animate() during a
        // running animation or an unfinished stop throws.
        if (mCheckoutAnimationController != null) {
            throw new IllegalStateException("Can not start animation, animation already in progress");
        }

        switch (animation.getType()) {

            case TYPE_CARD_INSERTION:
                mCheckoutAnimationController = new InsertCardAnimationController(mContext,
                        mViewGroup,
                        mBaseReaderView,
                        readerType,
                        mReaderPreferencesManager);
                mCheckoutAnimationController.startAnimation(animation.getOptions());
                return true;

            case TYPE_PIN_ENTRY:
                mCheckoutAnimationController = new PinEntryAnimationController(mContext,
                        mViewGroup,
                        mBaseReaderView,
                        readerType,
                        mReaderPreferencesManager,
                        mCardReaderHelper);
                mCheckoutAnimationController.startAnimation(animation.getOptions());
                return true;

            case TYPE_PROCESSING:
                mCheckoutAnimationController = new ProcessingAnimationController(mContext,
                        mViewGroup,
                        mBaseReaderView,
                        readerType,
                        mReaderPreferencesManager);
                mCheckoutAnimationController.startAnimation(animation.getOptions());
                return true;

            // Double-tap and collision controllers get no reader type argument; their layout
            // values come from the saved reader type read in the base constructor.
            case TYPE_DOUBLE_TAP:
                mCheckoutAnimationController = new DoubleTapAnimationController(mContext,
                        mViewGroup,
                        mBaseReaderView,
                        mReaderPreferencesManager);
                mCheckoutAnimationController.startAnimation(animation.getOptions());
                return true;

            case TYPE_CARD_COLLISION:
                mCheckoutAnimationController = new CardCollisionAnimationController(mContext,
                        mViewGroup,
                        mBaseReaderView,
                        mReaderPreferencesManager);
                mCheckoutAnimationController.startAnimation(animation.getOptions());
                return true;

            default:
                // The controller stays null here, so the manager remains free and
                // isShowingAnimation() keeps returning false.
                Log.e("Unknown animation " + animation.getType());
                return false;
        }
    }

    /**
     * Check if an animation is currently shown
     */
    public boolean isShowingAnimation() {
        return mCheckoutAnimationController != null;
    }

    public void notifyStopListeners() {
        mCheckoutAnimationController = null;
        mIsStopping = false;

        //ensure that the reader view is no longer hidden
        mBaseReaderView.bringToFront();

        // The list is copied and cleared before any callback, so a listener that calls
        // stopAnimation() again lands in the fresh list for the next stop instead of changing this
        // loop.
        List<AnimationStopListener> listeners = new ArrayList<>(mStopListeners);
        mStopListeners.clear();
        // Walks from newest to oldest: with listeners A, B, C queued, C is called first with
        // false, then B and A with true.
        for (int i = listeners.size() - 1; i >= 0; --i) {

            // Only the most recently added listener is told the stop was not canceled,
            // all earlier ones are considered superseded.
            if (i == listeners.size() - 1) {
                listeners.get(i).onStopComplete(false);
            } else {
                listeners.get(i).onStopComplete(true);
            }
        }
    }

    /**
     * Stop the current animation. The listener, if not null, is notified once all views
     * have been faded out.
     */
    public synchronized void stopAnimation(AnimationStopListener stopListener) {

        // The listener is queued even when a stop is already running, so it is notified when that
        // earlier fade ends.
        if (stopListener != null) {
            mStopListeners.add(stopListener);
        }
        //only run once
        if (mIsStopping) {
            return;
        } else {
            mIsStopping = true;
        }

        // May be null when no animation was started, yet leftover views are still faded out below.
        if (mCheckoutAnimationController != null) {
            mCheckoutAnimationController.stopAnimation();
        }

        ArrayList<Animator> animators = new ArrayList<>();
        //fade all views out
        for (int i = 0; i < mViewGroup.getChildCount(); i++) {
            View childView = mViewGroup.getChildAt(i);

            // Children matching the base view's id are raised to full opacity only if they are
            // partly transparent, so a fully visible base view adds no animator.
            if (childView.getId() == mBaseReaderView.getId()) {
                //make the base image appear if we use it
                if (childView.getAlpha() != 1f) {
                    ObjectAnimator showAnimation =
                            ObjectAnimator.ofFloat(childView, View.ALPHA, childView.getAlpha(), 1f);
                    showAnimation.setInterpolator(new DecelerateInterpolator());
                    animators.add(showAnimation);
                }
            } else {
                //fade all other views out
                ObjectAnimator fadeAnimation =
                        ObjectAnimator.ofFloat(childView, View.ALPHA, childView.getAlpha(), 0f);
                fadeAnimation.setInterpolator(new DecelerateInterpolator());
                animators.add(fadeAnimation);

                CheckoutAnimUtils.addRemoveViewListener(childView, fadeAnimation);
            }
        }

        //nothing to animate, notify right away
        if (animators.size() == 0) {
            // Reached when the group holds only a fully opaque base view, or nothing at all, so
            // listeners are called synchronously inside this call.
            notifyStopListeners();
            return;
        }

        // No duration is set, so every fade uses the platform default animator duration.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // AnimatorSet also reports end after a cancel, so listeners are notified even if
                // this fade is cut short.
                notifyStopListeners();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }
}
