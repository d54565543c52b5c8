/*
 * Keeps a map from reader serial number to its connection, filled by discovery requests merged
 * from every discovery repository and drained when a discovered transport's disconnection flow
 * completes. Each request runs under readersMutex, and only once readersTransactionState reports
 * no transaction. Before a discovery, connections for the same reader, or for the same model when
 * the reader is unknown, may be closed so the new transport replaces them. A successful discovery
 * adds the transport to the reader's InternalReaderConnection and launches a watcher that removes
 * it later, closing the whole connection when its last transport goes. Reads and writes look the
 * connection up by serial number and yield null or false when none exists.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.readerwriter

import androidx.annotation.VisibleForTesting
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.ReaderInfo
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.readerwriter.discovery.DiscoveryCandidate
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.readerwriter.discovery.DiscoveryResult
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.readerwriter.discovery.ReaderDiscoveryRepository
import com.torlatro.sdk.feature.cardreader.usb.UsbFeatureManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.CoroutineContext

/**
 * [TransportReaderWriterRepository] that discovers readers ([discoveryRepositories]), stores them
 * ([readerConnections]) and removes them again when they disconnect.
 * It additionally provides the connections for [getConnections].
 */
internal class TransportReaderWriterRepositoryImpl(
    private val ioDispatcher: CoroutineDispatcher,
    private val usbFeatureManager: UsbFeatureManager,
    @get:VisibleForTesting internal val readersMutex: Mutex,
    private val readersTransactionState: StateFlow<Boolean>,
    private val discoveryRepositories: List<ReaderDiscoveryRepository>,
) : TransportReaderWriterRepository,
    CoroutineScope {
    /**
     * Every coroutine launched here, the discovery collector and each disconnection watcher, is a
     * child of this Job; the same Job is passed to each InternalReaderConnection created below.
     */
    override val coroutineContext: CoroutineContext = ioDispatcher + Job()

    private val logger = Log.get("TransportReaderWriterRepository")

    /**
     * Keyed by serial number; updates assign a new map, so the state flow can emit each change.
     */
    @get:VisibleForTesting
    internal val readerConnections = MutableStateFlow<Map<String, InternalReaderConnection>>(emptyMap())

    /**
     * Exposes only id, readerInfo and transportTypes of each connection; SharingStarted.Eagerly
     * starts collecting at construction, so the value stays current even without subscribers.
     */
    private val connections: StateFlow<Map<String, ReaderConnection>> = readerConnections
        .map { connections ->
            connections.mapValues {
                ReaderConnection(
                    it.value.id,
                    it.value.readerInfo,
                    it.value.transportTypes,
                )
            }
        }
        .stateIn(this, SharingStarted.Eagerly, emptyMap())

    init {
        // Kotlin runs initializers in declaration order, so readerConnections and connections
        // already exist when listening starts here.
        listenDiscoveryRequests()
    }

    /**
     * Adds a [transportReaderWriter] for [readerInfo] which is stored in [readerConnections].
     */
    @VisibleForTesting
    internal suspend fun addReaderWriter(
        readerInfo: ReaderInfo,
        transportReaderWriter: TransportReaderWriter,
    ) {
        logger.d("Adding reader writer to reader to $readerInfo with transport type: ${transportReaderWriter.type}")
        // Reuses the existing connection for the same serial number, so a second transport joins
        // it instead of creating another connection.
        val readerConnection = readerConnections.value[readerInfo.serialNumber]
            ?: InternalReaderConnection(ioDispatcher, coroutineContext.job, readerInfo)
        readerConnection.addReaderWriter(transportReaderWriter)
        readerConnections.value += readerInfo.serialNumber to readerConnection
    }

    private suspend fun deleteConnectedReader(readerConnection: InternalReaderConnection) {
        logger.d("Disconnecting from ${readerConnection.readerInfo.serialNumber}")
        // The connection is closed before its entry is removed, so lookups during the close still
        // find it.
        readerConnection.disconnectAndClose()
        readerConnections.value -= readerConnection.readerInfo.serialNumber
        logger.d("Disconnected from ${readerConnection.readerInfo.serialNumber}")
    }

    /**
     * Deletes the reader writer of [discoveryResult] once its [DiscoveryResult.disconnectionFlow] completes.
     */
    @VisibleForTesting
    internal fun deleteOnDisconnection(
        discoveryResult: DiscoveryResult,
    ) = launch {
        // Suspends until the disconnection flow completes; emitted values are ignored. If it never
        // completes, the watcher lives until the scope is cancelled.
        discoveryResult.disconnectionFlow.collect()
        // Taken so removal cannot interleave with a discovery or a disconnect call.
        readersMutex.withLock {
            val serialNumber = discoveryResult.info.serialNumber
            val readerWriter = discoveryResult.readerWriter
            deleteReaderWriter(serialNumber, readerWriter)
        }
    }

    /**
     * Deletes a [readerWriter] for the reader with [readerSerialNumber] which is stored in [readerConnections].
     */
    @VisibleForTesting
    internal suspend fun deleteReaderWriter(
        readerSerialNumber: String,
        readerWriter: TransportReaderWriter,
    ) {
        logger.d("Deleting reader writer from reader $readerSerialNumber which has transport type: ${readerWriter.type}")
        // Returns quietly if the reader was already removed, for example by disconnect or by
        // prepareReadersForDiscovery.
        val readerConnection = readerConnections.value[readerSerialNumber] ?: return
        readerConnection.deleteReaderWriter(readerWriter)
        // The whole connection is closed and removed only after its last transport has been
        // deleted.
        if (!readerConnection.hasReaderWriters()) {
            deleteConnectedReader(readerConnection)
        }
    }

    /**
     * Callers must hold readersMutex, as disconnect does.
     */
    private suspend fun disconnectReader(serialNumber: String) {
        val deviceConnection = readerConnections.value[serialNumber] ?: return
        deleteConnectedReader(deviceConnection)
    }

    private fun listenDiscoveryRequests() {
        // onEach handles the merged requests one after another, so a request waits until the
        // previous discovery finishes.
        discoveryRepositories
            .map { it.requests() }
            .merge()
            .onEach { request ->
                try {
                // Prevent other discovery requests while we make the discovery
                lockReadersForDiscovery {
                    logger.d("New discovery request: $request")
                    // Matching by Bluetooth address lets discoveryFlow receive the already known
                    // readerInfo of that reader, or null when none matches.
                    val connection = readerConnections.value.values.firstOrNull {
                        it.readerInfo.bluetoothAddress == request.candidate.bluetoothAddress
                    }
                    if (!prepareReadersForDiscovery(request.candidate, connection)) {
                        logger.w("Discovery for $request is skipped")
                        return@lockReadersForDiscovery
                    }
                    // Only the first result is used; firstOrNull gives null when the flow
                    // completes without emitting.
                    val result = request.discoveryFlow(connection?.readerInfo).firstOrNull()
                    if (result == null) {
                        logger.e("Could not discover ${request.candidate}")
                        return@lockReadersForDiscovery
                    }
                    logger.d("Discovery is successful: $result")
                    // Added before the watcher starts, so a later deletion finds the transport in
                    // the map.
                    addReaderWriter(result.info, result.readerWriter)
                    deleteOnDisconnection(result)
                }
                } catch (e: CancellationException) {
                    // Rethrown so cancelling the scope stops the collector instead of being logged
                    // as a failed discovery.
                    throw e
                } catch (e: Exception) {
                    // Other failures are logged and swallowed so the collector keeps handling
                    // later requests.
                    logger.e("Discovery for $request failed: $e")
                }
            }.launchIn(this)
    }

    /**
     * Runs [action] when there is no transaction ongoing for all readers. It waits in [readersTransactionState]
     * till a transaction is complete and it will acquire [readersMutex] till [action] is complete.
     */
    private suspend fun lockReadersForDiscovery(
        action: suspend () -> Unit,
    ) {
        var isTransactionCompleted = false

        while (!isTransactionCompleted) {
            logger.d("Waiting for transaction to be completed if any before discovery")
            // Suspends until the transaction state is false.
            readersTransactionState.first { !it }
            if (readerConnections.value.isNotEmpty()) {
                // Readers are connected: wait a while before discovering again
                delay(3_000)
            }
            // The state is checked again under the lock because a transaction may start during the
            // delay or while waiting for the lock; e.g. one starting within the 3 seconds makes
            // this return false and the loop waits again. The action runs while the lock is held.
            isTransactionCompleted = readersMutex.withLock {
                if (readersTransactionState.value) {
                    logger.d("Transaction is still ongoing, trying again")
                    false
                } else {
                    logger.d("No transaction is ongoing, ready to discover")
                    action()
                    true
                }
            }
        }
    }

    @VisibleForTesting
    internal suspend fun prepareReadersForDiscovery(
        candidate: DiscoveryCandidate,
        readerConnection: InternalReaderConnection?,
    ): Boolean {
        // Connections of the same reader, or of the same model when the reader is not connected yet
        val serialNumber = readerConnection?.readerInfo?.serialNumber
        // With serialNumber null, every connection of the candidate's model is relevant; otherwise
        // only the one with that serial number.
        val relevantReaderConnections = readerConnections.value.values.filter {
            if (serialNumber == null) {
                it.readerInfo.readerModel == candidate.readerModel
            } else {
                serialNumber == it.readerInfo.serialNumber
            }
        }
        val discoveryTransportType = candidate.transportType
        // all() is true on an empty list, so with no relevant connections the discovery proceeds
        // and nothing is closed.
        return if (relevantReaderConnections.all { it.isTransportHigherOrEqualPriority(discoveryTransportType) }) {
            // With the multi-connection feature on and a DatecsV3 candidate, existing connections
            // are kept open alongside the new one.
            if (usbFeatureManager.multiConnectionFeature.value &&
                candidate.readerModel == ReaderModel.DatecsV3) {
                // Multi connection is enabled for DatecsV3: keep the existing connections
                true
            } else {
                // Otherwise the existing connections are replaced
                relevantReaderConnections.forEach { deviceConnection ->
                    deleteConnectedReader(deviceConnection)
                }
                true
            }
        } else {
            // False makes the caller skip the request.
            false
        }
    }

    /**
     * Holding the lock keeps a disconnect from running in the middle of a discovery or a deletion.
     */
    override suspend fun disconnect(serialNumber: String) {
        readersMutex.withLock {
            disconnectReader(serialNumber)
        }
    }

    override suspend fun disconnectFromDock(serialNumber: String) {
        logger.d("Disconnecting from dock $serialNumber")
        // Runs without readersMutex; returns early when no connection exists for serialNumber.
        readerConnections.value[serialNumber]?.disconnectFromDock() ?: return
    }

    /**
     * Returns the same StateFlow instance on each call.
     */
    override fun getConnections() = connections

    /**
     * Null when no connection is stored for serialNumber; readCn and readPw below behave the same
     * way.
     */
    override suspend fun read(serialNumber: String): ByteArray? =
        readerConnections.value[serialNumber]?.read()

    override suspend fun readCn(serialNumber: String): ByteArray? =
        readerConnections.value[serialNumber]?.readCn()

    override suspend fun readPw(serialNumber: String): ByteArray? =
        readerConnections.value[serialNumber]?.readPw()

    /**
     * False when no connection is stored for serialNumber, as in writeCn below.
     */
    override suspend fun write(
        serialNumber: String,
        data: ByteArray,
    ): Boolean =
        readerConnections.value[serialNumber]?.write(data) ?: false

    override suspend fun writeCn(
        serialNumber: String,
        data: ByteArray,
    ): Boolean =
        readerConnections.value[serialNumber]?.writeCn(data) ?: false
}
