package com.fenvevo.reader.core.usb

/**
 * Switches the USB port of a cable reader off and on again, so that it starts afresh.
 */
interface UsbPowerCycleApi {
    /**
     * @return whether the power cycle ran
     */
    fun runUsbPowerCycle(): Boolean
}
