package com.fenvevo.base.common.util;

import android.os.Build;

public class RobolectricUtil {

    private RobolectricUtil() {
    }

    /**
     * True when running on Robolectric, which reports this fingerprint.
     */
    public static boolean isRoboUnitTest() {
        return "robolectric".equals(Build.FINGERPRINT);
    }
}
