/*
 * Runs one Bluetooth Smart scan for card readers at a time and publishes the sorted results on the
 * event bus. startScan first removes the bonds of paired devices whose names start with Pin+. It
 * then creates a fresh result list and a new SumUpBtSmartScanner seeded with an optional previous
 * address, and registers itself as that scanner's callback. The scanner reports back through
 * onScanResult, which collects the devices, sorts them and posts a CardReaderBTScanResultEvent.
 * The shared flag mIsScanRunning decides whether startScan and abortScan start directly or first
 * stop the running scanner and continue only from its stop callback.
 */
package com.fenvevo.merchant.reader.controllers;

import android.bluetooth.BluetoothDevice;

import com.fenvevo.analyticskit.Analytics;
import com.fenvevo.android.logging.Log;
import com.fenvevo.base.common.eventbus.EventBusWrapper;
import com.fenvevo.merchant.reader.bluetooth.BtSmartScanner;
import com.fenvevo.merchant.reader.bluetooth.ScannedCardReaderDevice;
import com.fenvevo.merchant.reader.bluetooth.SumUpBtSmartScanner;
import com.fenvevo.merchant.reader.events.CardReaderBTScanResultEvent;
import com.fenvevo.merchant.reader.helpers.BluetoothHelper;
import com.fenvevo.merchant.reader.helpers.CardReaderHelper;
import com.fenvevo.merchant.reader.tracking.ReaderMonitoringTracking;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
/** Controller that performs a Bluetooth Smart scan for card readers in range. */
public class CardReaderBTSmartDiscoveryController implements BtSmartScanner.Callback {

    private final BluetoothHelper mBluetoothHelper;
    private final Analytics mAnalyticsTracker;
    private final CardReaderHelper mCardReaderHelper;
    private final EventBusWrapper mEventBusWrapper;

    /**
     * Replaced with a new scanner on every started scan; stopScan always talks to the most
     * recently created one.
     */
    private BtSmartScanner mBtSmartScanner;

    /**
     * Set when a scan starts. It is cleared only by onScanResult or by the scanner's stop
     * callback.
     */
    private boolean mIsScanRunning;
    /**
     * Recreated on each scan, so a list already posted in an earlier result event is never
     * appended to afterwards.
     */
    private ArrayList<ScannedCardReaderDevice> mMeasuredDevices;
    private String mPreviousAddress;

    public interface ScanAbortListener {

        void onScanAborted();

    }

    @Inject
    public CardReaderBTSmartDiscoveryController(final BluetoothHelper bluetoothHelper,
                                                final Analytics analyticsTracker,
                                                final CardReaderHelper cardReaderHelper,
                                                final EventBusWrapper eventBusWrapper) {
        mBluetoothHelper = bluetoothHelper;
        mAnalyticsTracker = analyticsTracker;
        mCardReaderHelper = cardReaderHelper;
        mEventBusWrapper = eventBusWrapper;
    }

    /**
     * Aborts a currently running scan and sends back using the given callback when the task was
     * terminated.
     *
     * @param listener a callback which notifies the caller about the scan's termination
     */
    public void abortScan(final ScanAbortListener listener) {
        // When no scan is running, the listener is called right away on the caller's thread;
        // otherwise it is called only after the scanner confirms the stop.
        if (mIsScanRunning) {
            stopScan(listener);
        } else {
            if (listener != null) {
                listener.onScanAborted();
            }
        }
    }

    private synchronized void addDeviceToList(final ScannedCardReaderDevice device) {
        mMeasuredDevices.add(device);
    }

    private void sendResults() {
        // Sorts in place using the devices' own compareTo ordering, so the posted event and this
        // field share the same sorted list.
        Collections.sort(mMeasuredDevices);
        mEventBusWrapper.postEvent(new CardReaderBTScanResultEvent(mMeasuredDevices));
    }

    private void stopScan(final ScanAbortListener listener) {
        mBtSmartScanner.stopScan(new BtSmartScanner.ScanStopListener() {
            @Override
            public void onScanStopped() {
                mIsScanRunning = false;
                if (listener != null) {
                    listener.onScanAborted();
                }
            }
        });
    }

    /**
     * Runs before each new scan. It removes the bond of every bonded device whose name starts with
     * Pin+, and skips devices with a null name.
     */
    private void unbondPinPlusReaders() {
        for (final BluetoothDevice device : mBluetoothHelper.getBondedDevices()) {
            if (device.getName() != null && device.getName().startsWith("Pin+")) {
                device.getName();
                mBluetoothHelper.removeBond(device);
            }
        }
    }

    @Override
    public void onScanResult(final List<ScannedCardReaderDevice> scanResult) {
        // The flag is cleared before the event is posted, so a subscriber that starts a new scan
        // from inside the event handler takes the normal start path instead of the abort path.
        mIsScanRunning = false;

        for (final ScannedCardReaderDevice scannedDevice : scanResult) {
            addDeviceToList(scannedDevice);
        }

        sendResults();
    }

    public void startScan() {
        startScan(null);
    }

    public void startScan(final String previousAddress) {
        Log.dAndCrashTracker("startScan() with previous address " + previousAddress);
        // A scan already in progress is stopped first. The stop callback then calls startScan
        // again with the same address; by that time the flag is false, so this second call starts
        // normally.
        if (mIsScanRunning) {
            Log.e("Scan is already running, aborting previous scan!");
            ReaderMonitoringTracking.trackBtScanAlreadyRunning(mAnalyticsTracker, mCardReaderHelper.getReaderModelName());
            stopScan(new ScanAbortListener() {
                @Override
                public void onScanAborted() {
                    startScan(previousAddress);
                }
            });
        } else {
            // The flag is set before the scanner starts, so a repeated startScan during the scan
            // goes through the stop-and-restart branch.
            mIsScanRunning = true;
            mPreviousAddress = previousAddress;
            unbondPinPlusReaders();
            mMeasuredDevices = new ArrayList<>();

            mBtSmartScanner = new SumUpBtSmartScanner(mBluetoothHelper, mPreviousAddress);
            mBtSmartScanner.startScan(this);
        }
    }

}
