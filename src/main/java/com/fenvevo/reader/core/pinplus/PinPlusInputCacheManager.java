package com.fenvevo.reader.core.pinplus;

import java.io.ByteArrayOutputStream;

public class PinPlusInputCacheManager implements CacheManager {

    /**
     * This flag is static, so it is shared by all instances and is not cleared by reset().
     */
    private static boolean sFirstHalfofEOMRead;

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
            mByteOut.write(buffer[i]);
            if (buffer[i] == (byte) 0x0E) {
                if (sFirstHalfofEOMRead) {
                    sFirstHalfofEOMRead = false;
                    byte[] message = mByteOut.toByteArray();
                    mByteOut.reset();
                    mOnCompleteListener.onMessageComplete(message);
                } else {
                    sFirstHalfofEOMRead = true;
                }
            } else {
                // Any other byte clears the flag, so 0x0E 0x41 0x0E does not end a message. A
                // third 0x0E in a row starts a new pair.
                sFirstHalfofEOMRead = false;
            }
        }
    }

    @Override
    public void reset() {
        // Drops buffered bytes but leaves the shared flag unchanged.
        if (mByteOut != null) {
            mByteOut.reset();
        }
    }
}
