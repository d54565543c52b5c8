/*
 * Runs one card payment as a request and answer over the reader repository. charge waits for a
 * connected reader, then raises transactionState, the flag the repository was built with. It
 * writes the command, reads one answer and maps the answer's first word to a result. The flag is
 * lowered in finally, even when an exception escapes.
 */
package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.readerwriter.TransportReaderWriterRepository
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.readerwriter.TransportReaderWriterRepositoryImpl
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.readerwriter.discovery.ReaderDiscoveryRepository
import com.torlatro.sdk.feature.cardreader.ui.CardReaderAction
import com.torlatro.sdk.feature.cardreader.usb.UsbFeatureManager
import com.torlatro.sdk.ui.FailureReason
import com.torlatro.sdk.ui.TorlatroResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Takes card payments on the first connected reader. The reader is sent "PAY <amount> <reference
 * id>" and answers "APPROVED <amount charged> <approval code>", "DECLINED" or "CANCELLED".
 * Discovery waits while a payment runs.
 */
internal class CardReaderPayment(discoveryRepositories: List<ReaderDiscoveryRepository>) {
    private val logger = Log.get("CardReaderPayment")
    private val transactionState = MutableStateFlow(false)
    private val repository: TransportReaderWriterRepository = TransportReaderWriterRepositoryImpl(
        Dispatchers.IO, UsbFeatureManager(), Mutex(), transactionState, discoveryRepositories
    )

    suspend fun charge(payment: CardReaderAction.Payment): TorlatroResult {
        // Waits up to 30 seconds for the first non-empty connection map and takes its first
        // reader; with none in time the result is NoReader.
        val connection = withTimeoutOrNull(READER_WAIT_MS) { repository.getConnections().first { it.isNotEmpty() }.values.first() }
            ?: return TorlatroResult.Failed(FailureReason.NoReader)
        val serialNumber = connection.readerInfo.serialNumber
        transactionState.value = true
        try {
            val command = "PAY ${payment.amount} ${payment.reference.id}"
            // A failed write skips the read, and a null or unknown answer ends as TechnicalError.
            val answer = if (repository.write(serialNumber, command.toByteArray())) repository.read(serialNumber) else null
            // Example: "APPROVED 1250 X7\n" trims and splits into APPROVED, 1250 and X7, so the
            // charge is 1250 and the approval code X7. The split is on single spaces.
            val words = answer?.decodeToString()?.trim()?.split(' ').orEmpty()
            logger.d("Reader $serialNumber answered ${words.firstOrNull()}")
            return when (words.firstOrNull()) {
                "APPROVED" -> TorlatroResult.Completed(
                    CardReaderAction.PaymentResult(CardReaderAction.PaymentPayload(words[1].toLong(), payment.reference, words[2]))
                )
                "DECLINED" -> TorlatroResult.Failed(FailureReason.Declined)
                "CANCELLED" -> TorlatroResult.Cancelled
                else -> TorlatroResult.Failed(FailureReason.TechnicalError)
            }
        } finally {
            transactionState.value = false
        }
    }

    private companion object {
        /**
         * 30 seconds in milliseconds, for withTimeoutOrNull.
         */
        const val READER_WAIT_MS = 30_000L
    }
}
