package com.fenvevo.reader.core.utils;

/**
 * The CRC of the reader frames: CRC-16/CCITT (polynomial 0x1021, start value 0xFFFF, no final XOR).
 */
public class CRC16 {
    private int mValue = 0xFFFF;

    public void update(byte[] bytes, int offset, int length) {
        for (int i = offset; i < offset + length; i++) {
            mValue ^= (bytes[i] & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++) {
                mValue = (mValue & 0x8000) != 0 ? (mValue << 1) ^ 0x1021 : mValue << 1;
            }
            mValue &= 0xFFFF;
        }
    }

    public long getValue() {
        return mValue;
    }

    /**
     * The two bytes low byte first, the reverse of how frames carry the CRC.
     */
    public byte[] toInvertedByteArray() {
        return new byte[]{(byte) mValue, (byte) (mValue >> 8)};
    }
}
