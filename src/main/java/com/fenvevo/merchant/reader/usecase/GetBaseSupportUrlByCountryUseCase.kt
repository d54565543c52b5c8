package com.fenvevo.merchant.reader.usecase

import com.fenvevo.base.common.environment.EnvironmentHandler
import com.fenvevo.merchant.reader.identitylib.models.IdentityModel
import javax.inject.Inject

/**
 * The support pages for the merchant's country, on the configured server.
 */
class GetBaseSupportUrlByCountryUseCase @Inject constructor(
    private val environmentHandler: EnvironmentHandler,
    private val identityModel: IdentityModel,
) {
    operator fun invoke(): String =
        environmentHandler.apiBaseUrl.removeSuffix("api/") + "support/" + identityModel.businessCountryCode.orEmpty().lowercase()
}
