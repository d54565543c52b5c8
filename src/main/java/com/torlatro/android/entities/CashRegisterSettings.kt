/*
 * Cash-register settings interface; calling the companion like a constructor builds the internal
 * implementation.
 */
package com.torlatro.android.entities

interface CashRegisterSettings {

  val tss: TssOptInOut

  companion object : (TssOptInOut) -> CashRegisterSettings {

    override operator fun invoke(tss: TssOptInOut): CashRegisterSettings =
      CashRegisterSettingsImpl(tss)
  }
}
