// Stand-in for a PIN+ card reader, a device that can't be had here. Under Robolectric, the host that runs
// the program, it is a Bluetooth LE peripheral: advertise() puts it in the results of Robolectric's
// Bluetooth LE scanner shadow and, through the shadows' connection interceptor, serves the GATT
// connection that the SDK's own transport opens: the PIN+ service with its data characteristic, the
// host's writes reaching the reader and its answers coming back as notifications. It speaks the reader
// protocol of com.fenvevo.reader.core (each frame acknowledged before its reply; device info, card status
// and the commands of ReaderCommands, which the stand-in payment server makes) and carries the card that
// a test presents.
package com.fenvevo.backend

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.fenvevo.reader.core.pinplus.model.BaseMessage
import com.fenvevo.reader.core.pinplus.model.CardReaderParseErrorException
import com.fenvevo.reader.core.pinplus.util.BtSmartPinPlusEncodeUtil
import com.fenvevo.reader.core.pinplus.util.ChunkUtil
import com.fenvevo.reader.core.pinplus.util.ServiceUUIDUtils
import com.fenvevo.reader.core.pinplus.util.Utils
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.UUID

class StandInReader(
    val name: String = "PIN+ 4711",
    val address: String = "00:1A:7D:DA:47:11",
    val serialNumber: Long = 123456,
    val firmwareVersion: Int = PaymentServer.READER_FIRMWARE,
    val batteryLevel: Int = 85,
) {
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
     * Makes the reader found by a Bluetooth LE scan for its service and ready to be connected to.
     */
    fun advertise(): StandInReader {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        val device = adapter.getRemoteDevice(address)
        shadowOf(device).setName(name)
        shadowOf(device).setGattConnectionInterceptor { gatt -> connect(gatt) }
        val record = ScanRecord.parseFromBytes(advertisement())
        shadowOf(adapter.bluetoothLeScanner).addScanResult(ScanResult(device, record, -50, SystemClock.elapsedRealtimeNanos()))
        return this
    }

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
            link.handler.post { synchronized(this) { answer(link, reply(ReaderCommands.CARD_WAIT, ReaderCommands.STATUS_OK, byteArrayOf(cardStatus())), sequence) } }
        }
    }

    private fun advertisement(): ByteArray {
        val uuid = ServiceUUIDUtils.GMX_SERVICE_UUID
        val name = name.toByteArray()
        return ByteBuffer.allocate(3 + 18 + 2 + name.size).order(ByteOrder.LITTLE_ENDIAN)
            .put(byteArrayOf(2, AD_FLAGS, 6))
            .put(byteArrayOf(17, AD_SERVICE_UUIDS_128)).putLong(uuid.leastSignificantBits).putLong(uuid.mostSignificantBits)
            .put(byteArrayOf((1 + name.size).toByte(), AD_NAME)).put(name)
            .array()
    }

    private fun connect(gatt: BluetoothGatt) {
        val service = BluetoothGattService(ServiceUUIDUtils.GMX_SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        val data = BluetoothGattCharacteristic(DATA_CHARACTERISTIC,
            BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_NOTIFY,
            BluetoothGattCharacteristic.PERMISSION_WRITE)
        data.addDescriptor(BluetoothGattDescriptor(CLIENT_CHARACTERISTIC_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE))
        service.addCharacteristic(data)
        val shadowGatt = shadowOf(gatt)
        shadowGatt.addDiscoverableService(service)
        shadowGatt.allowCharacteristicNotification(data)
        val link = Link(gatt, data, shadowGatt.gattCallback)
        synchronized(this) {
            this.link = link
            input.reset()
            inProtectedSession = false
            waitingForCard = -1
        }
        shadowGatt.setGattCallback(link)
        shadowGatt.notifyConnection(address)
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
            lastReply?.let(link::send)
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

    /**
     * Passes the host's GATT callbacks on, and hands its writes to the reader and the reader's answers
     * to it as notifications.
     */
    private inner class Link(
        private val gatt: BluetoothGatt,
        private val data: BluetoothGattCharacteristic,
        private val host: BluetoothGattCallback,
    ) : BluetoothGattCallback() {
        /**
         * The thread of the host's GATT operations, on which the reader answers.
         */
        lateinit var handler: Handler

        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) =
            host.onConnectionStateChange(gatt, status, newState)

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) = host.onServicesDiscovered(gatt, status)

        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) =
            host.onDescriptorWrite(gatt, descriptor, status)

        override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            val chunk = characteristic.value.clone()
            host.onCharacteristicWrite(gatt, characteristic, status)
            handler = Handler(Looper.myLooper()!!)
            receive(this, chunk)
        }

        fun send(frame: ByteArray) {
            for (chunk in ChunkUtil.chunk(BtSmartPinPlusEncodeUtil.encode(frame, true), CHUNK_SIZE)) {
                data.value = chunk
                host.onCharacteristicChanged(gatt, data)
            }
        }
    }

    private companion object {
        // As BtSmartPinPlusTransport and BtSmartTransport name them.
        val DATA_CHARACTERISTIC: UUID = UUID.fromString("06D1E5E7-79AD-4A71-8FAA-373789F7D93C")
        val CLIENT_CHARACTERISTIC_CONFIG: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
        const val CHUNK_SIZE = 20
        const val END_MARK: Byte = 0x0E
        const val PROTOCOL_STATUS = 0x8001
        const val AD_FLAGS: Byte = 0x01
        const val AD_SERVICE_UUIDS_128: Byte = 0x07
        const val AD_NAME: Byte = 0x09
    }
}
