/*
 * Drives one reader's GATT link through GattCallbackWrapper. subscribe discovers services, finds
 * the characteristic's client configuration descriptor, turns notifications on and remembers the
 * characteristic. write then sends to that characteristic and receive takes the next notified
 * value. Until a subscribe succeeds, write returns false.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.le.wrapper.device.gatt

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import kotlinx.coroutines.flow.flow
import java.util.UUID

internal class GattWrapperImpl(
    private val gatt: BluetoothGatt,
    private val callbackWrapper: GattCallbackWrapper,
) : GattWrapper {
    private var subscribed: BluetoothGattCharacteristic? = null

    override val disconnection = flow<Unit> { callbackWrapper.awaitDisconnection() }

    @Suppress("DEPRECATION") // the calls of every API level
    override suspend fun subscribe(service: UUID, characteristic: UUID): Boolean {
        if (!callbackWrapper.perform { gatt.discoverServices() }) return false
        val config = gatt.getService(service)?.getCharacteristic(characteristic)?.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG)
            ?: return false
        config.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
        // Both steps are needed: setCharacteristicNotification only enables local delivery, and
        // writing the descriptor asks the device to send.
        if (!gatt.setCharacteristicNotification(config.characteristic, true) || !callbackWrapper.perform { gatt.writeDescriptor(config) }) {
            return false
        }
        subscribed = config.characteristic
        return true
    }

    @Suppress("DEPRECATION")
    override suspend fun write(data: ByteArray): Boolean {
        val characteristic = subscribed ?: return false
        characteristic.value = data
        return callbackWrapper.perform { gatt.writeCharacteristic(characteristic) }
    }

    override suspend fun receive() = callbackWrapper.receiveNotification()

    /**
     * Closing the callback wrapper first wakes any pending operation, receive or disconnection
     * wait before the link is released.
     */
    override fun close() {
        callbackWrapper.close()
        gatt.disconnect()
        gatt.close()
    }

    private companion object {
        val CLIENT_CHARACTERISTIC_CONFIG: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }
}
