package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.readerwriter.discovery

import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.ReaderInfo
import kotlinx.coroutines.flow.Flow

/**
 * Asks to connect [candidate]; discoveryFlow connects it, given what is known of the reader
 * already, and emits the result, or nothing when it can't.
 */
internal class DiscoveryRequest(
    val candidate: DiscoveryCandidate,
    val discoveryFlow: (ReaderInfo?) -> Flow<DiscoveryResult>,
) {
    override fun toString() = "DiscoveryRequest($candidate)"
}
