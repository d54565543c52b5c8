/*
 * Internal data class implementing CashRegisterTss, compared by its version value.
 */
package com.torlatro.android.entities

internal data class CashRegisterTssImpl(
  override val version: TssVersion,
) : CashRegisterTss
