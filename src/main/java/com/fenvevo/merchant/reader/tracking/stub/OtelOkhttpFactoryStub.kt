package com.fenvevo.merchant.reader.tracking.stub

import javax.inject.Inject

/**
 * The SDK traces no HTTP calls: this stands in the graph where the app builds a traced OkHttp client.
 */
class OtelOkhttpFactoryStub @Inject constructor()
