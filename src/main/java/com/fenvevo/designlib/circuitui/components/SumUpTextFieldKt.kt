/*
 * Private defaults: two fractional places and six decimal places.
 */
package com.fenvevo.designlib.circuitui.components

private const val DEFAULT_FRACTIONAL_PLACES_VALUE = 2

private const val DEFAULT_DECIMAL_PLACES_VALUE = 6
