/*
 * Reports soft-keyboard visibility to a KeyboardListener. On every global layout it compares the
 * full root height with the given view's height: a gap above 200 dp means shown, anything else
 * means hidden. Focus gained on any listed input also reports shown at once, before the layout
 * settles. onDestroy removes the layout listener.
 */
package com.fenvevo.merchant.reader.helpers;

import android.view.View;
import android.view.ViewTreeObserver;

import com.fenvevo.merchant.reader.util.ViewUtils;

public class KeyboardHelper {

    private final View mRootView;
    private final ViewTreeObserver.OnGlobalLayoutListener mKeyBoardObserver;

    public KeyboardHelper(final View rootView, final KeyboardListener listener, View... inputs) {
        mRootView = rootView;

        mKeyBoardObserver = new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // For example, a root 2000 px tall and a view 1200 px tall give a gap of 800. That
                // counts as shown only if 800 exceeds the threshold that ViewUtils computes from
                // 200 dp.
                int heightDiff = mRootView.getRootView().getHeight() - mRootView.getHeight();

                if (heightDiff > ViewUtils.convertDpToPx(mRootView.getContext(), 200.0F)) {
                    // When Keyboard is shown
                    listener.onKeyboardShown();
                } else {
                    // When Keyboard is hidden
                    listener.onKeyboardHidden();
                }

            }
        };
        // The listener fires on every layout pass, so the callbacks can repeat with the same state
        // many times.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(mKeyBoardObserver);

        View.OnFocusChangeListener focuses = new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    listener.onKeyboardShown();
                }
            }
        };

        // setOnFocusChangeListener keeps one listener per view, so this replaces any focus
        // listener the inputs already had. Losing focus reports nothing; hidden is reported only
        // by the layout check.
        for (View input : inputs) {
            input.setOnFocusChangeListener(focuses);
        }

    }

    /**
     * Call this before the root view is discarded; otherwise the tree observer keeps the listener
     * registered. The inputs' focus listeners are not cleared.
     */
    public void onDestroy() {
        if (mKeyBoardObserver != null) {
            mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(mKeyBoardObserver);
        }
    }

    public interface KeyboardListener {

        void onKeyboardShown();

        void onKeyboardHidden();
    }
}
