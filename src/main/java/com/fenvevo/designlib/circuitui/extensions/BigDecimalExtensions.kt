package com.fenvevo.designlib.circuitui.extensions

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * The number the string holds; zero for a string that holds none, such as "".
 */
fun String.getBigDecimal(): BigDecimal = toBigDecimalOrNull() ?: BigDecimal.ZERO

fun BigDecimal.divideBigDecimal(divisor: BigDecimal, scale: Int): BigDecimal = divide(divisor, scale, RoundingMode.HALF_UP)

/**
 * Equal in value, whatever the scale: 1.5 equals 1.50.
 */
fun BigDecimal.isEquals(other: BigDecimal): Boolean = compareTo(other) == 0

fun BigDecimal.compareToBigDecimal(other: BigDecimal?): Int = compareTo(other ?: BigDecimal.ZERO)
