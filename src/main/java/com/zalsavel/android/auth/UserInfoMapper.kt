/*
 * Turns the fetched or stored user info DTO into the app's UserConfig, copying the identity fields
 * as they are and wrapping each optional setting only when the backend sent it.
 */
package com.zalsavel.android.auth

import com.torlatro.android.entities.Access
import com.torlatro.android.entities.CashRegisterSettings
import com.torlatro.android.entities.CashRegisterTss
import com.torlatro.android.entities.CustomersSettings
import com.torlatro.android.entities.GiftCardSettings
import com.torlatro.android.entities.UserConfig
import com.zalsavel.android.auth.dto.UserInfoDto

/**
 * Settings the backend leaves out stay null; a gift card setting given only in part counts the
 * missing flag as off.
 */
internal fun UserInfoDto.toUserConfig(): UserConfig {
    // When organizationSettings is absent, all four settings below end up null.
    val settings = organizationSettings
    return UserConfig(
        userUuid = userUUID,
        organizationUuid = organizationUUID,
        publicName = publicName,
        emailAddress = emailAddress,
        currency = currency,
        timeZone = timeZoneId,
        access = access?.run {
            // The arguments are positional, so their order must follow Access's constructor. A
            // null access block gives a null access.
            Access(eMoney, apiMerchantDbaData, apiOrganization, invoice, cashRegister, library, accountSettings, extendedReportInsights)
        },
        cashRegisterSettings = settings?.tss?.let { CashRegisterSettings(it) },
        cashRegisterTss = settings?.tssVersion?.let { CashRegisterTss(it) },
        customersSettings = settings?.isCustomersEnabled?.let { CustomersSettings(it) },
        giftCardSettings = settings?.takeIf { it.isGiftCardEnabled != null || it.isGiftCardCheckoutEnabled != null }?.let {
            // With giftCardEnabled true and giftCardCheckoutEnabled absent, this gives
            // GiftCardSettings(true, false). When both flags are absent, the result is null.
            GiftCardSettings(it.isGiftCardEnabled == true, it.isGiftCardCheckoutEnabled == true)
        },
    )
}
