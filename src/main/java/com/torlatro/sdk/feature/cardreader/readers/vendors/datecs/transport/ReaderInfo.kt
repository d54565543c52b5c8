package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel

/**
 * bluetoothAddress is null for a reader reached over USB only.
 */
data class ReaderInfo(
    val serialNumber: String,
    val bluetoothAddress: String?,
    val readerModel: ReaderModel,
)
