/*
 * Holds the user's access entries as one nullable string per feature, read from and written to the
 * upper-case JSON keys named in the annotations.
 */
package com.zalsavel.android.auth.dto

import com.zalsavel.android.serialization.annotations.JsonDeserialize
import com.zalsavel.android.serialization.annotations.JsonSerialize

/**
 * The deserialize keys sit on constructor parameters, which is where JsonDeserializerImpl looks
 * for them. The field serialize annotations use the same keys, so a DTO written to preferences
 * reads back the same.
 */
data class AccessDto(
    @JsonDeserialize("E_MONEY") @field:JsonSerialize("E_MONEY") val eMoney: String?,
    @JsonDeserialize("API_MERCHANT_DBA_DATA") @field:JsonSerialize("API_MERCHANT_DBA_DATA") val apiMerchantDbaData: String?,
    @JsonDeserialize("API_ORGANIZATION") @field:JsonSerialize("API_ORGANIZATION") val apiOrganization: String?,
    @JsonDeserialize("INVOICE") @field:JsonSerialize("INVOICE") val invoice: String?,
    @JsonDeserialize("CASH_REGISTER") @field:JsonSerialize("CASH_REGISTER") val cashRegister: String?,
    @JsonDeserialize("LIBRARY") @field:JsonSerialize("LIBRARY") val library: String?,
    @JsonDeserialize("ACCOUNT_SETTINGS") @field:JsonSerialize("ACCOUNT_SETTINGS") val accountSettings: String?,
    @JsonDeserialize("EXTENDED_REPORT_INSIGHTS") @field:JsonSerialize("EXTENDED_REPORT_INSIGHTS") val extendedReportInsights: String?,
)
