package com.fenvevo.merchant.reader.tracking.stub

import javax.inject.Inject

/**
 * The SDK sends no observability data: this stands in the graph where the app wires it.
 */
class ObservabilityWrapperStub @Inject constructor()
