// Stand-in for the torlatro SDK's card reader (a DatecsV3), a device that can't be had here. Under Robolectric, the host
// that runs the program, it is a Bluetooth LE peripheral (BluetoothLePeripheral): a test turns Bluetooth on and calls
// advertise(), the SDK's Bluetooth LE scan then finds it by its reader service and name (its serial number), and it serves
// the GATT connection that the SDK's DeviceWrapperImpl opens. It answers each command written to its data characteristic
// with a notification: "PAY <amount> <reference>" is approved for a positive amount with a new approval code
// ("APPROVED <amount> <code>") and declined ("DECLINED") for any other; anything else is answered "ERROR".
package com.torlatro.backend

import com.example.donations.backend.BluetoothLePeripheral
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.readerwriter.discovery.BleReaderDiscoveryRepository
import java.util.UUID

class StandInCardReader(serialNumber: String = "DTC0001", address: String = "00:11:22:33:44:55") :
    BluetoothLePeripheral(serialNumber, address, BleReaderDiscoveryRepository.SERVICE, BleReaderDiscoveryRepository.DATA) {

    override fun onWrite(link: Link, value: ByteArray) {
        val words = value.decodeToString().split(' ')
        val amount = words.getOrNull(1)?.toLongOrNull()
        val answer = when {
            words[0] != "PAY" || amount == null || words.size != 3 -> "ERROR"
            amount > 0 -> "APPROVED $amount ${UUID.randomUUID().toString().take(8).uppercase()}"
            else -> "DECLINED"
        }
        link.notifyHost(answer.toByteArray())
    }
}
