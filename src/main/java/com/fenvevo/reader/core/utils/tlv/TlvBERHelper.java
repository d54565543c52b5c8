/*
 * Reads and writes the BER-TLV tag and length fields as static helpers. The tag length depends on
 * the low five bits of the first byte and the continuation bit of later bytes. A length is either
 * one short-form byte or a count byte with bit 8 set followed by big-endian bytes. Parser uses the
 * readers, and the node classes use serializeLength and getSerializedLengthLen.
 */
package com.fenvevo.reader.core.utils.tlv;

import com.fenvevo.reader.core.pinplus.model.CardReaderParseErrorException;

import java.util.Arrays;

public class TlvBERHelper {
    public TlvBERHelper() {
    }

    public static byte[] getTag(byte[] lookAt, int startPos) throws CardReaderParseErrorException {
        return Arrays.copyOfRange(lookAt, startPos, startPos + getTagLength(lookAt, startPos));
    }

    public static byte[] getTag(byte[] lookAt) {
        return getTag(lookAt, 0);
    }

    public static byte[] getLengthField(byte[] lookAt) {
        return Arrays.copyOfRange(lookAt, 0, getLengthFieldLen(lookAt));
    }

    /**
     * When startPos is the last byte there is nothing to copy after it, so that byte alone is
     * returned as the field.
     */
    public static byte[] getLengthField(byte[] lookAt, int startPos) {
        if (startPos < lookAt.length - 1) {
            return getLengthField(Arrays.copyOfRange(lookAt, startPos, lookAt.length));
        } else {
            return new byte[]{lookAt[startPos]};
        }
    }

    /**
     * Bit 8 clear means a one-byte short form. Otherwise the low four bits count the bytes that
     * follow, so 0x82 gives a field of 3 bytes.
     */
    public static int getLengthFieldLen(byte[] lengthField, int startPos) {
        int l = lengthField[startPos];
        return (l & 128) == 0 ? 1 : (l & 15) + 1;
    }

    public static int getLengthFieldLen(byte[] lengthField) {
        return getLengthFieldLen(lengthField, 0);
    }

    public static int getLength(byte[] lengthField) {
        return getLength(lengthField, 0);
    }

    /**
     * A one-byte field is returned as a signed Java byte. Longer fields are combined big-endian,
     * for example 82 01 00 gives 256.
     */
    public static int getLength(byte[] lengthField, int startPos) {
        byte[] bufLenField = getLengthField(lengthField, startPos);
        if (bufLenField.length == 1) {
            return bufLenField[0];
        } else {
            int l = bufLenField[0] & 15;
            int ret = 0;

            for(int i = 0; i < l; ++i) {
                ret <<= 8;
                // Negative bytes are rebuilt as their unsigned value, 128 plus the low seven bits,
                // so 0xFF adds 255.
                if (bufLenField[i + 1] < 0) {
                    ret += 128 + (bufLenField[i + 1] & 127);
                } else {
                    ret += bufLenField[i + 1];
                }
            }

            return ret;
        }
    }

    /**
     * Example: 300 needs three bytes; the first is 0x82 and the remaining bytes are filled from
     * the end, giving 82 01 2C.
     */
    public static byte[] serializeLength(int len) {
        int lenFieldLen = getSerializedLengthLen(len);
        byte[] ret;
        int cnt;
        if (lenFieldLen == 1) {
            return new byte[]{(byte)len};
        } else {
            cnt = lenFieldLen - 1;
            ret = new byte[lenFieldLen];
            ret[0] = (byte)(cnt & 15 | 128);

            for(int i = 0; i < cnt; i++) {
                ret[lenFieldLen - 1 - i] = (byte)(len & 255);
                len >>= 8;
            }

            return ret;
        }
    }

    /**
     * Returns 1 below 128, otherwise 1 plus the number of non-zero bytes of len counted from the
     * low end; 300 gives 3.
     */
    public static int getSerializedLengthLen(int len) {
        if (len < 128) {
            return 1;
        } else {
            int ret;
            int cnt;
            for(ret = 0, cnt = len; cnt != 0; cnt >>= 8) {
                ++ret;
            }

            if (ret > 15) {
                throw new IllegalArgumentException("len " + len + "to big for BER TLV!");
            } else {
                ++ret;
                return ret;
            }
        }
    }

    public static int getTagLength(byte[] tlvBuffer) {
        return getTagLength(tlvBuffer, 0);
    }

    /**
     * If the low five bits of the first byte are all set, the tag continues into later bytes, so
     * 9F 02 gives 2 and 5A gives 1. Reading past the buffer is turned into a parse exception.
     */
    public static int getTagLength(byte[] tlvBuffer, int nextByte) throws CardReaderParseErrorException {
        if (tlvBuffer == null) {
            throw new IllegalArgumentException("null");
        } else {
            try {
                int len = 1;
                // multi-byte tag: subsequent bytes continue while bit 8 is set
                if ((tlvBuffer[nextByte] & 31) == 31) {
                    int ret;
                    for(ret = 1; (tlvBuffer[nextByte + ret] & 128) != 0; ++ret) {
                        ;
                    }
                    len = 1 + ret;
                }
                return len;
            } catch (ArrayIndexOutOfBoundsException e) {
                throw new CardReaderParseErrorException(e.getMessage());
            }
        }
    }

    /**
     * Bit 6 (0x20) of the first tag byte marks a constructed element.
     */
    public static boolean isConstructed(byte tagByte) {
        return (tagByte & 32) == 32;
    }
}
