/*
 * Package-private base that stores one reader response for subclasses such as the card status and
 * echo events. The response is exposed both as a public final field and through getReaderResponse.
 */
package com.fenvevo.merchant.reader.events;

import com.fenvevo.reader.core.model.ReaderResponse;

import java.util.Objects;

/**
 * Event holding a response received from the card reader.
 */
abstract class ReaderResponseEvent {

    public final ReaderResponse mResponse;
    public ReaderResponseEvent(ReaderResponse readerResponse) {
        mResponse = readerResponse;
        // The null check lets a null response be stored without throwing.
        if (readerResponse != null) {
            readerResponse.getBase64String();
        }
    }

    public ReaderResponse getReaderResponse() {
        Objects.toString(mResponse);
        return mResponse;
    }

    @Override
    public String toString() {
        return "ReaderResponseEvent{" +
            "mResponse=" + mResponse +
            '}';
    }
}
