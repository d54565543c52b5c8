// Stand-in for a PIN+ card reader, a device that can't be had here. Under Robolectric, the host that runs
// the program, it is a Bluetooth LE peripheral (BluetoothLePeripheral): advertise() puts it in the results
// of Robolectric's Bluetooth LE scanner shadow and, through the shadows' connection interceptor, serves the
// GATT connection that the SDK's own transport opens: the PIN+ service with its data characteristic, the
// host's writes reaching the reader and its answers coming back as notifications. It speaks the reader
// protocol of com.fenvevo.reader.core (each frame acknowledged before its reply; device info, card status
// and the commands of ReaderCommands, which the stand-in payment server makes) and carries the card that
// a test presents.
package com.fenvevo.backend

import android.os.Handler
import android.os.Looper
import com.example.donations.backend.BluetoothLePeripheral
import com.fenvevo.reader.core.pinplus.model.BaseMessage
import com.fenvevo.reader.core.pinplus.model.CardReaderParseErrorException
import com.fenvevo.reader.core.pinplus.util.BtSmartPinPlusEncodeUtil
import com.fenvevo.reader.core.pinplus.util.ChunkUtil
import com.fenvevo.reader.core.pinplus.util.ServiceUUIDUtils
import com.fenvevo.reader.core.pinplus.util.Utils
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.util.UUID

