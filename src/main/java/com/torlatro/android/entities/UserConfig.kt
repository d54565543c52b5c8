package com.torlatro.android.entities

/**
 * The signed-in user's account and the settings of their organization.
 */
data class UserConfig(
  val userUuid: String,
  val organizationUuid: String?,
  val publicName: String?,
  val emailAddress: String?,
  val currency: CurrencyId?,
  val timeZone: TimeZoneId,
  val access: Access?,
  val cashRegisterSettings: CashRegisterSettings?,
  val cashRegisterTss: CashRegisterTss?,
  val customersSettings: CustomersSettings?,
  val giftCardSettings: GiftCardSettings?,
)
