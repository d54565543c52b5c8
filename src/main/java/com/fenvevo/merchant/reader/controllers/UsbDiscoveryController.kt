/*
 * Checks for a USB-attached Solo device and reports the outcome over the event bus instead of
 * returning it. discover refreshes the cached device and posts a failure event when no USB device,
 * or no eligible one, is attached. Otherwise it checks permission on a background coroutine and
 * posts either a connection event or a permission-denied event. isPermissionGranted answers
 * synchronously and also refreshes the shared device field.
 */
package com.fenvevo.merchant.reader.controllers

import android.content.Context
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import com.fenvevo.android.logging.Log
import com.fenvevo.base.CoroutinesDispatcherProvider
import com.fenvevo.base.common.eventbus.EventBusWrapper
import com.fenvevo.merchant.reader.events.UsbConnectionEvent
import com.fenvevo.merchant.reader.events.UsbConnectionFailedEvent
import com.fenvevo.merchant.reader.helpers.SoloUsbIdentifier
import com.fenvevo.merchant.reader.plugandplay.CheckUsbPermissions
import com.fenvevo.merchant.reader.util.ReaderOSUtils
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal open class UsbDiscoveryController @Inject constructor(
    private val context: Context,
    private val usbManager: UsbManager,
    private val eventBusWrapper: EventBusWrapper,
    private val readerOsUtils: ReaderOSUtils,
    private val soloUsbIdentifier: SoloUsbIdentifier,
    private val checkUsbPermissionsUseCase: CheckUsbPermissions,
    dispatcherProvider: CoroutinesDispatcherProvider,
) {

    /**
     * Filled once at construction and overwritten by discover and isPermissionGranted; it may be
     * null when nothing is attached.
     */
    var device: UsbDevice? = readerOsUtils.retrieveConnectedUsbDevice(context)

    /**
     * SupervisorJob keeps one failed permission check from cancelling the scope, so later discover
     * calls can still launch.
     */
    private val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + dispatcherProvider.io)

    private fun handleUsbPermission() {
        // With no device cached, nothing is posted at all, so listeners get neither success nor
        // failure.
        val usbDevice = device ?: return

        coroutineScope.launch {
            val permissionGranted = checkUsbPermissionsUseCase.invoke(usbDevice)

            if (permissionGranted) {
                eventBusWrapper.postEvent(UsbConnectionEvent())
            } else {
                eventBusWrapper.postEvent(
                    UsbConnectionFailedEvent(UsbConnectionFailedEvent.Reason.PERMISSION_DENIED)
                )
            }
        }
    }

    fun discover() {
        device = readerOsUtils.retrieveConnectedUsbDevice(context)
        // The checks run in order, so an empty port reports NO_USB_DEVICE before eligibility is
        // ever tested.
        if (!soloUsbIdentifier.isAnyUsbDeviceConnected()) {
            eventBusWrapper.postEvent(
                UsbConnectionFailedEvent(
                    UsbConnectionFailedEvent.Reason.NO_USB_DEVICE
                )
            )
            return
        }

        if (!soloUsbIdentifier.isEligibleToConnect()) {
            Log.w("UsbDevice plugged in is not Solo")
            eventBusWrapper.postEvent(
                UsbConnectionFailedEvent(
                    UsbConnectionFailedEvent.Reason.NO_SOLO_USB_DEVICE
                )
            )
            return
        }

        handleUsbPermission()
    }

    fun isPermissionGranted(): Boolean {
        if (!soloUsbIdentifier.isAnyUsbDeviceConnected()) return false

        device = readerOsUtils.retrieveConnectedUsbDevice(context)
        return usbManager.hasPermission(device)
    }
}
