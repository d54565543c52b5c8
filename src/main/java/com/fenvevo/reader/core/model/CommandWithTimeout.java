/*
 * Pairs a raw reader command with the timeout to use when sending it. The bytes come either from a
 * Base64 string, decoded without line wrapping, or directly from a byte array. toString shows them
 * in hex.
 */
package com.fenvevo.reader.core.model;

import android.util.Base64;

import com.fenvevo.reader.core.Devices.StringBuilders;
import com.fenvevo.reader.core.utils.HexUtils;

public class CommandWithTimeout {
    private final byte[] mCommandBytes;
    private final int mTimeout;

    public CommandWithTimeout(String base64encoded, int timeout) {
        mTimeout = timeout;
        // Android's Base64.decode throws IllegalArgumentException on malformed input, so
        // construction fails.
        mCommandBytes = Base64.decode(base64encoded, Base64.NO_WRAP);
    }

    public CommandWithTimeout(byte[] commandBytes, int timeout) {
        // Stores the array reference as given, so later changes to the caller's array show up
        // here.
        mCommandBytes = commandBytes;
        mTimeout = timeout;
    }

    /**
     * Returns the internal array itself, not a copy.
     */
    public byte[] getCommandBytes() {
        return mCommandBytes;
    }

    public int getTimeout() {
        return mTimeout;
    }

    @Override
    public String toString() {
        return StringBuilders.newBuilder("CommandWithTimeout{")
                .append("mCommandBytes=")
                .append(HexUtils.bsToString(mCommandBytes))
                .append(", mTimeout=").append(mTimeout)
                .append('}')
                .toString();
    }
}
