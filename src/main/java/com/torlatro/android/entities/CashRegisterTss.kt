/*
 * TSS version holder; CashRegisterTss(version) calls the companion, which returns the internal
 * implementation.
 */
package com.torlatro.android.entities

interface CashRegisterTss {

  val version: TssVersion

  companion object : (TssVersion) -> CashRegisterTss {

    override operator fun invoke(version: TssVersion): CashRegisterTss = CashRegisterTssImpl(version)
  }
}
