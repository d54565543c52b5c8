/*
 * Relays Android GATT callbacks from the Bluetooth stack's callback thread to a dedicated
 * HandlerThread, where they reach one Callback in the order they were posted. Each overridden
 * callback wraps its arguments in a GattMessage or one of its subclasses, tags it with a MSG_ code
 * and posts it to mHandler. The inner Receiver then unpacks it by that code and calls the matching
 * Callback method. Connection-state changes are also logged as BtCycle observability events
 * through CardReaderManager, and MTU results are reduced to a success flag. cleanup() drops
 * pending messages, stops the thread and marks the instance finished, so a later disconnect is no
 * longer forwarded.
 */
package com.fenvevo.reader.core.pinplus.transport;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.fenvevo.analyticskit.RemoteConfig;
import com.fenvevo.reader.core.CardReaderManager;
import com.fenvevo.reader.core.Devices.StringBuilders;
import com.fenvevo.reader.core.model.ObservabilityReaderCoreLogEvent;
import com.fenvevo.reader.core.pinplus.util.BluetoothUtils;

import java.util.HashMap;

import javax.inject.Inject;

public class BtSmartReceiver extends BluetoothGattCallback {

    /**
     * The MSG_ codes key each posted message, and Receiver.handleMessage switches on them,
     * throwing IllegalArgumentException for any other value. A new GATT event therefore needs a
     * code here, a case there and a matching Callback method.
     */
    private static final int MSG_CHARACTERISTIC_CHANGED = 5;
    private static final int MSG_CHARACTERISTIC_READ = 3;
    private static final int MSG_CHARACTERISTIC_WRITE = 4;
    private static final int MSG_CONNECTION_STATE_CHANGE = 1;
    private static final int MSG_DESCRIPTOR_READ = 6;
    private static final int MSG_DESCRIPTOR_WRITE = 7;
    private static final int MSG_MTU_CHANGED = 9;
    private static final int MSG_RELIABLE_WRITE_COMPLETED = 8;
    private static final int MSG_SERVICES_DISCOVERED = 2;
    /**
     * The ATT header takes 3 bytes, so an MTU of 247 leaves up to 244 bytes of payload per packet.
     */
    public static final int REQUESTED_MTU_SIZE = 247;

    /**
     * Receives every relayed event, called only on mReceiverThread, one message at a time, in
     * posting order.
     */
    private final Callback mCallback;
    /**
     * Bound to mReceiverThread's looper with Receiver as its callback, so messages are handled on
     * that thread rather than on the GATT callback thread.
     */
    private final Handler mHandler;
    private final HandlerThread mReceiverThread;
    /**
     * Set by cleanup() on the caller's thread and read in onConnectionStateChange on the GATT
     * callback thread, hence volatile. It is never reset, so cleanup() ends the instance's use.
     */
    private volatile boolean mIsFinished;
    /**
     * Read only when a disconnect arrives after cleanup(), to decide whether the BluetoothGatt is
     * closed.
     */
    private RemoteConfig mRemoteConfig;
    private CardReaderManager mCardReaderManager;

