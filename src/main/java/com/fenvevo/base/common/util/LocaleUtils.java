package com.fenvevo.base.common.util;

import java.util.Locale;

public class LocaleUtils {

    /**
     * The device's language tag in lower case, for example "en-gb", as web paths take it.
     */
    public static String getLowerCaseLocale() {
        return Locale.getDefault().toLanguageTag().toLowerCase(Locale.ROOT);
    }
}
