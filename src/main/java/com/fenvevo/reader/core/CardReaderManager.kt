/*
 * Holds the one card reader device currently in use and notifies a single registered listener when
 * deviceAttached reports it. attachPinPlusDevice builds a PIN+ device bound to this manager before
 * attaching it. stopDevice stops the device and forgets it, while disconnectDevice keeps the
 * reference. Observability events are posted to the EventBus.
 */
package com.fenvevo.reader.core

import android.content.Context
import com.fenvevo.analyticskit.RemoteConfig
import com.fenvevo.base.common.config.ConfigProvider
import com.fenvevo.reader.core.Devices.CardReaderDevice
import com.fenvevo.reader.core.Devices.PinPlusReaderDevice
import com.fenvevo.reader.core.model.ObservabilityReaderCoreLogEvent
import com.fenvevo.reader.core.model.ReaderParameters
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

class CardReaderManager @Inject constructor(
    val context: Context,
    val eventBus: EventBus,
    private val remoteConfig: RemoteConfig,
    private val configProvider: ConfigProvider
) {

    /**
     * Readable anywhere but set only inside this class, by attachPinPlusDevice, deviceAttached or
     * stopDevice; null means no device.
     */
    var device: CardReaderDevice? = null
        private set

    private var deviceAttachedListener: OnDeviceAttachedListener? = null

    fun attachPinPlusDevice(readerParameters: ReaderParameters) {
        device = PinPlusReaderDevice(
            this,
            CardReaderDevice.DeviceId.ID_SUMUP,
            readerParameters,
            remoteConfig
        ).apply {
            setDeviceName("PIN+")
        }
        (device as PinPlusReaderDevice).attachDevice()
    }

    fun deviceAttached(device: CardReaderDevice?) {
        val message = "deviceAttached() called with: device = [$device]"
        // A null argument clears the current device, and the listener is still called with null.
        this.device = device
        deviceAttachedListener?.onDeviceAttached(device)
    }

    fun disconnectDevice() {
        device?.disconnect()
    }

    fun isInternalBuild(): Boolean = configProvider.isInternalBuild()

    fun observabilityLog(event: ObservabilityReaderCoreLogEvent) {
        eventBus.post(event)
    }

    fun setOnDeviceAttachedListener(deviceAttachedListener: OnDeviceAttachedListener) {
        this.deviceAttachedListener = deviceAttachedListener
    }

    fun stopDevice() {
        device?.also {
            it.stop()
            device = null
        }
    }

    interface OnDeviceAttachedListener {
        fun onDeviceAttached(device: CardReaderDevice?)
    }
}
