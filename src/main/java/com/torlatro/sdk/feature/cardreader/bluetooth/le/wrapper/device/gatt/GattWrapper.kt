package com.torlatro.sdk.feature.cardreader.bluetooth.le.wrapper.device.gatt

/**
 * A connected GATT client of a reader.
 */
internal interface GattWrapper {
    fun close()
}
