package com.fenvevo.base.common.network

/**
 * What an API client needs of the signed-in merchant and the server.
 */
data class Configuration(
    val merchantCode: String?,
    val accessToken: String?,
    val environmentUrl: String,
)
