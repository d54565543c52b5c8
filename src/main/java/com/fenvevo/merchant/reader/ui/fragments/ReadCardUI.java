/*
 * Declares what the read card presenter calls on its screen, covering checkout cancel, instruction
 * and title text, battery and reader-state displays, and the hand-off to reader setup or
 * troubleshooting. shouldShowLongTroubleshooting is the only member that returns a value to the
 * presenter; all the others are commands.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import com.fenvevo.merchant.reader.troubleshooting.model.TroubleshootingData;
import com.fenvevo.merchant.reader.troubleshooting.ui.BtTroubleshootingActivity;
import com.fenvevo.reader.core.model.ConnectionMode;

/**
 * The read card screen as CardReaderPresenter drives it.
 */
public interface ReadCardUI {

    void cancelCheckout();

    void hideTroubleshootingMenuItem();

    void initializeScreen();

    void promptForBluetooth();

    void setInstructionText(int resId);

    boolean shouldShowLongTroubleshooting();

    void showBatteryLevelForPinCless(int batteryLevel);

    void showConnectingToReader(int readerImageResource);

    void showLowBatteryLevel();

    void showReaderSetupButton(boolean show);

    void showTipBar();

    void showTipOnDeviceInProgress(int readerImageResource);

    void showTransactionInProgress(int readerImageResource);

    void showTxCancelInstructions(int message);

    void startReaderSetup(ConnectionMode connectionMode);

    /**
     * Troubleshooting starts in one of two ways: by Mode alone or with a TroubleshootingData
     * object.
     */
    void startTroubleshooting(BtTroubleshootingActivity.Mode mode);

    void startTroubleshooting(TroubleshootingData troubleshootingData);

    void updateTitle(String title);
}