    /**
     * Runs on mReceiverThread and casts msg.obj to the class that the posting method used for that
     * code. The casts hold only while each MSG_ code is always posted with the same message class.
     */
    public class Receiver implements Handler.Callback {
        private Receiver() {
        }

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CONNECTION_STATE_CHANGE:
                    GattConnectionStateChange connectionMessage = (GattConnectionStateChange) msg.obj;
                    BtSmartReceiver.this.mCallback.onConnectionStateChange(connectionMessage.getBluetoothGatt(), connectionMessage.getStatus(), connectionMessage.getNewState());
                    break;
                case MSG_SERVICES_DISCOVERED:
                    GattMessage gattMessage = (GattMessage) msg.obj;
                    BtSmartReceiver.this.mCallback.onServicesDiscovered(gattMessage.getBluetoothGatt(), gattMessage.getStatus());
                    break;
                case MSG_CHARACTERISTIC_READ:
                    GattCharateristicMessage charteristicMessage = (GattCharateristicMessage) msg.obj;
                    BtSmartReceiver.this.mCallback.onCharacteristicRead(charteristicMessage.getBluetoothGatt(), charteristicMessage.getCharacteristic(), charteristicMessage.getStatus(), charteristicMessage.getValue());
                    break;
                case MSG_CHARACTERISTIC_WRITE:
                    GattCharateristicMessage writeCharacteristicMessage = (GattCharateristicMessage) msg.obj;
                    BtSmartReceiver.this.mCallback.onCharacteristicWrite(writeCharacteristicMessage.getBluetoothGatt(), writeCharacteristicMessage.getCharacteristic(), writeCharacteristicMessage.getStatus(), writeCharacteristicMessage.getValue());
                    break;
                case MSG_CHARACTERISTIC_CHANGED:
                    GattCharateristicMessage changedCharacteristicMessage = (GattCharateristicMessage) msg.obj;
                    BtSmartReceiver.this.mCallback.onCharacteristicChanged(changedCharacteristicMessage.getBluetoothGatt(), changedCharacteristicMessage.getCharacteristic(), changedCharacteristicMessage.getValue());
                    break;
                case MSG_DESCRIPTOR_READ:
                    GattDescriptorMessage descriptorMessage = (GattDescriptorMessage) msg.obj;
                    BtSmartReceiver.this.mCallback.onDescriptorRead(descriptorMessage.getBluetoothGatt(), descriptorMessage.getDescriptor(), descriptorMessage.getStatus(), descriptorMessage.getValue());
                    break;
                case MSG_DESCRIPTOR_WRITE:
                    GattDescriptorMessage writeDescriptorMessage = (GattDescriptorMessage) msg.obj;
                    BtSmartReceiver.this.mCallback.onDescriptorWrite(writeDescriptorMessage.getBluetoothGatt(), writeDescriptorMessage.getDescriptor(), writeDescriptorMessage.getStatus(), writeDescriptorMessage.getValue());
                    break;
                case MSG_RELIABLE_WRITE_COMPLETED:
                    GattMessage writeCompleteGattMessage = (GattMessage) msg.obj;
                    BtSmartReceiver.this.mCallback.onReliableWriteCompleted(writeCompleteGattMessage.getBluetoothGatt(), writeCompleteGattMessage.getStatus());
                    break;
                case MSG_MTU_CHANGED:
                    GattMessage mtuMessage = (GattMessage) msg.obj;
                    // The status was already forced to GATT_FAILURE unless the requested MTU was
                    // granted, so the callback sees true only for mtu 247 with GATT_SUCCESS. The
                    // boxed Integer is compared with equals against the autoboxed constant.
                    BtSmartReceiver.this.mCallback.onMtuChanged(mtuMessage.getStatus().equals(BluetoothGatt.GATT_SUCCESS));
                    break;
                default:
                    throw new IllegalArgumentException(StringBuilders.newBuilder("Unknown message type").append(msg.what).toString());
            }
            // Returning true marks the message as consumed, so Handler.handleMessage is not called
            // as well.
            return true;
        }
    }

    public interface Callback {
        void onCharacteristicChanged(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic bluetoothGattCharacteristic, byte[] value);

        void onCharacteristicRead(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic bluetoothGattCharacteristic, int status, byte[] value);

        void onCharacteristicWrite(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic bluetoothGattCharacteristic, int status, byte[] value);

        void onConnectionStateChange(BluetoothGatt bluetoothGatt, int status, int newState);

        void onDescriptorRead(BluetoothGatt bluetoothGatt, BluetoothGattDescriptor bluetoothGattDescriptor, int status, byte[] value);

        void onDescriptorWrite(BluetoothGatt bluetoothGatt, BluetoothGattDescriptor bluetoothGattDescriptor, int status, byte[] value);

        void onMtuChanged(boolean success);

        void onReliableWriteCompleted(BluetoothGatt bluetoothGatt, int status);

        void onServicesDiscovered(BluetoothGatt bluetoothGatt, int status);
    }

    /**
     * Keeps the status as Integer so that events without one, such as characteristic changes, can
     * carry null. Receiver never reads the status for those events.
     */
    public class GattMessage {
        private BluetoothGatt mBluetoothGatt;
        private Integer mStatus;

        public GattMessage(BluetoothGatt bluetoothGatt, Integer status) {
            this.mBluetoothGatt = bluetoothGatt;
            this.mStatus = status;
        }

        public BluetoothGatt getBluetoothGatt() {
            return this.mBluetoothGatt;
        }

        public Integer getStatus() {
            return this.mStatus;
        }
    }

    public class GattConnectionStateChange extends GattMessage {
        private int mNewState;

        public GattConnectionStateChange(BluetoothGatt bluetoothGatt, Integer status, int newState) {
            super(bluetoothGatt, status);
            this.mNewState = newState;
        }

        public int getNewState() {
            return this.mNewState;
        }
    }

    /**
     * The value is taken from characteristic.getValue() when the event arrives on the callback
     * thread. The receiver thread therefore works with the value reported for this event instead
     * of reading the characteristic later.
     */
    public class GattCharateristicMessage extends GattMessage {
        private BluetoothGattCharacteristic mCharacteristic;
        private final byte[] mValue;

        public GattCharateristicMessage(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic characteristic, Integer status, byte[] value) {
            super(bluetoothGatt, status);
            this.mCharacteristic = characteristic;
            this.mValue = value;
        }

        public BluetoothGattCharacteristic getCharacteristic() {
            return this.mCharacteristic;
        }

        public byte[] getValue() {
            return this.mValue;
        }
    }

    public class GattDescriptorMessage extends GattMessage {
        private BluetoothGattDescriptor mDescriptor;
        private final byte[] mValue;

        public GattDescriptorMessage(BluetoothGatt bluetoothGatt, BluetoothGattDescriptor descriptor, Integer status, byte[] value) {
            super(bluetoothGatt, status);
            this.mDescriptor = descriptor;
            this.mValue = value;
        }

        public BluetoothGattDescriptor getDescriptor() {
            return this.mDescriptor;
        }

        public byte[] getValue() {
            return this.mValue;
        }
    }

    @Inject
    public BtSmartReceiver(Callback callback, RemoteConfig remoteConfig, CardReaderManager cardReaderManager) {
        // The thread is started before getLooper() is called, because an unstarted HandlerThread
        // yields no looper. Each instance thus owns a running thread until cleanup().
        this.mReceiverThread = new HandlerThread("BtSmart-Receiver");
        this.mReceiverThread.start();
        this.mHandler = new Handler(this.mReceiverThread.getLooper(), new Receiver());
        this.mCallback = callback;
        this.mRemoteConfig = remoteConfig;
        this.mCardReaderManager = cardReaderManager;
    }

    /**
     * mIsFinished is set first, so a disconnect arriving during cleanup is already filtered. Next,
     * all pending messages are removed (a null token matches every message), and then the looper
     * quits, after which posted messages are not delivered.
     */
    public void cleanup() {
        this.mIsFinished = true;
        this.mHandler.removeCallbacksAndMessages(null);
        this.mReceiverThread.quit();
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // Posts a null status because this callback reports none, and Receiver's changed case does
        // not read it.
        this.mHandler.obtainMessage(MSG_CHARACTERISTIC_CHANGED, new GattCharateristicMessage(gatt, characteristic, null, characteristic.getValue())).sendToTarget();
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // Read, write and change events share GattCharateristicMessage, and only the MSG_ code
        // tells Receiver which Callback method to call.
        this.mHandler.obtainMessage(MSG_CHARACTERISTIC_READ, new GattCharateristicMessage(gatt, characteristic, status, characteristic.getValue())).sendToTarget();
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        this.mHandler.obtainMessage(MSG_CHARACTERISTIC_WRITE, new GattCharateristicMessage(gatt, characteristic, status, characteristic.getValue())).sendToTarget();
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        // Any state other than STATE_DISCONNECTED is always forwarded, while a
        // disconnect after cleanup() is not. Every branch logs the same BtCycle event with success
        // "true".
        if (!this.mIsFinished || newState != BluetoothProfile.STATE_DISCONNECTED) {
            this.mHandler.obtainMessage(MSG_CONNECTION_STATE_CHANGE, new GattConnectionStateChange(gatt, status, newState)).sendToTarget();
            HashMap<String, String> attributes = new HashMap<>();
            attributes.put("bt_cycle", BluetoothUtils.getBluetoothGattStateString(newState));
            attributes.put("bt_status", String.valueOf(status));
            attributes.put("success", "true");
            this.mCardReaderManager.observabilityLog(new ObservabilityReaderCoreLogEvent("BtCycle", attributes));
        } else if (this.mRemoteConfig.boolForIdentifier("proper_bt_disconnect")) {
            gatt.close();
            HashMap<String, String> attributes = new HashMap<>();
            attributes.put("bt_cycle", BluetoothUtils.getBluetoothGattStateString(newState));
            attributes.put("bt_status", String.valueOf(status));
            attributes.put("success", "true");
            this.mCardReaderManager.observabilityLog(new ObservabilityReaderCoreLogEvent("BtCycle", attributes));
        } else {
            HashMap<String, String> attributes = new HashMap<>();
            attributes.put("bt_cycle", BluetoothUtils.getBluetoothGattStateString(newState));
            attributes.put("bt_status", String.valueOf(status));
            attributes.put("success", "true");
            this.mCardReaderManager.observabilityLog(new ObservabilityReaderCoreLogEvent("BtCycle", attributes));
        }
    }

    @Override
    public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        // Descriptor reads and writes share GattDescriptorMessage, with the value captured from
        // descriptor.getValue() at callback time.
        this.mHandler.obtainMessage(MSG_DESCRIPTOR_READ, new GattDescriptorMessage(gatt, descriptor, status, descriptor.getValue())).sendToTarget();
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        this.mHandler.obtainMessage(MSG_DESCRIPTOR_WRITE, new GattDescriptorMessage(gatt, descriptor, status, descriptor.getValue())).sendToTarget();
    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        super.onMtuChanged(gatt, mtu, status);
        // Anything other than the requested MTU granted successfully counts as a failure
        if (!(mtu == REQUESTED_MTU_SIZE && status == BluetoothGatt.GATT_SUCCESS)) {
            status = BluetoothGatt.GATT_FAILURE;
        }
        // The possibly rewritten status goes out in a plain GattMessage, and the granted mtu value
        // itself is not passed on.
        this.mHandler.obtainMessage(MSG_MTU_CHANGED, new GattMessage(gatt, status)).sendToTarget();
    }

    @Override
    public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
        this.mHandler.obtainMessage(MSG_RELIABLE_WRITE_COMPLETED, new GattMessage(gatt, status)).sendToTarget();
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        this.mHandler.obtainMessage(MSG_SERVICES_DISCOVERED, new GattMessage(gatt, status)).sendToTarget();
    }
}
