package com.fenvevo.reader.core.pinplus.util;

import java.io.ByteArrayOutputStream;

/**
 * The byte stream of the PIN+ Bluetooth service. A message ends with the end mark 0x0E, given
 * twice by readers that support the new end of message; in the body each 0x0E and each escape byte
 * 0x1B is written as 0x1B followed by the byte XOR 0x20, so the body never holds an end mark.
 */
public class BtSmartPinPlusEncodeUtil {
    private static final byte END_MARK = 0x0E;
    private static final byte ESCAPE = 0x1B;
    private static final int ESCAPE_XOR = 0x20;

    private BtSmartPinPlusEncodeUtil() {
    }

    public static byte[] encode(byte[] data, boolean newEOM) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length + 4);
        for (byte b : data) {
            if (b == END_MARK || b == ESCAPE) {
                out.write(ESCAPE);
                out.write(b ^ ESCAPE_XOR);
            } else {
                out.write(b);
            }
        }
        out.write(END_MARK);
        if (newEOM) {
            out.write(END_MARK);
        }
        return out.toByteArray();
    }

    /**
     * Takes a message with either end of message.
     */
    public static byte[] decode(byte[] data) {
        int end = data.length;
        while (end > 0 && data[end - 1] == END_MARK) {
            end--;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(end);
        for (int i = 0; i < end; i++) {
            if (data[i] == ESCAPE && i + 1 < end) {
                out.write(data[++i] ^ ESCAPE_XOR);
            } else {
                out.write(data[i]);
            }
        }
        return out.toByteArray();
    }
}
