/*
 * Suspends while the receipt bytes go to the connected reader, and returns the result that the
 * device's callback reports.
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
 * Prints the customer's receipt on the connected Solo, sent as one block.
 */
class PrintWithSoloPrinterUseCase @Inject constructor(
    private val readerCoreManager: ReaderCoreManager,
) {
    suspend operator fun invoke(receiptData: ByteArray): SoloPrinterResult = suspendCancellableCoroutine { continuation ->
        val device = readerCoreManager.device as? PinPlusReaderDevice
        // The fixed arguments are passed as they stand; when there is no PinPlusReaderDevice or
        // the call returns false, PRINTER_NOT_READY is returned at once and no callback is
        // awaited.
        val sent = device?.transferReceiptData(0, receiptData, true, true) { result -> continuation.resume(result) } ?: false
        if (!sent) {
            continuation.resume(SoloPrinterResult.Error(SoloPrinterResultErrorCode.PRINTER_NOT_READY))
        }
    }
}
