package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.readerwriter.discovery

import kotlinx.coroutines.flow.Flow

/**
 * Finds readers over one transport and asks for each to be connected.
 */
internal interface ReaderDiscoveryRepository {
    fun requests(): Flow<DiscoveryRequest>
}
