/*
 * Carrier posted on the EventBus that pairs a finished ReaderQualityIndicator with the raw reader
 * response bytes it describes.
 */
package com.fenvevo.reader.core.pinplus;

import com.fenvevo.reader.core.Devices.StringBuilders;
import com.fenvevo.reader.core.utils.HexUtils;

public class ReaderQualityIndicatorEvent {

    private final ReaderQualityIndicator mReaderQualityIndicator;
    private final byte[] mReaderResponse;

    public ReaderQualityIndicatorEvent(final ReaderQualityIndicator indicator, final byte[] readerResponse) {
        this.mReaderQualityIndicator = indicator;
        // The array is stored as given, so later changes the caller makes to it show through
        // getReaderResponse.
        this.mReaderResponse = readerResponse;
    }

    public ReaderQualityIndicator getReaderQualityIndicator() {
        return mReaderQualityIndicator;
    }

    public byte[] getReaderResponse() {
        return mReaderResponse;
    }

    @Override
    public String toString() {
        // The indicator contributes its own toString output, and the response bytes are rendered
        // by HexUtils.bsToString.
        return StringBuilders.newBuilder("ReaderQualityIndicatorEvent{mReaderQualityIndicator=")
                .append(mReaderQualityIndicator)
                .append(", mReaderResponse=")
                .append(HexUtils.bsToString(mReaderResponse))
                .append('}')
                .toString();
    }
}
