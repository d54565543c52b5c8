package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.readerwriter

/**
 * A reader is used over its transport of the highest priority: USB before Bluetooth LE.
 */
enum class TransportType(val priority: Int) {
    BLE(1),
    USB(2),
}
