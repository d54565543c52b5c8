// What the stand-in card readers (com.fenvevo.backend.StandInReader, com.torlatro.backend.StandInCardReader) share as
// Bluetooth LE peripherals on Robolectric's Bluetooth shadows, under the host that runs the program: advertise() puts the
// device, with its name and service, in the results of the Bluetooth LE scanner shadow, and the shadows' connection
// interceptor hands it each GATT connection that a host opens to it. It serves that connection with its service and the
// service's one data characteristic: the host's writes reach the device (onWrite) and the device answers with
// notifications (Link.notifyHost). The link comes up after the host's call has returned, as a radio link does.
package com.example.donations.backend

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
import org.robolectric.Shadows.shadowOf
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.UUID

abstract class BluetoothLePeripheral(val name: String, val address: String, private val service: UUID, private val data: UUID) {
    /**
     * Makes the device found by a Bluetooth LE scan for its service and ready to be connected to.
     */
    fun advertise() {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        val device = adapter.getRemoteDevice(address)
        shadowOf(device).setName(name)
        shadowOf(device).setGattConnectionInterceptor { gatt -> connect(gatt) }
        val record = ScanRecord.parseFromBytes(advertisement())
        shadowOf(adapter.bluetoothLeScanner).addScanResult(ScanResult(device, record, -50, SystemClock.elapsedRealtimeNanos()))
    }

    /**
     * A host opened a connection, whose link comes up next.
     */
    protected open fun onConnect(link: Link) = Unit

    /**
     * The host wrote [value] to the data characteristic; called on the thread of its write.
     */
    protected abstract fun onWrite(link: Link, value: ByteArray)

    private fun advertisement(): ByteArray {
        val name = name.toByteArray()
        return ByteBuffer.allocate(3 + 18 + 2 + name.size).order(ByteOrder.LITTLE_ENDIAN)
            .put(byteArrayOf(2, AD_FLAGS, 6))
            .put(byteArrayOf(17, AD_SERVICE_UUIDS_128)).putLong(service.leastSignificantBits).putLong(service.mostSignificantBits)
            .put(byteArrayOf((1 + name.size).toByte(), AD_NAME)).put(name)
            .array()
    }

    private fun connect(gatt: BluetoothGatt) {
        val service = BluetoothGattService(service, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        val data = BluetoothGattCharacteristic(data,
            BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_NOTIFY,
            BluetoothGattCharacteristic.PERMISSION_WRITE)
        data.addDescriptor(BluetoothGattDescriptor(CLIENT_CHARACTERISTIC_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE))
        service.addCharacteristic(data)
        val shadowGatt = shadowOf(gatt)
        shadowGatt.addDiscoverableService(service)
        shadowGatt.allowCharacteristicNotification(data)
        val link = Link(gatt, data, shadowGatt.gattCallback)
        onConnect(link)
        shadowGatt.setGattCallback(link)
        Handler(Looper.getMainLooper()).post { shadowGatt.notifyConnection(address) }
    }

    /**
     * Passes the host's GATT callbacks on, and hands its writes to the device and the device's
     * notifications to it.
     */
    inner class Link(
        private val gatt: BluetoothGatt,
        private val data: BluetoothGattCharacteristic,
        private val host: BluetoothGattCallback,
    ) : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) =
            host.onConnectionStateChange(gatt, status, newState)

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) = host.onServicesDiscovered(gatt, status)

        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) =
            host.onDescriptorWrite(gatt, descriptor, status)

        override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            val value = characteristic.value.clone()
            host.onCharacteristicWrite(gatt, characteristic, status)
            onWrite(this, value)
        }

        fun notifyHost(value: ByteArray) {
            data.value = value
            host.onCharacteristicChanged(gatt, data)
        }
    }

    private companion object {
        val CLIENT_CHARACTERISTIC_CONFIG: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
        const val AD_FLAGS: Byte = 0x01
        const val AD_SERVICE_UUIDS_128: Byte = 0x07
        const val AD_NAME: Byte = 0x09
    }
}
