package com.fenvevo.merchant.reader.plugandplay

import android.hardware.usb.UsbDevice

/**
 * Whether the app may open the USB device, asking the user when it may not yet.
 */
interface CheckUsbPermissions {
    suspend operator fun invoke(device: UsbDevice): Boolean
}
