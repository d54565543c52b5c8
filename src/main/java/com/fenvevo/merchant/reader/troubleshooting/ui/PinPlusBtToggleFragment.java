/*
 * Gets the troubleshooting presenter injected on attach and shows a button that opens the system
 * Bluetooth settings screen. It labels the primary button Done. On Done it checks which activity
 * hosts it: under troubleshooting it tells the presenter the phone reset is finished, and anywhere
 * else it starts a new connection attempt in the current connection mode.
 */
package com.fenvevo.merchant.reader.troubleshooting.ui;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.di.dagger.DaggerHandler;
import com.fenvevo.merchant.reader.troubleshooting.BtTroubleshootingContract;
import com.fenvevo.merchant.reader.ui.fragments.PinPlusSetupFragment;

import javax.inject.Inject;

/**
 * Asks to turn the phone's Bluetooth off and on again, through the system's Bluetooth settings.
 * Done reports the reset in troubleshooting, and tries to connect again in reader setup.
 */
public class PinPlusBtToggleFragment extends PinPlusSetupFragment {

    @Inject
    public BtTroubleshootingContract.Presenter mBtTroubleshootingPresenter;

    @Override
    public void onAttach(Context context) {
        DaggerHandler.INSTANCE.getReaderComponent().inject(this);
        super.onAttach(context);
    }

    @Override
    public View createInstructionView(ViewGroup container) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.sumup_instruction_bt_toggle, container, false);
        // Only the settings screen is opened; the user does the toggle there, and nothing here
        // checks the Bluetooth state afterwards.
        view.findViewById(R.id.btn_toggle_bt).setOnClickListener(
                v -> startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS)));
        return view;
    }

    @Override
    public void initButtonsText() {
        setPrimaryButtonText(R.string.sumup_btn_done);
    }

    @Override
    public void handlePrimaryButtonClick() {
        // The host activity's type picks the flow; attemptConnection and getConnectionMode are
        // inherited from PinPlusSetupFragment.
        if (getActivity() instanceof BtTroubleshootingActivity) {
            mBtTroubleshootingPresenter.onPhoneResetCompleted();
        } else {
            attemptConnection(getConnectionMode());
        }
    }
}
