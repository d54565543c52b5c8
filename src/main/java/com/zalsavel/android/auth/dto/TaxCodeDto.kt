/*
 * Holds one tax code and its percentage, read from upper-case keys. The percentage is a
 * BigDecimal, so its decimal text is kept exactly.
 */
package com.zalsavel.android.auth.dto

import com.zalsavel.android.serialization.annotations.JsonDeserialize
import com.zalsavel.android.serialization.annotations.JsonSerialize
import java.math.BigDecimal

data class TaxCodeDto(
    @JsonDeserialize("CODE") @field:JsonSerialize("CODE") val code: String?,
    @JsonDeserialize("PERCENTAGE") @field:JsonSerialize("PERCENTAGE") val percentage: BigDecimal?,
)
