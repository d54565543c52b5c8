package com.fenvevo.merchant.reader.util;

import com.fenvevo.merchant.reader.ReaderModuleCoreState;

public final class Utils {

    private Utils() {
    }

    /**
     * Reads a string resource through the module's context, so the module must be initialised.
     */
    public static String getString(int resId) {
        return ReaderModuleCoreState.Instance().getContext().getString(resId);
    }

    /**
     * 0 when the text is not a whole number.
     */
    public static int asInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
}
