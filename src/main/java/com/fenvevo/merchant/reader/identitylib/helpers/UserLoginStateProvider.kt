package com.fenvevo.merchant.reader.identitylib.helpers

import com.fenvevo.merchant.reader.identitylib.models.IdentityModel
import javax.inject.Inject

/**
 * Tells other modules whether a merchant is logged in.
 */
class UserLoginStateProvider @Inject constructor(
    private val identityModel: IdentityModel,
)
