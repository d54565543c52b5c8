package com.fenvevo.reader.core.pinplus

/**
 * One line of the cart shown on the reader's display.
 */
data class LiveCartRow(
    val description: String,
    val amount: String,
)
