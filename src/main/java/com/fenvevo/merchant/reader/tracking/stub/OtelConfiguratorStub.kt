package com.fenvevo.merchant.reader.tracking.stub

import javax.inject.Inject

/**
 * The SDK exports no traces: this stands in the graph where the app configures OpenTelemetry.
 */
class OtelConfiguratorStub @Inject constructor()
