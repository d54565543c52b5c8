package com.torlatro.sdk.feature.cardreader.usb

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Whether a DatecsV3 reader may stay connected over several transports at once (USB dock and
 * Bluetooth).
 */
internal class UsbFeatureManager(multiConnection: Boolean = false) {
    val multiConnectionFeature: StateFlow<Boolean> = MutableStateFlow(multiConnection)
}
