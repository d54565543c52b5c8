package com.zalsavel.ui.components.totalamount

/** value is the ta_amountType value. */
enum class OttoTotalAmountType(val value: Int) {
    STATIC(0);

    companion object {
        fun findByValue(value: Int) = values().firstOrNull { it.value == value } ?: STATIC
    }
}
