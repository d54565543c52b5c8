package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.readerwriter

import com.torlatro.sdk.feature.cardreader.bluetooth.le.wrapper.device.gatt.GattWrapper

/**
 * A reader's main channel over its GATT connection: writes go to the reader's characteristic and
 * reads give what it notifies. Bluetooth LE carries no contactless or power channel and no dock.
 */
internal class BleTransportReaderWriter(private val gatt: GattWrapper) : TransportReaderWriter {
    override val type = TransportType.BLE

    override suspend fun read() = gatt.receive()

    override suspend fun readCn(): ByteArray? = null

    override suspend fun readPw(): ByteArray? = null

    override suspend fun write(data: ByteArray) = gatt.write(data)

    override suspend fun writeCn(data: ByteArray) = false

    override suspend fun disconnect() = gatt.close()

    override suspend fun disconnectFromDock() = Unit
}
