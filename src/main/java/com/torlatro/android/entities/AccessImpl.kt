package com.torlatro.android.entities

/**
 * Each access value may be null; code outside this module sees only Access.
 */
internal data class AccessImpl(
    override val eMoney: String?,
    override val apiMerchantDbaData: String?,
    override val apiOrganization: String?,
    override val invoice: String?,
    override val cashRegister: String?,
    override val library: String?,
    override val accountSettings: String?,
    override val extendedReportInsights: String?,
) : Access
