/*
 * Suspends until the connected reader reports its printer state, turning the device's callback
 * into a return value.
 */
package com.fenvevo.merchant.reader.controllers.usecase

import com.fenvevo.merchant.reader.cardreader.ReaderCoreManager
import com.fenvevo.reader.core.Devices.PinPlusReaderDevice
import com.fenvevo.reader.core.pinplus.model.SoloPrinterResult
import com.fenvevo.reader.core.pinplus.model.SoloPrinterResultErrorCode
import kotlinx.coroutines.suspendCancellableCoroutine
import javax.inject.Inject
import kotlin.coroutines.resume

/**
 * Asks the connected Solo for the state of its printer.
 */
class GetIsSoloPrinterConnectedUseCase @Inject constructor(
    private val readerCoreManager: ReaderCoreManager,
) {
    suspend operator fun invoke(): SoloPrinterResult = suspendCancellableCoroutine { continuation ->
        val device = readerCoreManager.device as? PinPlusReaderDevice
        // sent is false when no reader is connected, the reader is not a PinPlusReaderDevice, or
        // the device declines the request; the caller then gets PRINTER_NOT_READY without waiting.
        val sent = device?.getSoloPrinterStatus { result -> continuation.resume(result) } ?: false
        if (!sent) {
            continuation.resume(SoloPrinterResult.Error(SoloPrinterResultErrorCode.PRINTER_NOT_READY))
        }
    }
}
