/*
 * Describes a Bluetooth LE device by address and name, and connects to it by suspending until it
 * yields a GATT wrapper or null.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.le.wrapper.device

import com.torlatro.sdk.feature.cardreader.bluetooth.le.wrapper.device.gatt.GattWrapper

internal interface DeviceWrapper {
    val address: String
    val name: String
    suspend fun connect(): GattWrapper?
}
