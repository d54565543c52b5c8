/*
 * Internal data class behind CashRegisterSettings, giving value equality and copy.
 */
package com.torlatro.android.entities

internal data class CashRegisterSettingsImpl(
  override val tss: TssOptInOut,
) : CashRegisterSettings
