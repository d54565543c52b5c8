/*
 * Unchecked exception for malformed reader frames that can carry the raw bytes; getData() returns
 * null when only a message was given.
 */
package com.fenvevo.reader.core.pinplus.model;

public class CardReaderParseErrorException extends RuntimeException {
    private byte[] data;

    public CardReaderParseErrorException(String message) {
        super(message);
    }

    public byte[] getData() {
        return data;
    }

    public CardReaderParseErrorException(String message, byte[] data) {
        super(message);
        this.data = data;
    }
}
