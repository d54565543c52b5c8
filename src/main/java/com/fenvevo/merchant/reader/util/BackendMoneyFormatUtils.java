package com.fenvevo.merchant.reader.util;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Amounts as the server reads and writes them: a point, no grouping, whatever the device locale.
 */
public final class BackendMoneyFormatUtils {

    private BackendMoneyFormatUtils() {
    }

    private static NumberFormat create(String pattern) {
        DecimalFormat format = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format;
    }

    /**
     * Two decimals, e.g. 12.5 gives "12.50".
     */
    public static NumberFormat getStandardNF() {
        return create("0.00");
    }

    /**
     * Five decimals, for net item prices.
     */
    public static NumberFormat getStandard5DigitNF() {
        return create("0.00000");
    }

    /**
     * The server sends totals in minor units: 1250 gives 12.5. A null total gives 0.
     */
    public static double toDouble(Integer minorUnits) {
        return minorUnits == null ? 0 : minorUnits / 100.0;
    }
}
