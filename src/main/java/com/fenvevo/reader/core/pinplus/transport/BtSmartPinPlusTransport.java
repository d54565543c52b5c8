/*
 * Bluetooth Low Energy transport for PIN-plus style readers, whose framing and wake-up differ from
 * the Air variant. Outgoing data is encoded by BtSmartPinPlusEncodeUtil according to the new EOM
 * flag, and incoming data is decoded by the same utility; prepare installs a
 * PinPlusInputCacheManager for incoming bytes. onCardReaderServiceFound picks characteristics by
 * service UUID, and onTransportReady may delay the ready signal depending on the reader.
 */
package com.fenvevo.reader.core.pinplus.transport;

import android.bluetooth.BluetoothGattService;
import android.content.Context;

import com.fenvevo.analyticskit.RemoteConfig;
import com.fenvevo.reader.core.CardReaderManager;
import com.fenvevo.reader.core.model.ReaderParameters;
import com.fenvevo.reader.core.pinplus.PinPlusInputCacheManager;
import com.fenvevo.reader.core.pinplus.util.BtSmartPinPlusEncodeUtil;
import com.fenvevo.reader.core.pinplus.util.ServiceUUIDUtils;
import com.fenvevo.reader.core.utils.CRC16;

import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

public class BtSmartPinPlusTransport extends BtSmartTransport {

    private static final UUID DATA_CHARACTERISTIC = UUID.fromString("06D1E5E7-79AD-4A71-8FAA-373789F7D93C");

    private static final UUID PINCSR_STATE_CHARACTERISTIC = UUID.fromString("D329A8CB-B872-4C13-971B-72BCA85EF0CD");
    private static final UUID PINCSR_WAKE_CHARACTERISTIC = UUID.fromString("4E6EFAB4-7028-49D4-8458-95E69A93607D");
    private static final UUID PINCSR_DATA_CHARACTERISTIC = UUID.fromString("D1F4C2D0-F8C2-4565-9349-E0312EFFD1EE");

    // flag for readers fully supporting the new EOM
    private boolean mIsNewEOMSupported;

    @Inject
    public BtSmartPinPlusTransport(Context context,
                                   TransportListener listener,
                                   ReaderParameters parameters,
                                   RemoteConfig remoteConfig,
                                   CardReaderManager cardReaderManager) {
        super(context, listener, parameters, remoteConfig, cardReaderManager);
        if (mReaderParameters.isReaderTypeFullySupportingNewEOM()) {
            setNewEOMSupported();
        }
    }

    /**
     * Calling this after data has been sent affects only later encodeData calls.
     */
    public void setNewEOMSupported() {
        mIsNewEOMSupported = true;
    }

    @Override
    public void prepare() {
        mCacheManager = new PinPlusInputCacheManager(this);
    }

    @Override
    public byte[] encodeData(byte[] data) {
        return BtSmartPinPlusEncodeUtil.encode(data, mIsNewEOMSupported);
    }

    @Override
    public byte[] decode(byte[] data) {
        return BtSmartPinPlusEncodeUtil.decode(data);
    }

    @Override
    public List<UUID> getCardReaderServiceUUUIDs() {
        return ServiceUUIDUtils.PINPLUS_SERVICE_UUIDS;
    }

    @Override
    public byte[] getWakeUpMessage() {
        // The wake-up message is not the name itself but its CRC16 checksum, in the form returned
        // by toInvertedByteArray.
        byte[] name = mReaderParameters.getBluetoothName().getBytes();
        CRC16 crc = new CRC16();
        crc.update(name, 0, name.length);
        return crc.toInvertedByteArray();
    }

    @Override
    public void onCardReaderServiceFound(BluetoothGattService service) {
        // These five service types expose separate data, state and wake characteristics; any other
        // service is handled as having a single data characteristic.
        if (service.getUuid().equals(ServiceUUIDUtils.GMX_PINCSR_SERVICE_UUID) ||
                service.getUuid().equals(ServiceUUIDUtils.GMX_PINCSR_WAKE_FIX_SERVICE_UUID) ||
                service.getUuid().equals(ServiceUUIDUtils.GMX_PIN_LITE_SERVICE_UUID) ||
                service.getUuid().equals(ServiceUUIDUtils.GMX_PIN_LITE_V2_SERVICE_UUID) ||
                service.getUuid().equals(ServiceUUIDUtils.GMX_PIN_CLESS_SERVICE_UUID)) {

            mWriteCharacteristic = service.getCharacteristic(PINCSR_DATA_CHARACTERISTIC);
            // Reads and writes share one characteristic, so the read and write fields point to the
            // same object.
            mReadCharacteristic = mWriteCharacteristic;
            mPowerStateCharacteristic = service.getCharacteristic(PINCSR_STATE_CHARACTERISTIC);
            mWakeCharacteristic = service.getCharacteristic(PINCSR_WAKE_CHARACTERISTIC);

            // Notifications go to the state characteristic here, not to the shared data
            // characteristic.
            setCharacteristicNotification(mPowerStateCharacteristic, true);
        } else {
            // Fallback for every other service: only a data characteristic is used, and no power
            // state or wake characteristic is assigned here.
            mWriteCharacteristic = service.getCharacteristic(DATA_CHARACTERISTIC);
            mReadCharacteristic = mWriteCharacteristic;
            setCharacteristicNotification(mReadCharacteristic, true);
        }
    }

    @Override
    public void onTransportReady() {
        // For Wuble readers the ready signal is sent 2000 ms later from a new thread, so
        // sendTransportReady runs off the caller's thread; an interrupt during the wait still
        // sends it.
        if (mReaderParameters.isWubleReader()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    sendTransportReady();
                }
            }).start();
        } else {
            sendTransportReady();
        }
    }
}