class StandInReader(
    name: String = "PIN+ 4711",
    address: String = "00:1A:7D:DA:47:11",
    val serialNumber: Long = 123456,
    val firmwareVersion: Int = PaymentServer.READER_FIRMWARE,
    val batteryLevel: Int = 85,
) : BluetoothLePeripheral(name, address, ServiceUUIDUtils.GMX_SERVICE_UUID, DATA_CHARACTERISTIC) {
    /**
     * A chip card; one that declines answers every transaction with a decline cryptogram.
     */
    class Card(val last4Digits: String, val scheme: String = "VISA", val declines: Boolean = false)

    /**
     * Cleared, the reader still takes frames in but answers none of them.
     */
    @Volatile
    var answering = true

    private var card: Card? = null
    private var link: Link? = null
    private val input = ByteArrayOutputStream()
    private var inProtectedSession = false
    private var lastAckedSequence = 0
    private var lastReply: ByteArray? = null
    private var waitingForCard = -1

    /**
     * The thread of the host's GATT operations, on which the reader answers.
     */
    private lateinit var handler: Handler

    /**
     * Puts a card in; a reader waiting for one answers now.
     */
    @Synchronized
    fun present(card: Card) {
        this.card = card
        val link = link ?: return
        val sequence = waitingForCard
        if (sequence >= 0) {
            waitingForCard = -1
            handler.post { synchronized(this) { answer(link, reply(ReaderCommands.CARD_WAIT, ReaderCommands.STATUS_OK, byteArrayOf(cardStatus())), sequence) } }
        }
    }

    override fun onConnect(link: Link) {
        synchronized(this) {
            this.link = link
            input.reset()
            inProtectedSession = false
            waitingForCard = -1
        }
    }

    override fun onWrite(link: Link, value: ByteArray) {
        handler = Handler(Looper.myLooper()!!)
        receive(link, value)
    }

    /**
     * A message ends at the end mark, given once or twice by the host.
     */
    @Synchronized
    private fun receive(link: Link, chunk: ByteArray) {
        for (byte in chunk) {
            input.write(byte.toInt())
            if (byte == END_MARK) {
                val frame = BtSmartPinPlusEncodeUtil.decode(input.toByteArray())
                input.reset()
                if (frame.isNotEmpty() && answering) {
                    onFrame(link, frame)
                }
            }
        }
    }

    private fun onFrame(link: Link, frame: ByteArray) {
        val message = try {
            BaseMessage(frame)
        } catch (e: CardReaderParseErrorException) {
            link.send(Utils.getFramedCommand(reply(PROTOCOL_STATUS, BaseMessage.NACK_STATUS), lastAckedSequence))
            return
        }
        if (message.isNack) {
            lastReply?.let { link.send(it) }
            return
        }
        val sequence = message.sequenceNumber
        lastAckedSequence = sequence
        link.send(Utils.getFramedCommand(reply(PROTOCOL_STATUS, BaseMessage.ACK_STATUS), sequence))
        val reply = execute(message.moduleId shl 8 or message.commandId, message.payload.copyOfRange(2, message.payload.size))
        if (reply == null) {
            waitingForCard = sequence
        } else {
            answer(link, reply, sequence)
        }
    }

    private fun answer(link: Link, reply: ByteArray, sequence: Int) {
        val frame = Utils.getFramedCommand(reply, sequence)
        lastReply = frame
        link.send(frame)
    }

    /**
     * The reply, or null while it waits for a card.
     */
    private fun execute(command: Int, data: ByteArray): ByteArray? {
        val card = card
        return when (command) {
            ReaderCommands.DEVICE_INFO -> reply(command, ReaderCommands.STATUS_OK, deviceInfo(data))
            ReaderCommands.CARD_STATUS -> reply(command, ReaderCommands.STATUS_OK, byteArrayOf(cardStatus()))
            ReaderCommands.CARD_WAIT -> card?.let { reply(command, ReaderCommands.STATUS_OK, byteArrayOf(cardStatus())) }
            ReaderCommands.ENTER_PROTECTED_SESSION -> {
                inProtectedSession = true
                reply(command, ReaderCommands.STATUS_OK)
            }
            ReaderCommands.LEAVE_PROTECTED_SESSION -> {
                inProtectedSession = false
                reply(command, ReaderCommands.STATUS_OK)
            }
            ReaderCommands.EMV_START -> if (!inProtectedSession || card == null || data.size < 6 || ByteBuffer.wrap(data).int <= 0) {
                reply(command, ReaderCommands.STATUS_NOT_ALLOWED)
            } else {
                val cryptogram = if (card.declines) ReaderCommands.AAC else ReaderCommands.ARQC
                reply(command, ReaderCommands.STATUS_OK, byteArrayOf(cryptogram.toByte()) + (card.last4Digits + card.scheme).toByteArray())
            }
            ReaderCommands.EMV_COMPLETE -> if (!inProtectedSession || card == null) {
                reply(command, ReaderCommands.STATUS_NOT_ALLOWED)
            } else {
                inProtectedSession = false
                val approved = String(data, Charsets.US_ASCII) == ReaderCommands.APPROVED && !card.declines
                reply(command, ReaderCommands.STATUS_OK, byteArrayOf((if (approved) ReaderCommands.TC else ReaderCommands.AAC).toByte()))
            }
            ReaderCommands.DISPLAY_TEXT, ReaderCommands.POWER_OFF -> reply(command, ReaderCommands.STATUS_OK)
            else -> reply(command, ReaderCommands.STATUS_NOT_ALLOWED)
        }
    }

    private fun cardStatus(): Byte = (if (card != null) ReaderCommands.CARD_PRESENT or ReaderCommands.CARD_CHIP else 0).toByte()

    /**
     * The tags asked for that the reader knows, each as tag, length and value.
     */
    private fun deviceInfo(tags: ByteArray): ByteArray {
        val out = ByteArrayOutputStream()
        for (tag in tags) {
            val value = when (tag.toInt() and 0xFF) {
                0xC1 -> ByteBuffer.allocate(4).putInt(firmwareVersion).array()
                0xC7 -> ByteBuffer.allocate(4).putInt((serialNumber shl 2).toInt()).array()
                0xCB -> byteArrayOf(1)
                0xCC -> byteArrayOf(batteryLevel.toByte())
                else -> continue
            }
            out.write(tag.toInt())
            out.write(value.size)
            out.write(value)
        }
        return out.toByteArray()
    }

    private fun reply(command: Int, status: Int, data: ByteArray = ByteArray(0)): ByteArray =
        ReaderCommands.apdu(command, Utils.getBlockLengthBytes(status) + data)

    private fun Link.send(frame: ByteArray) {
        for (chunk in ChunkUtil.chunk(BtSmartPinPlusEncodeUtil.encode(frame, true), CHUNK_SIZE)) {
            notifyHost(chunk)
        }
    }

    private companion object {
        // As BtSmartPinPlusTransport and BtSmartTransport name them.
        val DATA_CHARACTERISTIC: UUID = UUID.fromString("06D1E5E7-79AD-4A71-8FAA-373789F7D93C")
        const val CHUNK_SIZE = 20
        const val END_MARK: Byte = 0x0E
        const val PROTOCOL_STATUS = 0x8001
    }
}
