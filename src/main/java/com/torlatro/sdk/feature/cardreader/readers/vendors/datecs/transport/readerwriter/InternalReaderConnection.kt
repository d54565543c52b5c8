package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.readerwriter

import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.ReaderInfo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

/**
 * One reader and its transports. Bytes go over the transport of the highest priority; its job,
 * a child of [parentJob], ends when the reader is disconnected.
 */
internal class InternalReaderConnection(
    private val ioDispatcher: CoroutineDispatcher,
    parentJob: Job,
    val readerInfo: ReaderInfo,
) {
    val id: String = UUID.randomUUID().toString()
    private val job = Job(parentJob)
    private val readerWriters = CopyOnWriteArrayList<TransportReaderWriter>()

    val transportTypes: List<TransportType> get() = readerWriters.map { it.type }

    private val best get() = readerWriters.maxByOrNull { it.type.priority }

    fun addReaderWriter(readerWriter: TransportReaderWriter) {
        readerWriters.add(readerWriter)
    }

    fun deleteReaderWriter(readerWriter: TransportReaderWriter) {
        readerWriters.remove(readerWriter)
    }

    fun hasReaderWriters() = readerWriters.isNotEmpty()

    /**
     * True when no transport of this reader has a lower priority than [transportType] would
     * bring.
     */
    fun isTransportHigherOrEqualPriority(transportType: TransportType) =
        (best?.type?.priority ?: Int.MIN_VALUE) >= transportType.priority

    suspend fun disconnectAndClose() {
        readerWriters.forEach { withContext(ioDispatcher) { it.disconnect() } }
        readerWriters.clear()
        job.cancel()
    }

    suspend fun disconnectFromDock() {
        readerWriters.forEach { withContext(ioDispatcher) { it.disconnectFromDock() } }
    }

    /**
     * Runs [block] on [ioDispatcher]; it ends when the caller is cancelled or the reader is
     * disconnected.
     */
    private suspend fun <T> onIo(block: suspend () -> T): T = withContext(ioDispatcher) {
        val handle = job.invokeOnCompletion { cancel() }
        try { block() } finally { handle.dispose() }
    }

    suspend fun read(): ByteArray? = best?.let { onIo { it.read() } }

    suspend fun readCn(): ByteArray? = best?.let { onIo { it.readCn() } }

    suspend fun readPw(): ByteArray? = best?.let { onIo { it.readPw() } }

    suspend fun write(data: ByteArray): Boolean = best?.let { onIo { it.write(data) } } ?: false

    suspend fun writeCn(data: ByteArray): Boolean = best?.let { onIo { it.writeCn(data) } } ?: false
}
