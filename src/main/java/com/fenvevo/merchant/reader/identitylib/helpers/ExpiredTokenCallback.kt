package com.fenvevo.merchant.reader.identitylib.helpers

import javax.inject.Inject

/**
 * Sends the merchant back to login when the session's token has expired.
 */
class ExpiredTokenCallback @Inject constructor(
    private val loginIntentProvider: LoginIntentProvider,
)
