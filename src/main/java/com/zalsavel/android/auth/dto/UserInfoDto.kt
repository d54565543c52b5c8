/*
 * Carries a user and organization profile keyed by upper-case JSON names. Each constructor
 * parameter is read from the key in its JsonDeserialize annotation and written back through the
 * JsonSerialize annotation on its backing field. The class only holds values. Its hand-written
 * equals and hashCode give it value semantics, so instances can be compared or used as hash keys.
 * Nested types (TaxCodeDto, AccessDto, OrganizationSettingsDto) take part in equality through
 * their own equals.
 */
package com.zalsavel.android.auth.dto

import com.zalsavel.android.serialization.annotations.JsonDeserialize
import com.zalsavel.android.serialization.annotations.JsonSerialize
import com.torlatro.android.entities.CurrencyId
import com.torlatro.android.entities.TaxationMode
import com.torlatro.android.entities.TaxationType
import com.torlatro.android.entities.TimeZoneId
import java.math.BigDecimal
import java.util.Objects

/**
 * Only timeZoneId and userUUID are declared non-null; every other property may be null. Every
 * collection property also allows null elements, so readers must handle null at two levels:
 * cashDenominators may itself be null, or may be a list such as [100, null, 500]. isNeedKyc and
 * isNeedDocUpload are var and can be reassigned after construction; the rest are fixed once built.
 * As a plain class rather than a data class, it gets no generated copy, toString or component
 * functions, so any new property must be added to equals and hashCode by hand.
 */
