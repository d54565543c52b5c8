package com.fenvevo.reader.core.utils;

import java.util.Locale;

/**
 * Hex text and big-endian unsigned numbers, as the reader protocol writes them.
 */
public class HexUtils {

    private HexUtils() {
    }

    /**
     * Upper-case hex with no separators, which stringToBytes reads back; "" for null.
     */
    public static String bsToString(byte[] bytes) {
        return bsToString(bytes, false);
    }

    /**
     * @param spaced whether a space separates the bytes, for logs
     */
    public static String bsToString(byte[] bytes, boolean spaced) {
        if (bytes == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(bytes.length * 3);
        for (int i = 0; i < bytes.length; i++) {
            if (spaced && i > 0) {
                builder.append(' ');
            }
            builder.append(String.format(Locale.ROOT, "%02X", bytes[i] & 0xFF));
        }
        return builder.toString();
    }

    /**
     * Reads hex text; spaces are skipped.
     */
    public static byte[] stringToBytes(String hex) {
        String digits = hex.replace(" ", "");
        if (digits.length() % 2 != 0) {
            throw new IllegalArgumentException("Odd number of hex digits: " + hex);
        }
        byte[] bytes = new byte[digits.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(digits.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /**
     * The fewest big-endian bytes that hold the value, at least one.
     */
    public static byte[] intToBinaryBs(int value) {
        return intToBinaryBs(value, 1, 4, true);
    }

    /**
     * @param minLength the result is padded with leading zeros to this length
     * @param maxLength a value that needs more bytes is an error
     * @param bigEndian false reverses the byte order
     */
    public static byte[] intToBinaryBs(int value, int minLength, int maxLength, boolean bigEndian) {
        int length = minLength;
        while (length < 4 && (value >>> (8 * length)) != 0) {
            length++;
        }
        if (length > maxLength) {
            throw new IllegalArgumentException(value + " does not fit in " + maxLength + " bytes");
        }
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            int shift = 8 * (length - 1 - i);
            bytes[bigEndian ? i : length - 1 - i] = shift < 32 ? (byte) (value >>> shift) : 0;
        }
        return bytes;
    }

    public static int binaryBsToInt(byte[] bytes) {
        return binaryBsToInt(bytes, bytes.length);
    }

    /**
     * The first length bytes (all of a shorter array), big-endian unsigned.
     */
    public static int binaryBsToInt(byte[] bytes, int length) {
        return (int) binaryBsToLong(bytes, Math.min(length, bytes.length));
    }

    public static long binaryBsToLong(byte[] bytes) {
        return binaryBsToLong(bytes, bytes.length);
    }

    private static long binaryBsToLong(byte[] bytes, int length) {
        long value = 0;
        for (int i = 0; i < length; i++) {
            value = (value << 8) | (bytes[i] & 0xFF);
        }
        return value;
    }

    public static int byteToInt(byte b) {
        return b & 0xFF;
    }

    /**
     * At least two upper-case digits, for example "0A".
     */
    public static String intToHexString(int value) {
        return String.format(Locale.ROOT, "%02X", value);
    }
}
