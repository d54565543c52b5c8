/*
 * Base class for card reader setup screens that run inside CardReaderSetupActivity, passing
 * connection mode reads, connection requests and counter resets to that host activity.
 * onCreateView adds a close button to the view built by the superclass, and the button sends a
 * back press to the activity. Unless the host is BtTroubleshootingActivity, it also records this
 * screen's class name as the activity's last screen. Call setShowCloseButton before the view is
 * created.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.troubleshooting.ui.BtTroubleshootingActivity;
import com.fenvevo.merchant.reader.ui.activities.CardReaderSetupActivity;
import com.fenvevo.reader.core.model.ConnectionMode;

abstract public class PinPlusSetupFragment extends SetupFragment {

    /**
     * Read only in onCreateView, so a change made after the view exists does not hide a button
     * already shown.
     */
    private boolean mShowCloseButton = true;

    /**
     * The mode is stored on the activity first, so handleConnectionRequest runs with the mode
     * chosen here.
     */
    public void attemptConnection(ConnectionMode connectionMode) {
        ((CardReaderSetupActivity) getActivity()).setConnectionMode(connectionMode);
        ((CardReaderSetupActivity) getActivity()).handleConnectionRequest();
    }

    public ConnectionMode getConnectionMode() {
        return ((CardReaderSetupActivity) getActivity()).getConnectionMode();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // The button layout is attached straight into the root view, which this cast requires to
        // be a ViewGroup.
        getLayoutInflater().inflate(R.layout.sumup_button_close, (ViewGroup) root);
        View closeBtn = root.findViewById(R.id.btn_close);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("ConstantConditions")
            @Override
            public void onClick(View v) {
                // Closing is handled as back navigation, so the activity decides where the user
                // goes.
                getActivity().onBackPressed();
            }
        });
        if (!mShowCloseButton) {
            closeBtn.setVisibility(View.GONE);
        }
        if (!(getActivity() instanceof BtTroubleshootingActivity)) {
            // if we are in BtTroubleshootingActivity, we don't want
            // the setup activity to remember this screen
            CardReaderSetupActivity activity = (CardReaderSetupActivity) getActivity();
            activity.setLastScreen(getClass().getCanonicalName());
        }
        return root;
    }

    public void resetFragmentCounter() {
        ((CardReaderSetupActivity) getActivity()).resetFragmentCounter();
    }

    public void setShowCloseButton(boolean show) {
        mShowCloseButton = show;
    }
}
