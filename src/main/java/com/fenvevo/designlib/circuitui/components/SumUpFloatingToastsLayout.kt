/*
 * Private constants: a cap of three visible toasts and a five-second lifetime.
 */
package com.fenvevo.designlib.circuitui.components

private const val LIMIT_OF_VISIBLE_TOASTS = 3

private const val TOAST_LIFE_TIME_SEC = 5L
