/*
 * Carries one ReaderResponse, reachable both as a public final field and through its getter.
 * toString renders it through LogMessageBuilder inside a WaitForCardResultEvent{...} wrapper, so
 * log output shows the response as that builder formats it.
 */
package com.fenvevo.merchant.reader.events;

import com.fenvevo.merchant.reader.bluetooth.LogMessageBuilder;
import com.fenvevo.reader.core.model.ReaderResponse;

public class WaitForCardResultEvent {

    public final ReaderResponse mPinPlusReaderResponse;

    public WaitForCardResultEvent(ReaderResponse pinPlusReaderResponse) {
        mPinPlusReaderResponse = pinPlusReaderResponse;
    }

    public ReaderResponse getPinPlusReaderResponse() {
        return mPinPlusReaderResponse;
    }

    @Override
    public String toString() {
        return LogMessageBuilder.create("WaitForCardResultEvent{mPinPlusReaderResponse=")
                .append(mPinPlusReaderResponse)
                .append('}')
                .toString();
    }
}
