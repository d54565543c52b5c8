package com.fenvevo.merchant.reader.identitylib.models

import android.content.Context
import com.fenvevo.analyticskit.RemoteConfig
import com.fenvevo.base.common.config.ConfigProvider
import com.google.gson.Gson
import javax.inject.Inject

/**
 * The remote settings of register builds.
 */
class RegisterRemoteConfig @Inject constructor(
    private val context: Context,
    private val configProvider: ConfigProvider,
    private val remoteConfig: RemoteConfig,
    private val gson: Gson,
)
