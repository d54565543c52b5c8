package com.fenvevo.merchant.reader.tracking.stub

import javax.inject.Inject

/**
 * The SDK runs no experiments: this stands in the graph where the app wires Optimizely.
 */
class OptimizelyStub @Inject constructor()
