/*
 * Carries a formatted amount's digits, currency symbol, symbol position and negative flag
 * together.
 */
package com.zalsavel.ui.text

import com.zalsavel.ui.components.totalamount.OttoTotalAmountCurrencyPosition

internal data class OttoAmount(
    val currencyPosition: OttoTotalAmountCurrencyPosition,
    val amountString: String,
    val currencySymbol: String,
    val isNegative: Boolean
)
