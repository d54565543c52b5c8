// Stand-in for a card reader device (a DatecsV3 found over Bluetooth LE): it is "discovered" at
// once and answers payment commands as a reader would after the card was presented. No real
// reader, Bluetooth or USB is reached.
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.readerwriter.discovery

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.ReaderInfo
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.readerwriter.TransportReaderWriter
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.readerwriter.TransportType
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.flow.map
import java.util.UUID

internal class StandInReaderDiscoveryRepository : ReaderDiscoveryRepository {
    private val reader = StandInCardReader()

    override fun requests(): Flow<DiscoveryRequest> = flowOf(
        DiscoveryRequest(DiscoveryCandidate(ADDRESS, ReaderModel.DatecsV3, TransportType.BLE)) {
            flowOf(
                DiscoveryResult(
                    ReaderInfo(SERIAL_NUMBER, ADDRESS, ReaderModel.DatecsV3),
                    reader,
                    reader.connected.takeWhile { it }.map { }
                )
            )
        }
    )

    private companion object {
        const val ADDRESS = "00:11:22:33:44:55"
        const val SERIAL_NUMBER = "STANDIN0001"
    }
}

/**
 * Approves "PAY <amount> <reference>" for a positive amount with a new approval code, declines any
 * other amount; answers anything else with "ERROR".
 */
internal class StandInCardReader : TransportReaderWriter {
    override val type = TransportType.BLE
    val connected = MutableStateFlow(true)
    private val answers = Channel<ByteArray>(Channel.UNLIMITED)

    override suspend fun write(data: ByteArray): Boolean {
        val words = data.decodeToString().split(' ')
        val amount = words.getOrNull(1)?.toLongOrNull()
        val answer = when {
            words[0] != "PAY" || amount == null || words.size != 3 -> "ERROR"
            amount > 0 -> "APPROVED $amount ${UUID.randomUUID().toString().take(8).uppercase()}"
            else -> "DECLINED"
        }
        answers.send(answer.toByteArray())
        return true
    }

    override suspend fun read(): ByteArray? = answers.receive()

    override suspend fun readCn(): ByteArray? = null

    override suspend fun readPw(): ByteArray? = null

    override suspend fun writeCn(data: ByteArray) = false

    override suspend fun disconnect() {
        connected.value = false
    }

    override suspend fun disconnectFromDock() = Unit
}
