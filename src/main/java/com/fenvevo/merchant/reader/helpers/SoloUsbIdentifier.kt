/*
 * Detects whether a Solo reader is plugged in over USB so a connection can be tried.
 * isEligibleToConnect chains three checks that stop at the first failure: the local "Solo over
 * USB" feature flag, a non-empty device list from UsbManager, then a scan for a device with the
 * Solo vendor and product IDs that exposes an interface of the Solo class.
 */
package com.fenvevo.merchant.reader.helpers

import android.content.Context
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import com.fenvevo.base.common.featureflag.FeatureUtils
import javax.inject.Inject

open class SoloUsbIdentifier @Inject constructor(
    val context: Context,
    val manager: UsbManager,
    val featureUtils: FeatureUtils
) {


    companion object {
        const val SOLO_VENDOR_ID = 13403
        const val SOLO_PRODUCT_ID = 2
        const val SOLO_USB_INTERFACE_CLASS = 255
    }

    /**
     * Only the first device matching both IDs is examined; its interfaces are tried by index from
     * 0 to interfaceCount - 1, and the first with the expected class returns true. No match, or a
     * match with no such interface, returns false.
     */
    private fun isSoloUsbInterfaceFound(): Boolean {
        // get device list
        val deviceList: HashMap<String, UsbDevice> = manager.deviceList
        val deviceIterator: Iterator<UsbDevice> = deviceList.values.iterator()
        var usbDevice: UsbDevice? = null
        while (deviceIterator.hasNext()) {
            val device = deviceIterator.next()
            if (isSoloVendorAndProductId(device)) {
                usbDevice = device
                break
            }
        }

        if (usbDevice == null) {
            return false
        } else {
            for (i in 0 until usbDevice.interfaceCount) {
                val isSoloInterface = isSoloInterface(usbDevice, i)
                if (isSoloInterface) {
                    return true
                }
            }
        }

        return false
    }

    open fun isAnyUsbDeviceConnected(): Boolean {
        val deviceList: HashMap<String, UsbDevice> = manager.deviceList
        return deviceList.isNotEmpty()
    }

    fun isSoloInterface(
        device: UsbDevice,
        interfaceIndex: Int,
    ) = device.getInterface(interfaceIndex).interfaceClass == SOLO_USB_INTERFACE_CLASS

    open fun isEligibleToConnect(): Boolean {
        return (featureUtils.isFeatureEnabled("Solo over USB")
            && isAnyUsbDeviceConnected()
            && isSoloUsbInterfaceFound())
    }

    fun isSoloVendorAndProductId(device: UsbDevice) =
        device.productId == SOLO_PRODUCT_ID && device.vendorId == SOLO_VENDOR_ID


}
