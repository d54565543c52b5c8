package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.readerwriter

/**
 * Raw bytes to and from a reader over one transport. The reader has a main channel, a
 * contactless (Cn) channel and a power (Pw) channel; reads suspend until the reader answers and
 * give null when it no longer can.
 */
internal interface TransportReaderWriter {
    val type: TransportType

    suspend fun read(): ByteArray?

    suspend fun readCn(): ByteArray?

    suspend fun readPw(): ByteArray?

    suspend fun write(data: ByteArray): Boolean

    suspend fun writeCn(data: ByteArray): Boolean

    suspend fun disconnect()

    suspend fun disconnectFromDock()
}
