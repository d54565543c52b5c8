/*
 * Builds the hex string for the reader's transfer command (ID 1E) by dispatching on a sealed
 * TransferAction. A receipt block or a printer-status request becomes a byte-counted payload.
 * assembleCommand then wraps that payload in the fixed module, protocol, command and endpoint
 * fields and adds two length prefixes. Lengths are counted in bytes, while every field is handled
 * as a hex string of two characters per byte.
 */
package com.fenvevo.reader.core.pinplus.model.readercommands

import com.fenvevo.reader.core.model.ReaderCommandType
import com.fenvevo.reader.core.pinplus.OnReaderResponse
import com.fenvevo.reader.core.pinplus.util.Utils
import com.fenvevo.reader.core.utils.HexUtils

/**
 * TRANSFER COMMAND - (CommandID=0x1E)
 */
internal class TransferCommand(
  val action: TransferAction,
  callback: OnReaderResponse,
) : BaseReaderCommand(ReaderCommandType.Transfer, callback) {

  private companion object {
    /** Module ID. For Solo Devices Module ID */
    const val MODULE_ID = "01"
    const val MODULE_ID_LENGTH = 1

    /** Version of the protocol. - 01: Protocol version 1 */
    const val PROTOCOL_VERSION = "01"
    const val PROTOCOL_VERSION_LENGTH = 1

    /** EndPoint */
    const val ENDPOINT = "ABAB"
    const val ENDPOINT_LENGTH = 2

    /** Command ID -> 1E for Transfer Command */
    const val COMMAND_ID_LENGTH = 1
    const val COMMAND_ID = "1E"

    /** Sequence number of the transfer */
    const val SEQUENCE_NUMBER = "01"

    /**
     * Sec Pp Header
     * - 01: Print Receipt header
     * - 03: Solo printer status header
     */
    const val SEC_PP_HEADER_LENGTH = 1
    const val TOTAL_DATA_SIZE_LENGTH = 2
    const val DATA_HEADER_LENGTH = 1

    /** - FF: Appended after the data of the last block */
    const val LAST_BYTE_DATA = "FF"
    const val LAST_BYTE_DATA_LENGTH = 1

    /** Transfer Command Data Transfer */
    const val DATA_TRANSFER_LENGTH = 2
  }

  /**
   * The outer length is getHeaderLength() plus the payload's byte count, written first; the inner
   * length is the payload's byte count alone. For a status request, 6 + 2 gives 8 outer and 2
   * inner.
   */
  private fun assembleCommand(dataTransferLength: Int, payload: String): String {

    var length = (getHeaderLength()) + dataTransferLength
    val getTransferDataTransferLengthHex =
      HexUtils.bsToString(Utils.getBlockLengthBytes(length), false)

    length = dataTransferLength
    val getTransferDataLengthLengthHex =
      HexUtils.bsToString(Utils.getBlockLengthBytes(length), false)

    return "$getTransferDataTransferLengthHex$MODULE_ID" +
      "$PROTOCOL_VERSION" +
      "$COMMAND_ID" +
      "$ENDPOINT" +
      "$getTransferDataLengthLengthHex" +
      payload
  }

  /**
   * length keeps pace with each field appended below, so any field added to the string must also
   * be added to length.
   */
  private fun getPrintReceiptPayload(action: TransferAction.PrintReceipt): String {

    // the sequence number is a hex string, so it takes half its length in bytes
    var length = (SEC_PP_HEADER_LENGTH +
      SEQUENCE_NUMBER.length / 2
      + action.dataBlock.size)

    var header = ""
    // Only the first block carries the data header and the total receipt size, which adds 1 + 2 =
    // 3 bytes.
    if (action.isFirstBlock) {
      length += DATA_HEADER_LENGTH + TOTAL_DATA_SIZE_LENGTH
      header = "${action.dataHeader.value}${HexUtils.bsToString(Utils.getBlockLengthBytes(action.totalReceiptDataSize), false)}"
    }

    var lastPacket = ""
    // Only the last block ends with the FF marker, which adds one byte.
    if (action.isLastBlock) {
      length += LAST_BYTE_DATA_LENGTH
      lastPacket = LAST_BYTE_DATA
    }

    // For a 100-byte block that is both first and last: 1 + 1 + 100 + 3 + 1 = 106 bytes, and
    // assembleCommand's outer length becomes 112.
    val payload: String =
      assembleCommand(
        dataTransferLength = length,
        action.secppHeader +
          "$SEQUENCE_NUMBER" +
          "$header" +
          HexUtils.bsToString(action.dataBlock) +
          "$lastPacket",
      )

    return payload
  }

  /**
   * No data block is sent here, so the payload is just the header and sequence number, 2 bytes.
   */
  private fun getSoloPrinterStatusPayload(): String {
    val payload = assembleCommand(
      dataTransferLength = SEC_PP_HEADER_LENGTH + SEQUENCE_NUMBER.length / 2,
      action.secppHeader + "$SEQUENCE_NUMBER",
    )
    return payload
  }

  /**
   * The when is exhaustive over the sealed subclasses, so a new TransferAction will not compile
   * until it has a branch here.
   */
  fun generatePayload(): String {
    return when (action) {
      is TransferAction.PrintReceipt -> getPrintReceiptPayload(action)
      is TransferAction.GetSoloPrinterStatus -> getSoloPrinterStatusPayload()
    }
  }

  /**
   * secppHeader opens every payload: "01" for receipt blocks and "03" for status requests.
   */
  sealed class TransferAction(
    val secppHeader: String,
  ) {
    private companion object {
      const val PRINT_RECEIPT_HEADER = "01"
      const val PRINTER_STATUS_HEADER = "03"
    }

    object GetSoloPrinterStatus : TransferAction(secppHeader = PRINTER_STATUS_HEADER)
    data class PrintReceipt(
      val totalReceiptDataSize: Int,
      val dataBlock: ByteArray,
      val isFirstBlock: Boolean,
      val isLastBlock: Boolean,
      val dataHeader: DataHeader = DataHeader.ESC_POS,
    ) : TransferAction(PRINT_RECEIPT_HEADER)

  }

  enum class DataHeader(val value: String) {
    ESC_POS("01"),
    PNG("02"),
  }

  /**
   * Totals 1 + 2 + 1 + 2 = 6 bytes.
   */
  private fun getHeaderLength(): Int =
    MODULE_ID_LENGTH
      .plus(ENDPOINT_LENGTH)
      .plus(COMMAND_ID_LENGTH)
      .plus(DATA_TRANSFER_LENGTH)
}
