/*
 * Turns Bluetooth LE scan results for devices that advertise SERVICE into discovery requests. Each
 * request's flow connects over GATT, subscribes to DATA and emits a result that wraps the link in
 * a BleTransportReaderWriter. Scanning runs only while requests() is collected: the callbackFlow
 * starts the scan when collection begins and stops it when the collector goes away. Each request
 * is lazy, so nothing connects until its discoveryFlow is collected.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.readerwriter.discovery

import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.os.ParcelUuid
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.bluetooth.le.wrapper.device.DeviceWrapper
import com.torlatro.sdk.feature.cardreader.bluetooth.le.wrapper.device.DeviceWrapperImpl
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.ReaderInfo
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.readerwriter.BleTransportReaderWriter
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.readerwriter.TransportType
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import java.util.UUID

/**
 * Finds readers with the adapter's Bluetooth LE scanner, by the reader service they advertise,
 * and asks for each one seen to be connected over GATT. A reader gives its serial number as its
 * name.
 */
internal class BleReaderDiscoveryRepository(private val context: Context) : ReaderDiscoveryRepository {
    private val logger = Log.get("BleReaderDiscoveryRepository")

    override fun requests(): Flow<DiscoveryRequest> {
        // None while Bluetooth is off.
        val scanner = context.getSystemService(BluetoothManager::class.java)?.adapter?.bluetoothLeScanner ?: run {
            logger.w("Bluetooth is off: no reader is looked for")
            return emptyFlow()
        }
        // Each scan result is handed over with trySend, which never suspends inside the scanner
        // callback. A result that doesn't fit in the flow's buffer is dropped rather than
        // blocking. A device that is seen again yields another request, because nothing here
        // filters repeats.
        return callbackFlow {
            val callback = object : ScanCallback() {
                override fun onScanResult(callbackType: Int, result: ScanResult) {
                    trySend(request(DeviceWrapperImpl(context, result.device)))
                }
            }
            // Only devices that advertise the reader service UUID pass the filter, and default
            // scan settings are used.
            scanner.startScan(listOf(ScanFilter.Builder().setServiceUuid(ParcelUuid(SERVICE)).build()), ScanSettings.Builder().build(), callback)
            // awaitClose keeps the flow open until the collector cancels, then stops the scan of
            // this exact callback, so the scan ends with its collector.
            awaitClose { scanner.stopScan(callback) }
        }
    }

    /**
     * The candidate carries only the device address, the DatecsV3 model and BLE; connecting waits
     * inside the returned lambda.
     */
    private fun request(device: DeviceWrapper) =
        DiscoveryRequest(DiscoveryCandidate(device.address, ReaderModel.DatecsV3, TransportType.BLE)) {
            flow {
                // A failed connect ends the flow without emitting, which a request's consumer
                // takes to mean the reader couldn't be connected.
                val gatt = device.connect() ?: return@flow
                if (!gatt.subscribe(SERVICE, DATA)) {
                    logger.e("Could not subscribe to the reader service of ${device.address}")
                    // The GATT link is closed before giving up, so a half set-up connection is not
                    // left open.
                    gatt.close()
                    return@flow
                }
                val readerWriter = BleTransportReaderWriter(gatt)
                // The device name becomes the reader's serial number, and gatt.disconnection
                // becomes the result's signal that the link is gone.
                emit(DiscoveryResult(ReaderInfo(device.name, device.address, ReaderModel.DatecsV3), readerWriter, gatt.disconnection))
            }
        }

    companion object {
        /**
         * The reader's service, and its data characteristic, which takes commands and notifies
         * the answers.
         */
        val SERVICE: UUID = UUID.fromString("7e83c53d-e7c9-4ab6-91c5-ba9de4b52e23")
        val DATA: UUID = UUID.fromString("13d24057-7992-410a-920a-e375cfff4734")
    }
}
