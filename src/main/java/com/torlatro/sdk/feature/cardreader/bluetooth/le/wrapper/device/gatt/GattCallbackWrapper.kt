package com.torlatro.sdk.feature.cardreader.bluetooth.le.wrapper.device.gatt

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothProfile
import android.content.Context
import kotlinx.coroutines.CompletableDeferred

/**
 * Turns the GATT callbacks into suspending calls.
 */
internal class GattCallbackWrapper(context: Context) : BluetoothGattCallback() {
    private val connectionState = CompletableDeferred<Int>()

    override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
        connectionState.complete(if (status == BluetoothGatt.GATT_SUCCESS) newState else BluetoothProfile.STATE_DISCONNECTED)
    }

    /**
     * Suspends until the first connection state change; gives [onConnected]'s answer when the
     * device connected, false when it didn't.
     */
    suspend fun getConnectDisconnectResult(onConnected: suspend () -> Boolean): Boolean =
        if (connectionState.await() == BluetoothProfile.STATE_CONNECTED) onConnected() else false

    fun close() {
        connectionState.cancel()
    }
}
