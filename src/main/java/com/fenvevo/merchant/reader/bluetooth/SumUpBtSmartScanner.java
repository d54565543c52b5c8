/*
 * Runs one low-latency Bluetooth LE scan, filtered to the reader service UUIDs, and reports the
 * readers it saw when SCAN_DURATION_MS elapses or the platform reports a failure. Platform
 * callbacks are reposted to the main looper, where addDevice and finishScan run. startScan sets up
 * the state, addDevice merges each result by address, and finishScan tears the scan down and
 * delivers the list once. stopScan ends the scan without delivering anything.
 */
package com.fenvevo.merchant.reader.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;

import com.fenvevo.android.logging.Log;
import com.fenvevo.merchant.reader.helpers.BluetoothHelper;
import com.fenvevo.merchant.reader.models.Reader;
import com.fenvevo.reader.core.CardReaderHelper;
import com.fenvevo.reader.core.pinplus.util.ServiceUUIDUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Scans with Android's Bluetooth LE scanner for the services of the card readers, for a fixed time,
 * then hands over each reader found once, with its strongest signal.
 */
@SuppressLint("MissingPermission")
public class SumUpBtSmartScanner implements BtSmartScanner {

    /**
     * Five seconds; after that the timeout runnable ends the scan with whatever was gathered.
     */
    private static final long SCAN_DURATION_MS = 5000;

    private final BluetoothHelper mBluetoothHelper;
    private final String mPreviousAddress;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Keyed by device address; put on an existing key keeps the first-seen position, so the
     * delivered list is in order of first sighting, not sorted.
     */
    private final Map<String, ScannedCardReaderDevice> mDevices = new LinkedHashMap<>();
    private BluetoothLeScanner mScanner;
    private Callback mCallback;

    private final ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            // Reposted because the platform may call back on another thread; addDevice then runs
            // on the same looper as finishScan.
            mHandler.post(() -> addDevice(result));
        }

        @Override
        public void onScanFailed(int errorCode) {
            Log.e("Bluetooth Smart scan failed with error " + errorCode);
            // A failure ends the scan early and still delivers the readers found so far.
            mHandler.post(() -> finishScan());
        }
    };

    /**
     * Held as one instance so that removeCallbacks in stopLeScan cancels exactly the runnable that
     * was posted.
     */
    private final Runnable mScanTimeout = this::finishScan;

    /**
     * @param previousAddress the address of the reader the merchant used before, or null
     */
    public SumUpBtSmartScanner(BluetoothHelper bluetoothHelper, String previousAddress) {
        mBluetoothHelper = bluetoothHelper;
        mPreviousAddress = previousAddress;
    }

    private static List<UUID> getReaderServiceUUIDs() {
        List<UUID> uuids = new ArrayList<>(ServiceUUIDUtils.getSumUpReaderUUIDs());
        uuids.addAll(ServiceUUIDUtils.PINPLUS_SERVICE_UUIDS);
        return uuids;
    }

    /**
     * Null for a service that is no reader's.
     */
    static Reader.Type getReaderType(UUID serviceUUID) {
        // Checks run top to bottom, so a UUID that several tests accept gets the first matching
        // type; the broad PIN+ family test comes last.
        if (CardReaderHelper.isAir(serviceUUID) || CardReaderHelper.isAirV3(serviceUUID) || CardReaderHelper.isAirV4(serviceUUID)) {
            return Reader.Type.AIR;
        } else if (CardReaderHelper.isAirLite(serviceUUID) || CardReaderHelper.isAirLiteV2(serviceUUID)) {
            return Reader.Type.AIR_LITE;
        } else if (CardReaderHelper.isThreeG(serviceUUID)) {
            return Reader.Type.THREE_G;
        } else if (CardReaderHelper.isSolo(serviceUUID)) {
            return Reader.Type.SOLO;
        } else if (CardReaderHelper.isSoloUL(serviceUUID)) {
            return Reader.Type.SOLO_UL;
        } else if (CardReaderHelper.isPinPlusLite(serviceUUID) || CardReaderHelper.isPinPlusLiteV2(serviceUUID)) {
            return Reader.Type.PIN_PLUS_LITE;
        } else if (CardReaderHelper.isPinPlusCless(serviceUUID)) {
            return Reader.Type.PIN_PLUS_CLESS;
        } else if (CardReaderHelper.isPinPlusFamilyReader(serviceUUID)) {
            return Reader.Type.PIN_PLUS;
        }
        return null;
    }

    private void addDevice(ScanResult result) {
        ScanRecord record = result.getScanRecord();
        // A null callback means the scan has already ended, so results posted before a stop or
        // finish are dropped here.
        if (mCallback == null || record == null || record.getServiceUuids() == null) {
            return;
        }
        for (ParcelUuid serviceUuid : record.getServiceUuids()) {
            Reader.Type type = getReaderType(serviceUuid.getUuid());
            if (type != null) {
                String address = result.getDevice().getAddress();
                ScannedCardReaderDevice known = mDevices.get(address);
                // Only a stronger signal replaces an entry: with -70 stored, -60 replaces it,
                // while -80 or another -70 leaves it unchanged.
                if (known == null || known.getRssi() < result.getRssi()) {
                    String name = record.getDeviceName() != null ? record.getDeviceName() : result.getDevice().getName();
                    mDevices.put(address, new ScannedCardReaderDevice(address, name, type, serviceUuid.getUuid(),
                            result.getRssi(), address.equals(mPreviousAddress)));
                }
                // Returns after the first reader service in the record, so one result adds or
                // updates at most one entry.
                return;
            }
        }
    }

    private boolean stopLeScan() {
        mHandler.removeCallbacks(mScanTimeout);
        if (mScanner == null) {
            // False when no scan is running, which keeps a late failure or a second finish from
            // delivering another result.
            return false;
        }
        if (mBluetoothHelper.isBluetoothEnabled()) {
            mScanner.stopScan(mScanCallback);
        }
        mScanner = null;
        return true;
    }

    private void finishScan() {
        if (stopLeScan() && mCallback != null) {
            Callback callback = mCallback;
            // Cleared before the call so a callback that starts a new scan keeps its own callback;
            // the list is a copy, so the next clear leaves it intact.
            mCallback = null;
            callback.onScanResult(new ArrayList<>(mDevices.values()));
        }
    }

    /**
     * With Bluetooth off the scan ends at once, finding nothing.
     */
    @Override
    public void startScan(Callback callback) {
        mCallback = callback;
        mDevices.clear();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        mScanner = adapter != null && mBluetoothHelper.isBluetoothEnabled() ? adapter.getBluetoothLeScanner() : null;
        // With no adapter, Bluetooth off or no LE scanner, the callback gets an empty list at once
        // and no timeout is posted.
        if (mScanner == null) {
            mCallback = null;
            callback.onScanResult(new ArrayList<>());
            return;
        }
        List<ScanFilter> filters = new ArrayList<>();
        for (UUID uuid : getReaderServiceUUIDs()) {
            filters.add(new ScanFilter.Builder().setServiceUuid(new ParcelUuid(uuid)).build());
        }
        ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        mScanner.startScan(filters, settings, mScanCallback);
        mHandler.postDelayed(mScanTimeout, SCAN_DURATION_MS);
    }

    @Override
    public void stopScan(ScanStopListener listener) {
        stopLeScan();
        // With the callback cleared, neither pending results nor finishScan can reach the caller.
        mCallback = null;
        listener.onScanStopped();
    }
}
