package com.fenvevo.reader.core.pinplus.model

import com.fenvevo.reader.core.model.ReaderResponse
import com.fenvevo.reader.core.pinplus.model.readercommands.TransferCommand

/**
 * The reply to a transfer command: after the status word come the status of the reader's secure
 * channel to the printer and the printer's own status, one byte each (null when missing). That
 * second byte is the printer's state for a status request and the printing outcome for a receipt.
 */
internal class TransferCommandResponse(
    private val action: TransferCommand.TransferAction,
    readerResponse: ReaderResponse,
) {
    private val bytes = readerResponse.bytes

    val secppStatusCode: Int? = byteAt(SECPP_STATUS_POSITION)

    val soloPrinterStatusCode: Int?
        get() = if (action is TransferCommand.TransferAction.GetSoloPrinterStatus) byteAt(PRINTER_STATUS_POSITION) else null

    val soloPrintingStatusCode: Int?
        get() = if (action is TransferCommand.TransferAction.PrintReceipt) byteAt(PRINTER_STATUS_POSITION) else null

    private fun byteAt(position: Int): Int? = bytes.getOrNull(position)?.toInt()?.and(0xFF)

    private companion object {
        // After length (2), sequence number, module, command and status word (2).
        const val SECPP_STATUS_POSITION = 7
        const val PRINTER_STATUS_POSITION = 8
    }
}
