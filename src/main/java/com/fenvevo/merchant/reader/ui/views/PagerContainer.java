package com.fenvevo.merchant.reader.ui.views;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * This is a special FrameLayout designed for ViewPager with multiple visible "pages" on-screen.
 * It forwards touch events on off-screen items to the child ViewPager.
 */
public class PagerContainer extends FrameLayout implements ViewPager.OnPageChangeListener {
    private ViewPager mPager;
    private boolean mNeedsRedraw;
    private Point mCenter = new Point();
    private Point mInitialTouch = new Point();
    private boolean mIsPagerScrolling;
    private ViewPager.OnPageChangeListener mListener;

    public PagerContainer(Context context) {
        super(context);
        init();
    }

    public PagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PagerContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        //Disable clipping of children. Needed to achieve "zoom out" effect
        setClipChildren(false);
    }

    public ViewPager getViewPager() {
        return mPager;
    }

    //Overridden methods from View
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        try {
            // Only the first child is checked. No child or a wrong type ends up as an
            // IllegalStateException.
            mPager = (ViewPager) getChildAt(0);
            mPager.addOnPageChangeListener(this);
        } catch (Exception e) {
            throw new IllegalStateException("The root child of PagerContainer must be a ViewPager");
        }
    }

    //Overridden methods from ViewPager.OnPageChangeListener
    @Override
    public void onPageScrollStateChanged(int state) {
        // Dragging sets the flag and idle clears it. Settling leaves it as it was, so a fling
        // still counts as scrolling.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            mIsPagerScrolling = false;
        }
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            mIsPagerScrolling = true;
        }
        // Redraws while dragging or settling, so neighbouring pages drawn outside the pager
        // (clipping is off) update during the scroll.
        mNeedsRedraw = (state != ViewPager.SCROLL_STATE_IDLE);
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        if (mNeedsRedraw) {
            invalidate();
        }
        if (mListener != null) {
            mListener.onPageScrolled(position, offset, offsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Touch events are shifted towards this point before reaching the pager.
        mCenter.x = w / 2;
        mCenter.y = h / 2;
    }

    /**
     * Since we have multiple pages visible on-screen at any one time
     * (but only one being interactive), we need to redirect any touch
     * events on the non-interactive views to the main page.
     * We handle this by recording the down-event's initial (x/y), offsetting
     * every event towards the center and forwarding it to the pager; an up
     * event is only forwarded while the pager is being dragged.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        ev.getAction();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mInitialTouch.x = (int) ev.getX();
            mInitialTouch.y = (int) ev.getY();
        }
        // Every event in a gesture gets the offset from its down point. Example: width 1000, down
        // at x=100 gives +400, so down lands at 500 and a move to 150 becomes 550.
        ev.offsetLocation(mCenter.x - mInitialTouch.x, mCenter.y - mInitialTouch.y);
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (mIsPagerScrolling) {
                return mPager.dispatchTouchEvent(ev);
            } else {
                // A tap with no drag is consumed here, so the pager sees the down but no up.
                return true;
            }
        } else {
            return mPager.dispatchTouchEvent(ev);
        }
    }

    /**
     * Holds a single listener, replacing any earlier one. The container itself stays registered on
     * the pager.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        mListener = onPageChangeListener;
    }
}
