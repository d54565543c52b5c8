/*
 * Marks the BaseRemoteConfig contract as the remote config side of Optimizely.
 */
package com.fenvevo.optimizely

import com.fenvevo.analyticskit.BaseRemoteConfig

interface OptimizelyRemoteConfig : BaseRemoteConfig
