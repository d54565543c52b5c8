package com.fenvevo.merchant.reader.util;

import android.bluetooth.BluetoothAdapter;

public class BluetoothUtils {

    private BluetoothUtils() {
    }

    /**
     * A device whose Bluetooth adapter can't filter scan results itself keeps stale results between
     * scans, so reaching a reader again takes a fresh scan there.
     */
    @SuppressWarnings("MissingPermission")
    public static boolean isBTRescanRequiredForDevice() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter == null || !adapter.isOffloadedFilteringSupported();
    }
}
