package com.torlatro.android.entities

/**
 * Whether prices are entered with tax included (GROSS) or tax is added on top (NET).
 */
enum class TaxationMode {
  GROSS,
  NET,
}
