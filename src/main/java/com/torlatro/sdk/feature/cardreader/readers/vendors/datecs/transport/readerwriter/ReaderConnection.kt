/*
 * Holds one connected reader: its id, its ReaderInfo and the list of transports it is reached
 * over.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.readerwriter

import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.ReaderInfo

data class ReaderConnection(
    val id: String,
    val readerInfo: ReaderInfo,
    val transportTypes: List<TransportType>,
)
