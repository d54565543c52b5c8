package com.torlatro.android.entities

/**
 * The user's access level to each area, as the backend names it; null where none is given.
 */
interface Access {
  val eMoney: String?
  val apiMerchantDbaData: String?
  val apiOrganization: String?
  val invoice: String?
  val cashRegister: String?
  val library: String?
  val accountSettings: String?
  val extendedReportInsights: String?

  companion object : (String?, String?, String?, String?, String?, String?, String?, String?) -> Access {
    override fun invoke(
      eMoney: String?,
      apiMerchantDbaData: String?,
      apiOrganization: String?,
      invoice: String?,
      cashRegister: String?,
      library: String?,
      accountSettings: String?,
      extendedReportInsights: String?,
    ): Access = AccessImpl(
      eMoney, apiMerchantDbaData, apiOrganization, invoice, cashRegister, library, accountSettings, extendedReportInsights
    )
  }
}
