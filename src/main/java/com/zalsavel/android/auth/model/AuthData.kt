package com.zalsavel.android.auth.model

import com.torlatro.android.entities.UserConfig

/**
 * What a finished sign-in gives: the tokens and the signed-in user's configuration.
 */
data class AuthData(
    val tokens: OAuthTokens,
    val userConfig: UserConfig,
)
