/*
 * Carries one connected reader: its info, the reader-writer for its bytes, and a flow that
 * completes on disconnection.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.readerwriter.discovery

import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.ReaderInfo
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.readerwriter.TransportReaderWriter
import kotlinx.coroutines.flow.Flow

/**
 * A connected reader; [disconnectionFlow] completes when the connection is lost.
 */
internal class DiscoveryResult(
    val info: ReaderInfo,
    val readerWriter: TransportReaderWriter,
    val disconnectionFlow: Flow<Unit>,
) {
    /**
     * Shows the transport type, so logs tell BLE and USB results for the same reader apart.
     */
    override fun toString() = "DiscoveryResult($info, ${readerWriter.type})"
}
