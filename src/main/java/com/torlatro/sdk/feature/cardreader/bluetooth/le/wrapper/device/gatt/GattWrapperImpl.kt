package com.torlatro.sdk.feature.cardreader.bluetooth.le.wrapper.device.gatt

import android.bluetooth.BluetoothGatt

internal class GattWrapperImpl(
    private val gatt: BluetoothGatt,
    private val callbackWrapper: GattCallbackWrapper,
) : GattWrapper {
    override fun close() {
        callbackWrapper.close()
        gatt.disconnect()
        gatt.close()
    }
}
