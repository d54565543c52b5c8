package com.fenvevo.base.common.util;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

/**
 * Amounts for display in the device's locale, with the symbol of the given ISO currency.
 */
public class LocalMoneyFormatUtils {

    private LocalMoneyFormatUtils() {
    }

    /**
     * A null or unknown currency gives the plain number with two decimals.
     */
    public static String formatAmount(BigDecimal amount, String currencyCode) {
        NumberFormat format;
        try {
            format = NumberFormat.getCurrencyInstance(Locale.getDefault());
            Currency currency = Currency.getInstance(currencyCode);
            format.setCurrency(currency);
            format.setMinimumFractionDigits(currency.getDefaultFractionDigits());
            format.setMaximumFractionDigits(currency.getDefaultFractionDigits());
        } catch (IllegalArgumentException | NullPointerException e) {
            format = NumberFormat.getNumberInstance(Locale.getDefault());
            format.setMinimumFractionDigits(2);
            format.setMaximumFractionDigits(2);
        }
        return format.format(amount == null ? BigDecimal.ZERO : amount);
    }

    public static String formatAmount(double amount, String currencyCode) {
        return formatAmount(BigDecimal.valueOf(amount), currencyCode);
    }
}
