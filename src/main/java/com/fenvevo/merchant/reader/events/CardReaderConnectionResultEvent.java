/*
 * Result of a card reader connection attempt. The parent class keeps the Result outcome, and this
 * class stores the reader's device info exactly as passed, with nothing rejecting null.
 */
package com.fenvevo.merchant.reader.events;

import com.fenvevo.reader.core.model.CardReaderDeviceInfo;

public class CardReaderConnectionResultEvent extends CardReaderResultEvent {

    private final CardReaderDeviceInfo mDeviceInfo;

    public CardReaderConnectionResultEvent(Result result, CardReaderDeviceInfo deviceInfo) {
        super(result);
        mDeviceInfo = deviceInfo;
    }

    public CardReaderDeviceInfo getDeviceInfo() {
        return mDeviceInfo;
    }

    @Override
    public String toString() {
        return "CardReaderConnectionResultEvent{" +
            getDeviceInfo() +
            '\'' +
            '}';
    }
}
