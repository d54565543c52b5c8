/*
 * Lets the user pick one Bluetooth Smart reader from devices found by an earlier scan. The list
 * arrives as a Serializable argument and is given to the discovery parent through
 * getScannedDevices. The setup controller supplies the secondary button's label and decides
 * whether its icon is shown. A press of that button either scans again or, once the controller
 * reports the rescan limit, opens troubleshooting. The chosen device is handed to the host
 * activity.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import android.content.Context;
import android.os.Bundle;

import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.bluetooth.ScannedCardReaderDevice;
import com.fenvevo.merchant.reader.controllers.CardReaderSetupController;
import com.fenvevo.merchant.reader.di.dagger.DaggerHandler;
import com.fenvevo.merchant.reader.ui.activities.CardReaderSetupActivity;
import com.fenvevo.reader.core.model.ConnectionMode;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PinPlusSelectBtSmartDiscoveryFragment extends PinPlusBluetoothDiscoveryFragment {
    /**
     * Key under which newInstance stores the device list and onCreate reads it back.
     */
    private static final String SCANNED_DEVICES_ARG = "SCANNED_DEVICES_ARG";

    /**
     * Stays null when the fragment has no arguments, and getScannedDevices then returns null.
     */
    public ArrayList<ScannedCardReaderDevice> mScannedDevices;
    public static PinPlusSelectBtSmartDiscoveryFragment newInstance(ArrayList<ScannedCardReaderDevice> scannedDevices) {
        final Bundle extras = new Bundle();
        extras.putSerializable(SCANNED_DEVICES_ARG, scannedDevices);

        PinPlusSelectBtSmartDiscoveryFragment fragment = new PinPlusSelectBtSmartDiscoveryFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Inject
    public CardReaderSetupController mSetupController;

    @Override
    public List<ScannedCardReaderDevice> getScannedDevices() {
        return mScannedDevices;
    }

    @Override
    public int getSecondaryButtonIcon() {
        // With the not-my-reader label the method returns -1 instead of the refresh icon.
        if (mSetupController.getDiscoveryLeftButtonStringId() == R.string.sumup_btn_not_my_reader) {
            return -1;
        }
        return com.fenvevo.designlib.circuitui.R.drawable.sumup_ic_refresh_two_arrows_24;
    }

    @Override
    public void handleSecondaryButtonClick() {
        // The controller is told about the rescan before isMaxRescanCountReached is asked.
        mSetupController.onRescanBtnClicked();

        if (mSetupController.isMaxRescanCountReached()) {
            mSetupController.showTroubleshooting();
        } else {
            // Below the limit, scanning is attempted again in Bluetooth Smart mode.
            attemptConnection(ConnectionMode.BLUETOOTH_SMART);
        }
    }

    @Override
    public void initButtonsText() {
        // The label comes from the controller, so it matches the check in getSecondaryButtonIcon.
        setSecondaryButtonText(mSetupController.getDiscoveryLeftButtonStringId());
        setPrimaryButtonText(R.string.sumup_btn_connect);
    }

    @Override
    public void onAttach(Context context) {
        // Injection precedes super.onAttach, so the controller is set before the button and icon
        // methods use it.
        DaggerHandler.INSTANCE.getReaderComponent().inject(this);
        super.onAttach(context);
    }

    @Override
    public void onBluetoothDeviceSelected(ScannedCardReaderDevice device) {
        // The cast requires the fragment to be hosted by CardReaderSetupActivity.
        CardReaderSetupActivity cardReaderSetupActivity = (CardReaderSetupActivity) getActivity();
        cardReaderSetupActivity.onBtSmartDeviceSelected(device);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        if (args != null) {
            // The unchecked cast relies on newInstance having stored an ArrayList of scanned
            // devices under this key.
            mScannedDevices = (ArrayList<ScannedCardReaderDevice>) args.getSerializable(SCANNED_DEVICES_ARG);
        }
    }

}
