package com.fenvevo.merchant.reader.ui.animations;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;

import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.util.DrawableUtils;
import com.fenvevo.merchant.reader.util.ViewUtils;

import javax.inject.Inject;

/**
 * This class controls our custom animation used during the BT scan.
 * To run the animation, call `init`, `startScanAnimation` and `stopScanAnimation` in sequence.
 */
public class BtScanAnimationController {

    /**
     * Rings start 0, 666 and 1332 ms apart (i * 666), roughly a third of the 2000 ms cycle each,
     * so they stay spread out instead of expanding in step.
     */
    private static final int NUM_OF_RINGS = 3;

    private static final int RING_EXPAND_DURATION = 2000;

    public Context mContext;
    private ViewGroup mViewGroup;
    private Handler mHandler;

    private boolean mIsScanRunning;

    @Inject
    public BtScanAnimationController(Context context) {
        this.mContext = context;
    }

    /**
     * This will expand the given view in size and fade it out.
     * @param view
     */
    private void expandAndFade(final View view) {
        // Alpha goes from 0.8 to 0 while the scale goes from 1.0 to 1.55. A ring sized at 0.6 of
        // the parent ends at about 0.93 of it. The set replays until the scan stops, and a stop
        // lets the running cycle finish, so rings can keep expanding for up to 2000 ms after
        // stopScanAnimation.
        final AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator fadeOutAnimation = ObjectAnimator.ofFloat(view, View.ALPHA, 0.8f, 0.0f);
        fadeOutAnimation.setInterpolator(new AccelerateInterpolator());
        fadeOutAnimation.setDuration(RING_EXPAND_DURATION);

        AnimatorSet scaleAnimation = new AnimatorSet();
        scaleAnimation.setDuration(RING_EXPAND_DURATION);
        scaleAnimation.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, 1.0f, 1.55f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 1.0f, 1.55f));

        animatorSet.playTogether(fadeOutAnimation, scaleAnimation);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                //Only run this again if scan is still running
                if (!mIsScanRunning) {
                    return;
                }

                // The restart is posted instead of being started inside the end callback, so it
                // runs on the main looper after this callback has returned.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        animatorSet.start();
                    }
                });
            }
        });

        animatorSet.start();
    }

    /**
     * Start the ring animation with a given delay depending on the index
     * @param view
     * @param delay
     */
    private void startRingWithDelay(final View view, int delay) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                expandAndFade(view);
            }
        }, delay);
    }

    /**
     * Creates an ImageView and adds it to the animation viewGroup. It then resizes this view
     * relative to the size of it's parent
     * @param resource
     * @param relativeSize
     * @return a reference to the view that was added so we can animate it.
     */
    public ImageView addCenteredImageView(Drawable resource, float relativeSize) {
        //Dynamically create a new ImageView and add it to the animation view group
        AppCompatImageView imageView = new AppCompatImageView(mContext);
        // addView gives the image the parent's default layout params. The cast below therefore
        // requires the view group passed to init to be a RelativeLayout, or a ClassCastException
        // is thrown.
        mViewGroup.addView(imageView);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        // -1 is RelativeLayout.TRUE, which is the value expected for verb rules such as
        // CENTER_IN_PARENT.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        imageView.setLayoutParams(layoutParams);

        imageView.setImageDrawable(resource);
        ViewUtils.resizeImageView(imageView, relativeSize);

        return imageView;
    }

    /**
     * init the controlled with the given viewgroup that it will animate it's content in
     * @param viewGroup
     */
    public void init(ViewGroup viewGroup) {
        this.mViewGroup = viewGroup;
        // The handler uses the context's main looper, so delayed ring starts and ring restarts run
        // on the UI thread.
        this.mHandler = new Handler(mContext.getMainLooper());
    }

    /**
     * This will start the animation
     */
    public void startScanAnimation() {
        // init must be called first, because mViewGroup and mHandler are null before it. Each call
        // adds another full set of views and ring loops.
        mIsScanRunning = true;

        Drawable circleDrawable = DrawableUtils.getColoredDrawable(mContext, R.drawable.generic_circle,
                androidx.appcompat.R.attr.colorPrimary);
        Drawable bluetoothDrawable = AppCompatResources.getDrawable(mContext, R.drawable.sumup_vector_bluetooth);

        // Rings are added first, so the static circle and the icon added after them are drawn on
        // top, following child order.
        for (int i = 0; i < NUM_OF_RINGS; i++) {
            startRingWithDelay(addCenteredImageView(circleDrawable, 0.6f), i*666);
        }

        addCenteredImageView(circleDrawable, 0.6f);
        addCenteredImageView(bluetoothDrawable, 0.15f);

    }

    public void stopScanAnimation() {
        mIsScanRunning = false;
    }

}
