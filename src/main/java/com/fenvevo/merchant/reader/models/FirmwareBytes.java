/*
 * Pairs a firmware binary with its signature as two byte arrays. The constructor takes the
 * signature first, and the getters return the same array instances that were passed in.
 */
package com.fenvevo.merchant.reader.models;

public class FirmwareBytes {

    private byte[] mBinaryBytes;
    private byte[] mSignatureBytes;

    public FirmwareBytes(byte[] signatureBytes, byte[] binaryBytes) {
        mSignatureBytes = signatureBytes;
        mBinaryBytes = binaryBytes;
    }

    public byte[] getBinaryBytes() {
        return mBinaryBytes;
    }

    public byte[] getSignatureBytes() {
        return mSignatureBytes;
    }


}
