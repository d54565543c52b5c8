/*
 * Opens a direct LE GATT connection and returns a GattWrapperImpl that shares one
 * GattCallbackWrapper with the gatt handle. The callback wrapper is created first so that
 * connectGatt can report into it. When the connect result is negative, or the call is cancelled,
 * both the callback wrapper and the gatt are released.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.le.wrapper.device

import android.bluetooth.BluetoothDevice
import android.content.Context
import com.torlatro.sdk.feature.cardreader.bluetooth.le.wrapper.device.gatt.GattCallbackWrapper
import com.torlatro.sdk.feature.cardreader.bluetooth.le.wrapper.device.gatt.GattWrapper
import com.torlatro.sdk.feature.cardreader.bluetooth.le.wrapper.device.gatt.GattWrapperImpl
import java.util.concurrent.CancellationException

internal class DeviceWrapperImpl(private val context: Context, private val device: BluetoothDevice) : DeviceWrapper {

    override val address get() = device.address
    /**
     * BluetoothDevice.name can be null, so a missing name is returned as an empty string.
     */
    override val name get() = device.name.orEmpty()

    override suspend fun connect(): GattWrapper? {
        val gattCallbackWrapper = GattCallbackWrapper(context)
        val gatt =
            device.connectGatt(context, false, gattCallbackWrapper, BluetoothDevice.TRANSPORT_LE) ?: run {
                gattCallbackWrapper.close()
                return null
            }

        return try {
            val result =
                gattCallbackWrapper.getConnectDisconnectResult() {
                    true
                }
            if (result) {
                GattWrapperImpl(gatt, gattCallbackWrapper)
            } else {
                gattCallbackWrapper.close()
                gatt.disconnect()
                gatt.close()
                null
            }
        } catch (cause: CancellationException) {
            gattCallbackWrapper.close()
            gatt.disconnect()
            gatt.close()
            throw cause
        }
    }
}
