/*
 * Reports that the reader entered protected mode, carrying the reader response together with the
 * reader's device info.
 */
package com.fenvevo.merchant.reader.events;

import com.fenvevo.reader.core.model.CardReaderDeviceInfo;
import com.fenvevo.reader.core.model.ReaderResponse;

public class ProtectedModeEnteredEvent {

    private final ReaderResponse mReaderResponse;
    private CardReaderDeviceInfo mCardReaderDeviceInfo;
    public ProtectedModeEnteredEvent(
        ReaderResponse readerResponse,
        CardReaderDeviceInfo cardReaderDeviceInfo
    ) {
        // Dereferences readerResponse, so passing null throws NullPointerException before any
        // field is set.
        readerResponse.getBase64String();
        mReaderResponse = readerResponse;
        mCardReaderDeviceInfo = cardReaderDeviceInfo;
    }

    public CardReaderDeviceInfo getCardReaderDeviceInfo() {
        return mCardReaderDeviceInfo;
    }

    public ReaderResponse getReaderResponse() {
        return mReaderResponse;
    }
}
