package com.torlatro.android.entities

/**
 * ISO 4217 codes of the currencies an account may hold.
 */
enum class CurrencyId {
  EUR,
  GBP,
  USD,
}
