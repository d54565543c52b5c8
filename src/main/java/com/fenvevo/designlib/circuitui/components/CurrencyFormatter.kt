package com.fenvevo.designlib.circuitui.components

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Locale

/**
 * Formats the amounts of SumUpTextField without the currency symbol, which the field shows beside
 * the text: 1234.5 with 2 decimal places in Locale.UK gives "1,234.50".
 */
class CurrencyFormatter @JvmOverloads constructor(
    val currencySymbol: String,
    val decimalPlaces: Int = 2,
    val isCurrencyPlacedAtEnd: Boolean = false,
    locale: Locale = Locale.getDefault(),
) {
    private val format = NumberFormat.getNumberInstance(locale).apply {
        minimumFractionDigits = decimalPlaces
        maximumFractionDigits = decimalPlaces
    }

    fun formatAmountDecimal(amount: BigDecimal): String =
        format.format(amount.setScale(decimalPlaces, RoundingMode.HALF_UP))
}
