/*
 * Runs Bluetooth GATT operations on whatever Handler uses this callback: callers post a message
 * whose what is one of the MSG_ constants and whose obj is the target, and handleMessage routes it
 * to the matching BluetoothGatt call. Because a Handler handles its messages one at a time,
 * operations start in the order they were posted. Each call only checks whether the operation
 * could be started; a false return is logged and reported through Callback.onFatalError, while the
 * outcome of the operation itself arrives through the GATT callback.
 */
package com.fenvevo.reader.core.pinplus.transport;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.os.Handler;
import android.os.Message;

import com.fenvevo.android.logging.Log;

public class BtSmartDispatcher implements Handler.Callback {

    /**
     * Message codes for handleMessage; the values only need to be distinct, and each code expects
     * a specific obj type.
     */
    public static final int MSG_DISCOVER_SERVICES = 10;
    public static final int MSG_READ_CHARACTERISTIC = 20;
    public static final int MSG_WRITE_CHARACTERISTIC = 30;
    public static final int MSG_READ_DESCRIPTOR = 40;
    public static final int MSG_WRITE_DESCRIPTOR = 50;
    public static final int MSG_ENABLE_NOTIFICATIONS = 60;

    private final BluetoothGatt mBluetoothGatt;
    private final Callback mCallback;

    /**
     * Called on the dispatching thread whenever BluetoothGatt refuses to start an operation.
     */
    public interface Callback {
        void onFatalError();
    }

    public BtSmartDispatcher(BluetoothGatt gatt, Callback callback) {
        mBluetoothGatt = gatt;
        mCallback = callback;
    }

    private void discoverServices() {
        if (!mBluetoothGatt.discoverServices()) {
            Log.e("Error discovering services");
            mCallback.onFatalError();
        }
    }

    private void readCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (!mBluetoothGatt.readCharacteristic(characteristic)) {
            Log.e("Error reading characteristic " + characteristic.getUuid());
            mCallback.onFatalError();
        }
    }

    private void writeCharacteristic(CharacteristicWithValue characteristicWithValue) {
        BluetoothGattCharacteristic characteristic = characteristicWithValue.getCharacteristic();
        byte[] value = characteristicWithValue.getValue();

        // The GATT write sends the value stored on the characteristic, so it has to be set before
        // writeCharacteristic.
        characteristic.setValue(value);
        if (!mBluetoothGatt.writeCharacteristic(characteristic)) {
            Log.e("Error writing characteristic " + characteristic.getUuid());
            mCallback.onFatalError();
        }
    }

    private void readDescriptor(BluetoothGattDescriptor descriptor) {
        if (!mBluetoothGatt.readDescriptor(descriptor)) {
            Log.e("Error reading descriptor " + descriptor.getUuid());
            mCallback.onFatalError();
        }
    }

    private void writeDescriptor(BluetoothGattDescriptor descriptor) {
        if (!mBluetoothGatt.writeDescriptor(descriptor)) {
            Log.e("Error writing descriptor " + descriptor.getUuid());
            mCallback.onFatalError();
        }
    }

    private void enableNotifications(BluetoothGattCharacteristic characteristic) {
        if (!mBluetoothGatt.setCharacteristicNotification(characteristic, true)) {
            Log.e("Error enabling notifications for " + characteristic.getUuid());
            mCallback.onFatalError();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // msg.obj is cast without checks, so posting the wrong object type for a code throws
        // ClassCastException on the handler thread.
        switch (msg.what) {
            case MSG_DISCOVER_SERVICES:
                discoverServices();
                break;

            case MSG_READ_CHARACTERISTIC:
                readCharacteristic((BluetoothGattCharacteristic) msg.obj);
                break;

            case MSG_WRITE_CHARACTERISTIC:
                writeCharacteristic((CharacteristicWithValue) msg.obj);
                break;

            case MSG_READ_DESCRIPTOR:
                readDescriptor((BluetoothGattDescriptor) msg.obj);
                break;

            case MSG_WRITE_DESCRIPTOR:
                writeDescriptor((BluetoothGattDescriptor) msg.obj);
                break;

            case MSG_ENABLE_NOTIFICATIONS:
                enableNotifications((BluetoothGattCharacteristic) msg.obj);
                break;

            // An unknown code throws instead of returning false, which would otherwise let the
            // Handler's own handleMessage take it.
            default:
                throw new IllegalArgumentException("Unkown message type");
        }

        // Returning true tells the Handler the message was consumed, so its own handleMessage is
        // not called.
        return true;
    }

    /**
     * Pairs a characteristic with the bytes to write, since a Message has only one obj slot.
     */
    public static class CharacteristicWithValue {
        private final BluetoothGattCharacteristic mCharacteristic;
        private final byte[] mValue;

        public CharacteristicWithValue(BluetoothGattCharacteristic characteristic, byte[] value) {
            mCharacteristic = characteristic;
            mValue = value;
        }

        public BluetoothGattCharacteristic getCharacteristic() {
            return mCharacteristic;
        }

        public byte[] getValue() {
            return mValue;
        }
    }
}
