package com.torlatro.sdk.feature.cardreader.bluetooth.le.wrapper.device.gatt

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.content.Context
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.channels.Channel

/**
 * Turns the GATT callbacks into suspending calls.
 */
internal class GattCallbackWrapper(context: Context) : BluetoothGattCallback() {
    private val connectionState = CompletableDeferred<Int>()
    private val disconnection = CompletableDeferred<Unit>()
    private val notifications = Channel<ByteArray>(Channel.UNLIMITED)

    @Volatile
    private var operation: CompletableDeferred<Int>? = null

    override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
        val state = if (status == BluetoothGatt.GATT_SUCCESS) newState else BluetoothProfile.STATE_DISCONNECTED
        connectionState.complete(state)
        if (state == BluetoothProfile.STATE_DISCONNECTED) close()
    }

    override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
        operation?.complete(status)
    }

    override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
        operation?.complete(status)
    }

    override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
        operation?.complete(status)
    }

    // The older overload: the newer one (API 33) calls it by default, so it is called on every API level.
    @Suppress("OVERRIDE_DEPRECATION", "DEPRECATION")
    override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
        notifications.trySend(characteristic.value.clone())
    }

    /**
     * Suspends until the first connection state change; gives [onConnected]'s answer when the
     * device connected, false when it didn't.
     */
    suspend fun getConnectDisconnectResult(onConnected: suspend () -> Boolean): Boolean =
        if (connectionState.await() == BluetoothProfile.STATE_CONNECTED) onConnected() else false

    /**
     * Runs one GATT operation, which [start] begins, and suspends until its callback; true when it
     * began and succeeded. The link allows one operation at a time.
     */
    suspend fun perform(start: () -> Boolean): Boolean {
        val done = CompletableDeferred<Int>().also { operation = it }
        return start() && done.await() == BluetoothGatt.GATT_SUCCESS
    }

    /**
     * The next value the device notified; null once the link is gone.
     */
    suspend fun receiveNotification(): ByteArray? = notifications.receiveCatching().getOrNull()

    /**
     * Suspends until the link drops or is closed.
     */
    suspend fun awaitDisconnection() = disconnection.await()

    fun close() {
        connectionState.cancel()
        disconnection.complete(Unit)
        notifications.close()
        operation?.complete(BluetoothGatt.GATT_FAILURE)
    }
}
