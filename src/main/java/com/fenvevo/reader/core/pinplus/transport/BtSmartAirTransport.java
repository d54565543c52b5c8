/*
 * Bluetooth Low Energy transport variant that binds to four fixed GATT characteristics on the
 * reader service: write, read, power state and wake. prepare installs an AirInputCacheManager for
 * incoming data, the service UUIDs to scan for come from ServiceUUIDUtils, and the wake-up message
 * is the reader's Bluetooth name as bytes. When the reader service is found,
 * onCardReaderServiceFound resolves all four characteristics into the inherited fields and enables
 * notifications on the power state one only if every lookup succeeded.
 */
package com.fenvevo.reader.core.pinplus.transport;

import android.bluetooth.BluetoothGattService;
import android.content.Context;

import com.fenvevo.analyticskit.RemoteConfig;
import com.fenvevo.android.logging.Log;
import com.fenvevo.reader.core.CardReaderManager;
import com.fenvevo.reader.core.model.ReaderParameters;
import com.fenvevo.reader.core.pinplus.AirInputCacheManager;
import com.fenvevo.reader.core.pinplus.util.ServiceUUIDUtils;

import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

public class BtSmartAirTransport extends BtSmartTransport {

    private static final UUID WRITE_TO_PERIPHERAL_CHARACTERISTIC = UUID.fromString("B378DB85-4EC3-4DAA-828E-1B99607BD6A0");
    private static final UUID READ_FROM_PERIPHERAL_CHARACTERISTIC = UUID.fromString("1F6B14C9-97FA-4F1E-AAA6-7E152FDD04F4");
    private static final UUID POWER_STATE_CHARACTERISTIC = UUID.fromString("22FFC547-1BEF-48E2-AA87-B87E23AC0BBD");
    private static final UUID CONNECT_CHARACTERISTIC = UUID.fromString("F953144B-E33A-4079-B202-E3D7C1F3DBB0");

    /**
     * Kept separately so it can be asked whether this is an internal build when characteristics
     * are missing.
     */
    private CardReaderManager mCardReaderManager;

    @Inject
    public BtSmartAirTransport(Context context,
                               TransportListener listener,
                               ReaderParameters parameters,
                               RemoteConfig remoteConfig,
                               CardReaderManager cardReaderManager) {
        super(context, listener, parameters, remoteConfig, cardReaderManager);
        mCardReaderManager = cardReaderManager;
    }

    @Override
    public void prepare() {
        mCacheManager = new AirInputCacheManager(this);
    }

    @Override
    public List<UUID> getCardReaderServiceUUUIDs() {
        return ServiceUUIDUtils.getSumUpReaderUUIDs();
    }

    @Override
    public byte[] getWakeUpMessage() {
        // Uses the platform default charset via getBytes(), so the name is sent as is with no
        // checksum, unlike the PIN-plus variant.
        return mReaderParameters.getBluetoothName().getBytes();
    }

    @Override
    public void onCardReaderServiceFound(BluetoothGattService service) {
        mWriteCharacteristic = service.getCharacteristic(WRITE_TO_PERIPHERAL_CHARACTERISTIC);
        mReadCharacteristic = service.getCharacteristic(READ_FROM_PERIPHERAL_CHARACTERISTIC);
        mPowerStateCharacteristic = service.getCharacteristic(POWER_STATE_CHARACTERISTIC);
        mWakeCharacteristic = service.getCharacteristic(CONNECT_CHARACTERISTIC);

        // If even one lookup returned null, notifications are never enabled and setup ends here.
        if (isMissingCharacteristics()) {
            Log.w("One or more characteristics are missing");
            // Internal builds throw an exception, otherwise
            // a communication failure is reported
            if (mCardReaderManager.isInternalBuild()) {
                throwMissingCharacteristicsException();
            } else {
                onCommunicationFailed();
            }
        } else {
            // Only the power state characteristic gets notifications here; this method leaves the
            // read characteristic as it is.
            setCharacteristicNotification(mPowerStateCharacteristic, true);
        }
    }

    private boolean isMissingCharacteristics() {
        return mWriteCharacteristic == null ||
                mReadCharacteristic == null ||
                mPowerStateCharacteristic == null ||
                mWakeCharacteristic == null;
    }

    /**
     * Reports all four characteristics, null or not, in one message so the missing ones can be
     * spotted from the exception text.
     */
    private void throwMissingCharacteristicsException() {
        String writeChar = "write characteristic = " + mWriteCharacteristic + "\n";
        String readChar = "read characteristic = " + mReadCharacteristic + "\n";
        String powerChar = "power characteristic = " + mPowerStateCharacteristic + "\n";
        String wakeChar = "wake characteristic = " + mWakeCharacteristic + "\n";
        throw new IllegalStateException("Characteristics cannot be null:\n" + writeChar + readChar + powerChar + wakeChar);
    }
}
