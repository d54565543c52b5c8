package com.fenvevo.reader.core.pinplus.transport

import android.content.Context
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager

import com.fenvevo.android.logging.Log
import com.fenvevo.reader.core.CardReaderHelper
import com.fenvevo.reader.core.pinplus.AirInputCacheManager
import com.fenvevo.reader.core.pinplus.CacheManager

import java.nio.ByteBuffer

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** This transport can be used with the Solo reader connected directly via the USB cable to the phone. */
class UsbCableTransport @Inject constructor(
  private val context: Context,
  private val transportListener: TransportListener,
) : CardReaderTransport {

  private companion object {
    const val BULK_TRANSFER_TIMEOUT_IN_MILLIS = 3000
    const val BUFFER_CAPACITY_IN_BYTES = 1024 * 4
    const val SOLO_USB_INTERFACE_CLASS = 0xFF
    const val SOLO_READ_ENDPOINT_DIRECTION = 0x80
  }

  /**
   * SupervisorJob keeps one failing coroutine from cancelling the others. The read loop runs on
   * IO.
   */
  private val coroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
  @Volatile
  private var isTransportReady = false

  private var connection: UsbDeviceConnection? = null
  private lateinit var cacheManager: CacheManager
  private var writeEndpoint: UsbEndpoint? = null
  private var readEndpoint: UsbEndpoint? = null
  private var soloUsbInterface: UsbInterface? = null

  override fun wakeup() {}

  override fun disconnect() {
    // not needed
  }

  init {
    coroutineScope.launch(Dispatchers.Main) {
      // prepare has already reported the failure through onCommunicationFailed, so this only
      // stops.
      val success = prepare()
      if (!success) return@launch
      // wait 0.5s before confirming the transport is ready
      delay(500L)
      try {
        // Set before notifying so isConnected is true inside onTransportReady and the read loop
        // does not exit at once.
        isTransportReady = true
        transportListener.onTransportReady()
        readData()
      } catch (e: IllegalStateException) {
        Log.e("onTransportReady() failed", e)
        onCommunicationFailed()
      }
    }
  }

  /**
   * Claim the given USB interface of the device
   * @param usbInterface  the UsbInterface we are going to use, knowing the IN and OUT endpoints
   * @param usbDevice     the UsbDevice we found
   * @param usbManager    the UsbManager to open the device
   * @return true on success, false otherwise
   */
  private fun claimUsbInterface(
    usbInterface: UsbInterface,
    usbDevice: UsbDevice,
    usbManager: UsbManager,
  ): Boolean {
    val connection = usbManager.openDevice(usbDevice)
    var claimed = false
    if (connection != null) {
      // Stored before claiming so that cleanup still closes the connection if the claim fails.
      this.connection = connection
      // Passing force = true detaches any kernel driver currently holding the interface.
      claimed = connection.claimInterface(usbInterface, true)
    }
    return claimed
  }

  /**
   * Given a certain USB device, this function extracts the SOLO interface you can use to communicate with it
   * @param usbDevice the given USB Device
   * @return the interface supported by this device or null if it is not a SOLO device
   */
  private fun getSoloUsbInterface(usbDevice: UsbDevice): UsbInterface? {
    var soloUsbInterface: UsbInterface? = null
    // There is no break, so if several interfaces match the class, the last one and its endpoints
    // are used.
    for (i in 0 until usbDevice.interfaceCount) {
      val usbInterface = usbDevice.getInterface(i)
      if (usbInterface.interfaceClass == SOLO_USB_INTERFACE_CLASS) {
        soloUsbInterface = usbInterface
        val endpoint = usbInterface.getEndpoint(0)
        // Endpoint 0 is the read endpoint when its direction is 0x80 (device to host); otherwise
        // the two are swapped. This relies on the interface exposing endpoints 0 and 1.
        if (endpoint != null && endpoint.direction == SOLO_READ_ENDPOINT_DIRECTION) {
          writeEndpoint = usbInterface.getEndpoint(1)
          readEndpoint = usbInterface.getEndpoint(0)
        } else {
          writeEndpoint = usbInterface.getEndpoint(0)
          readEndpoint = usbInterface.getEndpoint(1)
        }
      }
    }

    return soloUsbInterface
  }

  /**
   * To call when the cable is unplugged
   */
  internal fun onCableDetached() {
    Log.e("onCableDetached()")
    cleanup()
    transportListener.onTransportDisconnected()
  }

  /**
   * To call when the communication failed
   */
  private fun onCommunicationFailed() {
    Log.e("onCommunicationFailed()")
    cleanup()
    transportListener.onFatalTransportError()
  }

  /**
   * Sets up the read cache and claims the SOLO interface of the first attached USB device.
   * @return true on success, false otherwise
   */
  private fun prepare(): Boolean {
    // prepare USB manager
    val usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
    // prepare the cacheManager
    cacheManager = AirInputCacheManager { message ->
      transportListener.onReceive(message)
    }
    // deviceList is a HashMap, so with several devices attached, which one is picked below does
    // not follow plug order.
    val usbDevices = usbManager.deviceList
    if (usbDevices.isEmpty()) {
      Log.e("No USB devices found")
      onCommunicationFailed()
      return false
    }
    // get the first usb device
    val usbDevice = usbDevices.values.first()
    // open and claim its interface
    soloUsbInterface = getSoloUsbInterface(usbDevice)
    val deviceFoundAndClaimed = soloUsbInterface?.let {
      claimUsbInterface(
        usbInterface = it,
        usbDevice = usbDevice,
        usbManager = usbManager,
      )
    }
    // deviceFoundAndClaimed is null when no SOLO interface was found, and comparing it to true
    // treats that case as a failure.
    return when (deviceFoundAndClaimed == true) {
      true -> true
      false -> {
        Log.e("Failed to claim USB interface")
        onCommunicationFailed()
        false
      }
    }
  }

  private fun readData() {
    // create a shared buffer used to copy the data from the read bulk transfers
    val buffer = ByteBuffer.allocate(BUFFER_CAPACITY_IN_BYTES)
    coroutineScope.launch {
      while (isTransportReady) {
        val isStillAttached = CardReaderHelper.isUSBDeviceStillAttached(context)
        if (!isStillAttached) {
          // Detach callbacks are delivered on Main, the same thread the ready callback uses.
          withContext(Dispatchers.Main) {
            onCableDetached()
          }
          break
        }

        // The 50 ms timeout keeps each poll short, so the loop notices soon after isTransportReady
        // turns false or the cable is detached.
        val bufferSize = synchronized(this@UsbCableTransport) {
          if (!isTransportReady) {
            0
          } else {
            connection?.bulkTransfer(
              readEndpoint,
              buffer.array(),
              buffer.array().size,
              50,
            ) ?: 0
          }
        }

        if (bufferSize > 0) {
          val data = ByteArray(bufferSize)
          // bulkTransfer fills the backing array without moving the position, so get reads from
          // index 0. clear then resets the position to 0 for the next chunk.
          buffer.get(data, 0, bufferSize)
          buffer.clear()
          cacheManager.addChunk(data)
        }
      }
    }
  }

  override fun isConnected(): Boolean = isTransportReady

  @Synchronized
  override fun cleanup() {
    // Also ends the read loop on its next pass. cleanup and sendData are both synchronized on this
    // instance, so they never run at the same time.
    isTransportReady = false
    connection?.run {
      releaseInterface(soloUsbInterface)
      close()
    }
  }

  @Synchronized
  override fun sendData(data: ByteArray) {
    // A detached cable is reported and nothing is sent. The read cache is then reset so the reply
    // is not mixed with chunks left over from earlier traffic.
    val isStillAttached = CardReaderHelper.isUSBDeviceStillAttached(context)
    if (!isStillAttached) {
      onCableDetached()
      return
    }
    // reset the read cache
    cacheManager.reset()
    // let's try to send it
    val bytes = connection?.bulkTransfer(
      writeEndpoint,
      data,
      data.size,
      BULK_TRANSFER_TIMEOUT_IN_MILLIS,
    )
    // bulkTransfer returns -1 on failure. A failed write is treated as fatal and releases the
    // connection.
    when (bytes != -1) {
      true -> {
        transportListener.onMessageSent()
      }
      false -> {
        Log.e("Cannot write to target")
        transportListener.onFatalTransportError()
        cleanup()
      }
    }
  }
}
