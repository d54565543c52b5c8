/*
 * Event describing a card reader failure, holding the ReaderError, whether the reader was still
 * connected, and an optional list of reader responses.
 */
package com.fenvevo.merchant.reader.cardreader.events;

import com.fenvevo.merchant.reader.bluetooth.LogMessageBuilder;
import com.fenvevo.reader.core.model.ReaderError;
import com.fenvevo.reader.core.model.ReaderResponse;

import java.util.List;

public class CardReaderErrorEvent extends CardReaderEvent {

    /**
     * Exposed both as a public final field and through getConnected(), so callers may read either
     * one.
     */
    public final boolean mConnected;
    public final ReaderError mReaderError;
    /**
     * May be null, because the constructor stores whatever list it receives. Callers of
     * getReaderResponses must therefore check for null.
     */
    private final List<ReaderResponse> mReaderResponses;

    public CardReaderErrorEvent(final ReaderError readerError, final boolean connected, List<ReaderResponse> readerResponses) {
        mConnected = connected;
        mReaderError = readerError;
        if (readerResponses != null) {
            readerResponses.size();
        }
        mReaderResponses = readerResponses;
    }

    public boolean getConnected() {
        return mConnected;
    }

    public ReaderError getReaderError() {
        return mReaderError;
    }

    public List<ReaderResponse> getReaderResponses() {
        return mReaderResponses;
    }

    /**
     * The log text contains only the connection flag and the error; the response list is left out.
     */
    @Override
    public String toString() {
        return LogMessageBuilder.start("CardReaderErrorEvent{mConnected=")
                .append(mConnected)
                .append(", mReaderError=")
                .append(mReaderError)
                .append('}')
                .toString();
    }
}
