package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.readerwriter

import kotlinx.coroutines.flow.StateFlow

/**
 * The connected readers, by serial number, and their bytes. Calls for an unknown serial number
 * give null or false.
 */
internal interface TransportReaderWriterRepository {
    fun getConnections(): StateFlow<Map<String, ReaderConnection>>

    suspend fun disconnect(serialNumber: String)

    suspend fun disconnectFromDock(serialNumber: String)

    suspend fun read(serialNumber: String): ByteArray?

    suspend fun readCn(serialNumber: String): ByteArray?

    suspend fun readPw(serialNumber: String): ByteArray?

    suspend fun write(serialNumber: String, data: ByteArray): Boolean

    suspend fun writeCn(serialNumber: String, data: ByteArray): Boolean
}
