/*
 * Lists reader error kinds, each with a numeric code exposed through ReaderError. Every entry uses
 * code 3 except INVALID_DEVICE_INFO, which uses 10, so the code alone cannot tell the first six
 * apart and callers must compare the constant itself.
 */
package com.fenvevo.reader.core.model;

import com.fenvevo.reader.core.Devices.StringBuilders;

public enum CardReaderError implements ReaderError {
    GENERAL_ERROR(3),
    TRANSPORT_ERROR(3),

    TRANSPORT_DISCONNECTED(3),

    TRANSMISSION_ERROR(3),
    NOT_ALLOWED(3),

    INVALID_SEQUENCE_NUMBER_IN_PROTECTED_MODE(3),

    INVALID_DEVICE_INFO(10);

    public int mErrorCode;

    CardReaderError(int errorCode) {
        mErrorCode = errorCode;
    }

    @Override
    public int getErrorCode() {
        return mErrorCode;
    }

    @Override
    public String toString() {
        // Prints the name and the code. For example, GENERAL_ERROR gives CardReaderError{Name =
        // GENERAL_ERROR mErrorCode=3}.
        return StringBuilders.newBuilder("CardReaderError{")
                .append("Name = ").append(name())
                .append(" mErrorCode=").append(mErrorCode)
                .append('}')
                .toString();
    }
}
