/*
 * Setup screen for the Bluetooth scan: it inflates a status line and an animation area, runs a
 * scan animation, and rotates three hint messages every four seconds. createInstructionView must
 * run before onResume and onPause, because both use the view fields it sets. onResume starts the
 * text cycle on a main-thread Handler and waits for a layout pass before starting the animation.
 * onPause cancels the pending text change and stops the animation.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.bluetooth.LogMessageBuilder;
import com.fenvevo.merchant.reader.ui.animations.BtScanAnimationController;

public class PinPlusBtScanFragment extends PinPlusSetupFragment {
    private ViewGroup mAnimationContainer;
    /**
     * Bound to the main looper so that the runnable changes the TextView on the UI thread.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * A single shared instance, so removeCallbacks in onPause cancels exactly the runnable that
     * was posted. Its index also keeps its position across pause and resume.
     */
    public Runnable mChangeTextRunnable = new ChangeTextRunnable();

    private TextView mStatusTextView;
    private BtScanAnimationController mSetupAnimationController;

    /**
     * Change text every 4 seconds
     */
    private void cycleText() {
        // Posts one delayed run. The runnable calls this again at its end, and that is what makes
        // the text keep changing until the callbacks are removed.
        mHandler.postDelayed(mChangeTextRunnable, 4000);
    }

    @Override
    public View createInstructionView(ViewGroup container) {
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.sumup_instruction_bt_scan, container, false);

        mStatusTextView = view.findViewById(R.id.tv_status);
        // Starts on the searching text. The index starts at 0, so the first change, after 4000 ms,
        // shows the battery hint.
        mStatusTextView.setText(R.string.sumup_pp_setup_searching);

        mAnimationContainer = view.findViewById(R.id.container_animation);
        mSetupAnimationController = new BtScanAnimationController(getActivity());
        mSetupAnimationController.init(mAnimationContainer);

        return view;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops the runnable from reposting itself; without this, text changes would keep being
        // scheduled while the screen is paused.
        mHandler.removeCallbacks(mChangeTextRunnable);
        mSetupAnimationController.stopScanAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        cycleText();
        // The animation starts only once the container has been laid out. The listener removes
        // itself first, so later layout passes do not start the animation again.
        mAnimationContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mAnimationContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        mSetupAnimationController.startScanAnimation();
                    }
                }
        );
    }

    public class ChangeTextRunnable implements Runnable {
        /**
         * Index 0 shows the battery hint, 1 shows the power check, and 2 shows searching, then the
         * index wraps to 0. The default case is reached only if the public index is set outside
         * 0..2.
         */
        private static final int INSTRUCTIONS_SIZE = 3;

        public int mInstructionIndex = 0;

        private ChangeTextRunnable() {}

        @Override
        public void run() {
            String statusText;
            switch (mInstructionIndex) {
                case 0:
                    statusText = getString(R.string.sumup_pp_setup_charge_batteries);
                    break;
                case 1:
                    statusText = getString(R.string.sumup_pp_setup_check_power);
                    break;
                case 2:
                    statusText = getString(R.string.sumup_pp_setup_searching);
                    break;
                default:
                    throw new IllegalStateException(
                            LogMessageBuilder.create("Unknown index ")
                                    .append(mInstructionIndex)
                                    .toString()
                    );
            }

            // Hiding the text instantly and then fading it in over 500 ms makes each new message
            // appear with a fade.
            mStatusTextView.animate().setDuration(0).alpha(0).start();
            mStatusTextView.setText(statusText);
            mStatusTextView.animate().setDuration(500).alpha(1).start();

            // The modulo keeps the index in 0..2; for example, from 2 it becomes (2+1)%3 = 0.
            mInstructionIndex = (mInstructionIndex + 1) % INSTRUCTIONS_SIZE;
            cycleText();
        }
    }
}
