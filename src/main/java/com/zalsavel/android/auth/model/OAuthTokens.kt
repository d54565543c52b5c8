/*
 * Holds a stored token pair with its expiry and its scopes.
 */
package com.zalsavel.android.auth.model

/**
 * expiresAt is in epoch milliseconds.
 */
data class OAuthTokens(
    val accessToken: String,
    val refreshToken: String,
    val expiresAt: Long,
    val scopes: List<String>,
) {
    /**
     * A time equal to expiresAt already counts as expired, and an expiresAt of 0 always does.
     */
    val isExpired get() = System.currentTimeMillis() >= expiresAt
}
