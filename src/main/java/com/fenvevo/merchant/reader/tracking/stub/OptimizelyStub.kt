package com.fenvevo.merchant.reader.tracking.stub

import com.fenvevo.optimizely.OptimizelyAnalytics
import javax.inject.Inject

/**
 * The SDK runs no experiments: this stands in the graph where the app wires Optimizely, and tracks
 * nothing.
 */
class OptimizelyStub @Inject constructor() : AnalyticsTrackerStub(), OptimizelyAnalytics
