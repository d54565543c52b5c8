/*
 * Wraps the raw bytes returned by a reader together with an optional ReaderError. A response
 * counts as successful exactly when no error is attached. It can present the bytes as Base64 or
 * hex text, or return the array itself.
 */
package com.fenvevo.reader.core.model;

import android.util.Base64;

import com.fenvevo.reader.core.Devices.StringBuilders;
import com.fenvevo.reader.core.utils.HexUtils;

import javax.inject.Inject;

public class ReaderResponse {

    private final byte[] mResponse;
    /**
     * When this is null the response is treated as successful, whatever the bytes hold.
     */
    private final ReaderError mReaderError;

    @Inject
    public ReaderResponse(final byte[] response, final ReaderError readerError) {
        mResponse = response;
        mReaderError = readerError;
    }

    /**
     * This builds a successful response, because the error is null.
     */
    public ReaderResponse(final byte[] response) {
        this(response, null);
    }

    /**
     * Null and empty byte arrays both give null rather than an empty string. NO_WRAP keeps the
     * Base64 output on one line. An AssertionError raised during encoding is swallowed and also
     * gives null.
     */
    public String getBase64String() {
        if (mResponse == null || mResponse.length == 0) {
            return null;
        }
        try {
            return Base64.encodeToString(mResponse, Base64.NO_WRAP);
        } catch (AssertionError ae) {
            ae.getMessage();
            return null;
        }
    }

    /**
     * This returns the stored array itself, so changes made by the caller show up in this
     * response.
     */
    public byte[] getBytes() {
        return mResponse;
    }

    public String getHexString() {
        return HexUtils.bsToString(mResponse);
    }

    public ReaderError getReaderError() {
        return mReaderError;
    }

    public boolean isSuccessful() {
        return mReaderError == null;
    }

    @Override
    public String toString() {
        return StringBuilders.newBuilder("ReaderResponse{")
                .append(", mResponse='").append(mResponse).append('\'')
                .append(", mReaderError='").append(mReaderError).append('\'')
                .append('}')
                .toString();
    }
}
