/*
 * Wraps the list of scanned card reader devices in a single event. The list reference is stored
 * and returned as passed, so any change made by the sender or a receiver is visible to both.
 */
package com.fenvevo.merchant.reader.events;

import com.fenvevo.merchant.reader.bluetooth.ScannedCardReaderDevice;

import java.util.ArrayList;

public class CardReaderBTScanResultEvent {

    private final ArrayList<ScannedCardReaderDevice> mDevices;

    public CardReaderBTScanResultEvent(ArrayList<ScannedCardReaderDevice> devices) {
        mDevices = devices;
    }

    public ArrayList<ScannedCardReaderDevice> getDevices() {
        return mDevices;
    }

    @Override
    public String toString() {
        return "CardReaderBTScanResultEvent{" +
            "mDevices=" + mDevices +
            '}';
    }
}
