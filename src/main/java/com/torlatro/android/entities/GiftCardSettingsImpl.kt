/*
 * Plain holder behind GiftCardSettings; equality compares both flags.
 */
package com.torlatro.android.entities

internal data class GiftCardSettingsImpl(
  override val isEnabled: Boolean,
  override val isCheckoutEnabled: Boolean,
) : GiftCardSettings
