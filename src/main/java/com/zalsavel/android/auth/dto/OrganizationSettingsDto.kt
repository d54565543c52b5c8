/*
 * Holds the organization settings from the user info. Every field is nullable, so a key the
 * backend leaves out stays null.
 */
package com.zalsavel.android.auth.dto

import com.zalsavel.android.serialization.annotations.JsonDeserialize
import com.zalsavel.android.serialization.annotations.JsonSerialize
import com.torlatro.android.entities.TssOptInOut
import com.torlatro.android.entities.TssVersion

/**
 * tss and tssVersion are enums read by exact constant name, so an unknown name fails the whole
 * parse.
 */
data class OrganizationSettingsDto(
    @JsonDeserialize("tss") @field:JsonSerialize("tss") val tss: TssOptInOut?,
    @JsonDeserialize("tssVersion") @field:JsonSerialize("tssVersion") val tssVersion: TssVersion?,
    @JsonDeserialize("customersEnabled") @field:JsonSerialize("customersEnabled") val isCustomersEnabled: Boolean?,
    @JsonDeserialize("giftCardEnabled") @field:JsonSerialize("giftCardEnabled") val isGiftCardEnabled: Boolean?,
    @JsonDeserialize("giftCardCheckoutEnabled") @field:JsonSerialize("giftCardCheckoutEnabled") val isGiftCardCheckoutEnabled: Boolean?,
    @JsonDeserialize("venmoQrc") @field:JsonSerialize("venmoQrc") val venmoQrc: VenmoQrcSettingsDto?,
)
