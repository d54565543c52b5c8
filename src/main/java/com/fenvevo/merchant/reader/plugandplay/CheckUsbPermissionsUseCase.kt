/*
 * Returns at once when the system already lets the app open the device. Otherwise it registers a
 * receiver for a private permission action and asks the system for permission with a broadcast of
 * that action as the reply. It then suspends until the receiver resumes it with the granted flag.
 * The receiver unregisters itself when the answer comes, or when the waiting coroutine is
 * cancelled.
 */
package com.fenvevo.merchant.reader.plugandplay

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import androidx.core.content.ContextCompat
import com.fenvevo.merchant.reader.helpers.SoloUsbIdentifier
import kotlinx.coroutines.suspendCancellableCoroutine
import javax.inject.Inject
import kotlin.coroutines.resume

/**
 * Asks the system for access to the device and waits for the user's answer.
 */
class CheckUsbPermissionsUseCase @Inject constructor(
    private val context: Context,
    private val soloUsbIdentifier: SoloUsbIdentifier,
) : CheckUsbPermissions {

    override suspend fun invoke(device: UsbDevice): Boolean {
        val usbManager = soloUsbIdentifier.manager
        if (usbManager.hasPermission(device)) {
            return true
        }
        return suspendCancellableCoroutine { continuation ->
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(receiverContext: Context, intent: Intent) {
                    context.unregisterReceiver(this)
                    // A reply without the extra counts as refused, so the coroutine resumes with
                    // false.
                    continuation.resume(intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false))
                }
            }
            // The receiver is registered before the request goes out, so the answer cannot arrive
            // before anything listens for it.
            ContextCompat.registerReceiver(context, receiver, IntentFilter(ACTION_USB_PERMISSION), ContextCompat.RECEIVER_NOT_EXPORTED)
            // Without this, a cancelled wait would leave the receiver registered on the context.
            continuation.invokeOnCancellation { context.unregisterReceiver(receiver) }
            // The intent is limited to the app's own package so the reply reaches this receiver.
            // It is mutable because the system adds the device and the granted flag to it before
            // sending.
            val permissionIntent = PendingIntent.getBroadcast(
                context,
                0,
                Intent(ACTION_USB_PERMISSION).setPackage(context.packageName),
                PendingIntent.FLAG_MUTABLE,
            )
            usbManager.requestPermission(device, permissionIntent)
        }
    }

    private companion object {
        const val ACTION_USB_PERMISSION = "com.fenvevo.merchant.reader.USB_PERMISSION"
    }
}
