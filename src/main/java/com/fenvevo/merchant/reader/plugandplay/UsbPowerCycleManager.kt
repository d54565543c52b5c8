package com.fenvevo.merchant.reader.plugandplay

import android.content.Context
import com.fenvevo.base.common.config.ConfigProvider
import com.fenvevo.reader.core.usb.UsbPowerCycleApi
import javax.inject.Inject

/**
 * Android gives an app no way to switch the power of a USB port, so no power cycle runs: the caller
 * goes on with the reader as it is.
 */
class UsbPowerCycleManager @Inject constructor(
    private val context: Context,
    private val configProvider: ConfigProvider,
) : UsbPowerCycleApi {
    override fun runUsbPowerCycle(): Boolean = false
}
