/*
 * Holds a list of reader responses, exposed both as a public final field and through its getter. A
 * null list is stored unchanged, and a non-null list stays the caller's own reference.
 */
package com.fenvevo.merchant.reader.events;

import com.fenvevo.reader.core.model.ReaderResponse;

import java.util.List;

/**
 * Event holding the responses received from the card reader.
 */
public class CardReaderResponseEvent {

    public final List<ReaderResponse> mReaderResponses;
    public CardReaderResponseEvent(List<ReaderResponse> readerResponses) {
        if (readerResponses != null) {
            readerResponses.size();
        }
        mReaderResponses = readerResponses;
    }

    public List<ReaderResponse> getReaderResponses() {
        return mReaderResponses;
    }
}
