/*
 * Names two tax systems: value-added tax and sales tax.
 */
package com.torlatro.android.entities

enum class TaxationType {
  VAT,
  SALES_TAX,
}
