package com.fenvevo.merchant.reader.paymentinitiation

import com.fenvevo.base.common.environment.EnvironmentHandler
import okhttp3.OkHttpClient
import javax.inject.Inject

/**
 * Cancels a payment consent that a customer gave without logging in.
 */
class CancelConsentUnauthenticatedUseCase @Inject constructor(
    private val okHttpClient: OkHttpClient,
    private val environmentHandler: EnvironmentHandler,
)