class UserInfoDto(
    @JsonDeserialize("PUBLIC_NAME") @field:JsonSerialize(value = "PUBLIC_NAME") val publicName: String?,
    @JsonDeserialize("USER_FULL_NAME") @field:JsonSerialize(value = "USER_FULL_NAME") val username: String?,
    @JsonDeserialize("ORGANIZATION_NAME") @field:JsonSerialize(value = "ORGANIZATION_NAME") val organizationName: String?,
    @JsonDeserialize("IS_OWNER_ACCOUNT") @field:JsonSerialize(value = "IS_OWNER_ACCOUNT") val isOwnerAccount: Boolean?,
    @JsonDeserialize("TIME_ZONE_ID") @field:JsonSerialize(value = "TIME_ZONE_ID") val timeZoneId: TimeZoneId,
    @JsonDeserialize("CASH_DENOMINATORS") @field:JsonSerialize(value = "CASH_DENOMINATORS") val cashDenominators: List<Long?>?,
    @JsonDeserialize("CURRENCY") @field:JsonSerialize(value = "CURRENCY") val currency: CurrencyId?,
    @JsonDeserialize("IS_CASH_REGISTER_OPEN") @field:JsonSerialize(value = "IS_CASH_REGISTER_OPEN") val isCashRegisterOpen: Boolean?,
    @JsonDeserialize("HAS_CASH_REGISTER") @field:JsonSerialize(value = "HAS_CASH_REGISTER") val hasCashRegister: Boolean?,
    @JsonDeserialize("IS_CASH_REGISTER_ADMIN") @field:JsonSerialize(value = "IS_CASH_REGISTER_ADMIN") val isCashRegisterAdmin: Boolean?,
    @JsonDeserialize("EMAIL_ADDRESS") @field:JsonSerialize(value = "EMAIL_ADDRESS") val emailAddress: String?,
    @JsonDeserialize("IMAGE_URL_TEMPLATE") @field:JsonSerialize(value = "IMAGE_URL_TEMPLATE") val imageUrlTemplate: String?,
    @JsonDeserialize("USES_VAT") @field:JsonSerialize(value = "USES_VAT") val isUsesVat: Boolean?,
    @JsonDeserialize("DEFAULT_VAT_PERCENTAGE") @field:JsonSerialize(value = "DEFAULT_VAT_PERCENTAGE") val defaultVatPercentage: BigDecimal?,
    @JsonDeserialize("ALLOWED_VAT_PERCENTAGES") @field:JsonSerialize(value = "ALLOWED_VAT_PERCENTAGES") val allowedVATPercentages: List<BigDecimal?>?,
    @JsonDeserialize("TAX_CODES") @field:JsonSerialize(value = "TAX_CODES") val availableTaxCodes: List<TaxCodeDto?>?,
    @JsonDeserialize("DEFAULT_TAX_CODE") @field:JsonSerialize(value = "DEFAULT_TAX_CODE") val defaultTaxCode: String?,
    @JsonDeserialize("VAT_NUMBER") @field:JsonSerialize(value = "VAT_NUMBER") val vatNumber: String?,
    @JsonDeserialize("CASH_DENOMINATOR_ROUNDING_HINT") @field:JsonSerialize(value = "CASH_DENOMINATOR_ROUNDING_HINT") val cashDenominatorRoundingHint: Long?,
    @JsonDeserialize("COUNTRY_CALLING_CODE") @field:JsonSerialize(value = "COUNTRY_CALLING_CODE") val countryCallingCode: Int?,
    @JsonDeserialize("TERMINAL_LOCALE") @field:JsonSerialize(value = "TERMINAL_LOCALE") val terminalLocale: String?,
    @JsonDeserialize("COUNTRY_ID") @field:JsonSerialize(value = "COUNTRY_ID") val countryId: String?,
    @JsonDeserialize("BETA_FEATURES") @field:JsonSerialize(value = "BETA_FEATURES") val betaFeatures: Set<String?>?,
    @JsonDeserialize("FEATURES") @field:JsonSerialize(value = "FEATURES") val features: Set<String?>?,
    @JsonDeserialize("ACCESS") @field:JsonSerialize("ACCESS") val access: AccessDto?,
    @JsonDeserialize("ORGANIZATION_SETTINGS") @field:JsonSerialize("ORGANIZATION_SETTINGS") val organizationSettings: OrganizationSettingsDto?,
    @JsonDeserialize("USER_UUID") @field:JsonSerialize(value = "USER_UUID") val userUUID: String,
    @JsonDeserialize("ORGANIZATION_UUID") @field:JsonSerialize(value = "ORGANIZATION_UUID") val organizationUUID: String?,
    @JsonDeserialize("NEED_KYC") @field:JsonSerialize(value = "NEED_KYC") var isNeedKyc: Boolean?,
    @JsonDeserialize("NEEDS_DOC_UPLOAD") @field:JsonSerialize(value = "NEEDS_DOC_UPLOAD") var isNeedDocUpload: Boolean?,
    @JsonDeserialize("SHOW_ADVANCE") @field:JsonSerialize(value = "SHOW_ADVANCE") val isShowAdvance: Boolean?,
    @JsonDeserialize("ENABLED_PAYMENT_TYPES") @field:JsonSerialize(value = "ENABLED_PAYMENT_TYPES") val enabledPaymentTypes: List<String?>?,
    @JsonDeserialize("HAS_GET_STARTED_LIST") @field:JsonSerialize(value = "HAS_GET_STARTED_LIST") val isGetStartedList: Boolean?,
    @JsonDeserialize("GRATUITY_AMOUNT_MAX_PERCENTAGE") @field:JsonSerialize(value = "GRATUITY_AMOUNT_MAX_PERCENTAGE") val gratuityAmountMaxPercentage: String?,
    @JsonDeserialize("MANUAL_APP_EVENTS") @field:JsonSerialize(value = "MANUAL_APP_EVENTS") val manualAppEvents: Map<String?, String?>?,
    @JsonDeserialize("TAXATION_MODE") @field:JsonSerialize(value = "TAXATION_MODE") val taxationMode: TaxationMode?,
    @JsonDeserialize("TAXATION_TYPE") @field:JsonSerialize(value = "TAXATION_TYPE") val taxationType: TaxationType?,
    @JsonDeserialize("REFUNDS_ENABLED") @field:JsonSerialize(value = "REFUNDS_ENABLED") val refundsEnabled: Boolean?,
) {
    // Every property takes part in equality. isNeedKyc and isNeedDocUpload are var and feed both
    // equals and hashCode, so changing either while the instance is in a hash set or is a map key
    // leaves it under its old hash.
    override fun equals(other: Any?): Boolean {
        // timeZoneId, currency, taxationMode and taxationType are compared with ===, by reference,
        // so they match only when both instances hold the very same object. Every other property
        // uses ==, which calls equals and treats two nulls as equal. BigDecimal equals also
        // compares scale: a defaultVatPercentage of 20 against one of 20.00 makes the two
        // instances unequal, and the same holds element by element inside allowedVATPercentages.
        // Lists compare in order, so [5, 10] differs from [10, 5]. Sets and the manualAppEvents
        // map compare by contents regardless of order. The && chain stops at the first mismatch.
        return other is UserInfoDto
                && other.publicName == publicName
                && other.username == username
                && other.organizationName == organizationName
                && other.isOwnerAccount == isOwnerAccount
                && other.timeZoneId === timeZoneId
                && other.cashDenominators == cashDenominators
                && other.currency === currency
                && other.isCashRegisterOpen == isCashRegisterOpen
                && other.hasCashRegister == hasCashRegister
                && other.isCashRegisterAdmin == isCashRegisterAdmin
                && other.emailAddress == emailAddress
                && other.imageUrlTemplate == imageUrlTemplate
                && other.isUsesVat == isUsesVat
                && other.defaultVatPercentage == defaultVatPercentage
                && other.allowedVATPercentages == allowedVATPercentages
                && other.availableTaxCodes == availableTaxCodes
                && other.defaultTaxCode == defaultTaxCode
                && other.vatNumber == vatNumber
                && other.cashDenominatorRoundingHint == cashDenominatorRoundingHint
                && other.countryCallingCode == countryCallingCode
                && other.terminalLocale == terminalLocale
                && other.countryId == countryId
                && other.betaFeatures == betaFeatures
                && other.features == features
                && other.access == access
                && other.organizationSettings == organizationSettings
                && other.userUUID == userUUID
                && other.organizationUUID == organizationUUID
                && other.isNeedKyc == isNeedKyc
                && other.isNeedDocUpload == isNeedDocUpload
                && other.isShowAdvance == isShowAdvance
                && other.enabledPaymentTypes == enabledPaymentTypes
                && other.isGetStartedList == isGetStartedList
                && other.gratuityAmountMaxPercentage == gratuityAmountMaxPercentage
                && other.manualAppEvents == manualAppEvents
                && other.taxationMode === taxationMode
                && other.taxationType === taxationType
                && other.refundsEnabled == refundsEnabled
    }

    // Hashes only a subset of the fields compared in equals
    override fun hashCode(): Int {
        // Leaves out username, organizationName, isOwnerAccount and refundsEnabled. Every hashed
        // field is also compared in equals, so equal instances still hash equal. Instances that
        // differ only in those four fields get the same hash and are told apart by equals.
        // Objects.hash hashes a null argument as 0, and hashes a list, set or map by its contents.
        // For the four fields compared by identity, being the same object implies the same
        // hashCode, so the contract holds. A property added to equals need not be added here, but
        // every property listed here must also be compared there.
        return Objects.hash(
            publicName,
            timeZoneId,
            cashDenominators,
            currency,
            isCashRegisterOpen,
            hasCashRegister,
            isCashRegisterAdmin,
            emailAddress,
            imageUrlTemplate,
            isUsesVat,
            defaultVatPercentage,
            allowedVATPercentages,
            availableTaxCodes,
            defaultTaxCode,
            vatNumber,
            cashDenominatorRoundingHint,
            countryCallingCode,
            terminalLocale,
            countryId,
            betaFeatures,
            features,
            access,
            organizationSettings,
            userUUID,
            organizationUUID,
            isNeedKyc,
            isNeedDocUpload,
            isShowAdvance,
            enabledPaymentTypes,
            isGetStartedList,
            gratuityAmountMaxPercentage,
            manualAppEvents,
            taxationMode,
            taxationType
        )
    }
}
