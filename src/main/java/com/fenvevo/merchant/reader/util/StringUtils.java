package com.fenvevo.merchant.reader.util;

import android.text.TextUtils;

public final class StringUtils {

    private StringUtils() {
    }

    /**
     * The text, or the alternative when the text is null or empty.
     */
    public static String getAltString(String text, String alternative) {
        return TextUtils.isEmpty(text) ? alternative : text;
    }

    /**
     * Packs a dotted version of up to four numbers, one byte each, so that versions compare as ints:
     * "2.1.5.1" gives 0x02010501. A missing or non-numeric part counts as 0.
     */
    public static int convertSemanticVerToInt(String version) {
        int result = 0;
        String[] parts = version == null ? new String[0] : version.trim().split("\\.");
        for (int i = 0; i < 4; i++) {
            result = (result << 8) | (i < parts.length ? Utils.asInt(parts[i]) & 0xFF : 0);
        }
        return result;
    }

    /**
     * False when either version is null.
     */
    public static boolean areBothSemanticVersionsEqual(String first, String second) {
        return first != null && second != null
                && convertSemanticVerToInt(first) == convertSemanticVerToInt(second);
    }
}
