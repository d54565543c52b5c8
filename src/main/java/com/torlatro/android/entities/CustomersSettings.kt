/*
 * Customers on/off setting; CustomersSettings(flag) builds the internal implementation through the
 * companion invoke.
 */
package com.torlatro.android.entities

interface CustomersSettings {

  val isEnabled: Boolean

  companion object : (Boolean) -> CustomersSettings {
    override fun invoke(isEnabled: Boolean): CustomersSettings = CustomersSettingsImpl(isEnabled)
  }
}
