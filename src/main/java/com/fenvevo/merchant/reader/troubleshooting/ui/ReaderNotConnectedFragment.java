/*
 * Builds the not-found screen from arguments holding a caller and a mode, shows a fixed image and
 * message, and wires the Help button and an optional new-setup button. Its view contract is
 * created in onCreateView after the base class has built the layout. The contract reacts only to
 * showBtResetHome, asking the host Listener to show BtResetHomeFragment; its other callbacks do
 * nothing. The contract is attached to the presenter at the end of onCreateView, so the presenter
 * holds this screen's contract only once the view exists.
 */
package com.fenvevo.merchant.reader.troubleshooting.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.troubleshooting.BtTroubleshootingContract;
import com.fenvevo.merchant.reader.troubleshooting.ReaderTroubleshootingTracking;
import com.fenvevo.merchant.reader.troubleshooting.model.BtResetOptionLegacy;

import java.util.List;

/**
 * The first troubleshooting screen: the reader could not be reached. Help leads to the Bluetooth
 * resets; in the long mode, once troubleshooting was already done, a new reader can be set up.
 */
public class ReaderNotConnectedFragment extends BtTroubleshootingFragment {

    /**
     * Bundle keys for the two arguments, both stored with putSerializable.
     */
    private static final String ARG_CALLER = "ARG_CALLER";
    private static final String ARG_MODE = "ARG_MODE";

    /**
     * The values go in through setArguments so that they survive the system re-creating the
     * fragment; the caller is stored, but this class never reads it back.
     */
    public static ReaderNotConnectedFragment newInstance(BtTroubleshootingActivity.Caller caller, BtTroubleshootingActivity.Mode mode) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_CALLER, caller);
        args.putSerializable(ARG_MODE, mode);
        ReaderNotConnectedFragment fragment = new ReaderNotConnectedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * requireArguments throws IllegalStateException when no arguments were set, as with an
     * instance not made through newInstance.
     */
    private boolean isLongMode() {
        return requireArguments().getSerializable(ARG_MODE) == BtTroubleshootingActivity.Mode.LONG;
    }

    @Override
    public View createInstructionView(ViewGroup container) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.sumup_instruction_generic_status, container, false);
        ((ImageView) view.findViewById(R.id.iv_status)).setImageResource(R.drawable.sumup_vector_air_reader_not_found);
        ((TextView) view.findViewById(R.id.tv_status)).setText(R.string.sumup_reader_not_found_message);
        return view;
    }

    @Override
    public void initButtonsText() {
        setPrimaryButtonText(R.string.sumup_help);
        // -1 is SetupFragment's no-text value and hides the secondary button, so outside long mode
        // only Help is shown.
        setSecondaryButtonText(isLongMode() ? R.string.sumup_btn_new_set_up : -1);
    }

    @Override
    public void handlePrimaryButtonClick() {
        mBtTroubleshootingPresenter.onHelpButtonClicked();
    }

    @Override
    public void handleSecondaryButtonClick() {
        // The outcome is reported to the presenter before the activity finishes, with RESULT_OK
        // and an Intent carrying new_air_setup set to true.
        mBtTroubleshootingPresenter.onTroubleshootingCompleted(ReaderTroubleshootingTracking.VALUE_SETUP_NEW_READER);
        Activity activity = requireActivity();
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("new_air_setup", true));
        activity.finish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super builds the layout and the buttons, and initButtonsText, and so isLongMode, already
        // runs inside this call.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mViewContract = new BtTroubleshootingContract.View() {
            @Override
            public void showBtResetHome(boolean hasDoneAllBtResetOptions, boolean wereAllBtResetDone) {
                // Both flags go straight to the new screen through the Listener, which is the host
                // activity cast in onAttach.
                mListener.showNextFragment(BtResetHomeFragment.newInstance(hasDoneAllBtResetOptions, wereAllBtResetDone));
            }

            @Override
            public void showBtResetOptions(List<Pair<BtResetOptionLegacy, Boolean>> btResetOptions) {
            }

            @Override
            public void showReaderNotConnected(BtTroubleshootingActivity.Caller caller, BtTroubleshootingActivity.Mode mode) {
            }

            @Override
            public void showReaderBluetoothResetInstructions() {
            }

            @Override
            public void showNextBtReaderResetInstructionPage(int nextPage, int totalPages) {
            }

            @Override
            public void showMobileBluetoothResetInstruction() {
            }
        };
        // From here on the presenter holds this screen's contract.
        mBtTroubleshootingPresenter.attach(mViewContract);
        return view;
    }
}
