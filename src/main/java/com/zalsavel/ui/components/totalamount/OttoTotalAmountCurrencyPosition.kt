package com.zalsavel.ui.components.totalamount

/** Where the currency symbol stands beside the amount; value is the ta_amountCurrencyPosition value. */
enum class OttoTotalAmountCurrencyPosition(val value: Int) {
    START(0),
    END(1);

    companion object {
        fun findByValue(value: Int) = values().firstOrNull { it.value == value } ?: START
    }
}
