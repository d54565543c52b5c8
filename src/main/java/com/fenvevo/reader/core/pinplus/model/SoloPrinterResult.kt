/*
 * Turns the status bytes of a Solo printer reply, or a reader error, into Success or one error
 * code for the listener. Both status mappers share one check. They differ only in which error a
 * nonzero second code gives: PRINTER_NOT_READY for a status request, PRINTING_FAILED for a print.
 */
package com.fenvevo.reader.core.pinplus.model

import com.fenvevo.reader.core.model.CardReaderError

sealed class SoloPrinterResult {
    object Success : SoloPrinterResult()
    data class Error(val errorCode: SoloPrinterResultErrorCode) : SoloPrinterResult()
}

enum class SoloPrinterResultErrorCode {
    SOLO_PRINTER_FEATURE_DISABLED,
    /** The reader's secure channel to its printer failed. */
    SECURE_CHANNEL_ERROR,
    PRINTER_NOT_READY,
    PRINTING_FAILED,
    READER_ERROR,
}

/**
 * Status codes of the reader's printer replies to results: 0 is success.
 */
object SoloPrinterResultMapper {
    fun getSoloPrinterStatusResult(secppStatusCode: Int?, printerStatusCode: Int?): SoloPrinterResult =
        map(secppStatusCode, printerStatusCode, SoloPrinterResultErrorCode.PRINTER_NOT_READY)

    fun getSoloPrinterPrintingStatusResult(secppStatusCode: Int?, printingStatusCode: Int?): SoloPrinterResult =
        map(secppStatusCode, printingStatusCode, SoloPrinterResultErrorCode.PRINTING_FAILED)

    fun mapReaderErrorToSoloPrinterResult(error: CardReaderError): SoloPrinterResult =
        SoloPrinterResult.Error(SoloPrinterResultErrorCode.READER_ERROR)

    /**
     * The channel is checked first, so a failed channel hides the printer code. Null fails too,
     * since null != 0. For example, (0, 3) gives the passed failure, (null, 0) gives
     * SECURE_CHANNEL_ERROR and (0, 0) gives Success.
     */
    private fun map(secppStatusCode: Int?, statusCode: Int?, failure: SoloPrinterResultErrorCode) = when {
        secppStatusCode != 0 -> SoloPrinterResult.Error(SoloPrinterResultErrorCode.SECURE_CHANNEL_ERROR)
        statusCode != 0 -> SoloPrinterResult.Error(failure)
        else -> SoloPrinterResult.Success
    }
}
