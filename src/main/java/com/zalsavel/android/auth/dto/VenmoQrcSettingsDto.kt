/*
 * Holds two nullable flags read from and written to the keys "enabled" and "checkoutEnabled", with
 * value equality over both.
 */
package com.zalsavel.android.auth.dto

import com.zalsavel.android.serialization.annotations.JsonDeserialize
import com.zalsavel.android.serialization.annotations.JsonSerialize
import java.util.Objects

class VenmoQrcSettingsDto(
    @JsonDeserialize("enabled") @field:JsonSerialize(value = "enabled") val isEnabled: Boolean?,
    @JsonDeserialize("checkoutEnabled") @field:JsonSerialize(value = "checkoutEnabled") val isCheckoutEnabled: Boolean?
) {
    override fun equals(other: Any?): Boolean {
        return other is VenmoQrcSettingsDto &&
                other.isEnabled == isEnabled &&
                other.isCheckoutEnabled == isCheckoutEnabled
    }

    /**
     * Hashes the same two fields equals compares, so equal instances hash equal; a null flag
     * hashes as 0.
     */
    override fun hashCode(): Int {
        return Objects.hash(isEnabled, isCheckoutEnabled)
    }
}
