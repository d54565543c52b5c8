/*
 * Gift card feature and checkout flags, built through the companion as GiftCardSettings(isEnabled,
 * isCheckoutEnabled).
 */
package com.torlatro.android.entities

interface GiftCardSettings {
  val isEnabled: Boolean

  val isCheckoutEnabled: Boolean

  companion object : (Boolean, Boolean) -> GiftCardSettings {
    /**
     * Both parameters are Boolean, so swapped arguments still compile.
     */
    override fun invoke(isEnabled: Boolean, isCheckoutEnabled: Boolean): GiftCardSettings =
      GiftCardSettingsImpl(isEnabled, isCheckoutEnabled)
  }
}
