package com.zalsavel.android.auth.dto

import com.zalsavel.android.serialization.annotations.JsonDeserialize
import com.zalsavel.android.serialization.annotations.JsonSerialize

/**
 * The token endpoint's answer (RFC 6749 section 5.1); expiresIn is in seconds, scope is
 * space-separated.
 */
class TokenResponseDto(
    @JsonDeserialize("access_token") @field:JsonSerialize("access_token") val accessToken: String,
    @JsonDeserialize("refresh_token") @field:JsonSerialize("refresh_token") val refreshToken: String?,
    @JsonDeserialize("expires_in") @field:JsonSerialize("expires_in") val expiresIn: Long?,
    @JsonDeserialize("scope") @field:JsonSerialize("scope") val scope: String?,
)
