package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.readerwriter.discovery

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.readerwriter.TransportType

/**
 * A reader seen but not connected yet.
 */
data class DiscoveryCandidate(
    val bluetoothAddress: String?,
    val readerModel: ReaderModel,
    val transportType: TransportType,
)
