/*
 * Splits a byte stream into messages that end in two consecutive 0x0E bytes. Bytes are buffered
 * one at a time; a flag records whether the previous byte was 0x0E, and the second 0x0E in a row
 * closes the message. Each delivered message includes both terminator bytes, and the buffer and
 * flag carry across chunks until reset() clears them.
 */
package com.fenvevo.reader.core.pinplus;

import java.io.ByteArrayOutputStream;

public class PinPlusInputCacheManager implements CacheManager {

    /**
     * This flag belongs to this instance and is cleared by reset().
     */
    private boolean sFirstHalfofEOMRead;

    /**
     * This collects the bytes of the message currently being built, including any 0x0E bytes seen
     * so far.
     */
    private ByteArrayOutputStream mByteOut;
    private CacheManager.MessageCompleteListener mOnCompleteListener;

    public PinPlusInputCacheManager(CacheManager.MessageCompleteListener onCompleteListener) {
        this.mOnCompleteListener = onCompleteListener;
        this.mByteOut = new ByteArrayOutputStream();

    }

    @Override
    public void addChunk(byte[] buffer) {
        // a message ends with two consecutive 0x0E bytes

        for (int i = 0; i < buffer.length; i++) {
            // The byte is written before it is checked, so the terminator pair ends up inside the
            // delivered message.
            mByteOut.write(buffer[i]);
            if (buffer[i] == (byte) 0x0E) {
                // Because the flag persists between calls, a 0x0E at the end of one chunk and a
                // 0x0E at the start of the next still end a message.
                if (sFirstHalfofEOMRead) {
                    sFirstHalfofEOMRead = false;
                    byte[] message = mByteOut.toByteArray();
                    // The buffer is cleared before the listener is called, and the rest of the
                    // chunk is processed after the listener returns. With 0E 0E 0E, the first two
                    // bytes end a message and the third starts the next terminator check.
                    mByteOut.reset();
                    mOnCompleteListener.onMessageComplete(message);
                } else {
                    sFirstHalfofEOMRead = true;
                }
            } else {
                // Any other byte breaks the pair. For example, 0E 02 0E 0E ends only at the last
                // two bytes.
                sFirstHalfofEOMRead = false;
            }
        }
    }

    @Override
    public void reset() {
        // Drops buffered bytes and clears the end-of-message flag.
        sFirstHalfofEOMRead = false;
        // This null check guards the stream; the constructor always creates it.
        if (mByteOut != null) {
            mByteOut.reset();
        }
    }
}
