package com.fenvevo.base.common.util;

import java.math.BigDecimal;

/**
 * Compares amounts by value, so 1.5 equals 1.50; null sorts before any amount.
 */
public class BigDecimalUtils {

    private BigDecimalUtils() {
    }

    public static int compareTo(BigDecimal a, BigDecimal b) {
        if (a == null || b == null) {
            return a == b ? 0 : a == null ? -1 : 1;
        }
        return a.compareTo(b);
    }

    public static boolean equals(BigDecimal a, BigDecimal b) {
        return compareTo(a, b) == 0;
    }
}
