/*
 * Serializes Bluetooth LE GATT operations for one device so that only one is in flight at a time.
 * Callers queue read, write and notification actions through the add methods. Each action posts a
 * message to a worker-thread Handler whose BtSmartDispatcher, built once a connection is reported,
 * performs it. Results come back through BtSmartReceiver, the callback passed to connectGatt,
 * which calls this object's callback methods. The read, write, change and reliable-write callbacks
 * free the slot, start the next queued action, then forward the event to the injected Callback; a
 * failed status, or a run attempt while not connected, goes to onFatalError instead.
 */
package com.fenvevo.reader.core.pinplus.transport;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.fenvevo.analyticskit.RemoteConfig;
import com.fenvevo.android.logging.Log;
import com.fenvevo.reader.core.CardReaderManager;
import com.fenvevo.reader.core.pinplus.util.BluetoothUtils;
import com.fenvevo.reader.core.utils.HexUtils;

import java.util.Objects;
import java.util.concurrent.LinkedBlockingQueue;

import javax.inject.Inject;

/**
 * A protector for an Android BT stack.
 * Provides a serial queue for pushing actions. Each action pushed to the queue will not be executed
 * until the previous action is done.
 * Does not allow to execute the next action until BtActionQueue.onActionExecuted()
 * is called.
 *
 * Also, provides a callback to the caller class.
 */
public class BtSmartStackProtector implements BtSmartReceiver.Callback {

    /**
     * Callback methods for events.
     */
    public interface Callback {

        void onConnected();

        void onDisconnected();

        void onServicesDiscovered();

        void onCharacteristicRead(BluetoothGattCharacteristic characteristic, byte[] data);

        void onCharacteristicChanged(BluetoothGattCharacteristic characteristic, byte[] data);

        void onCharacteristicWritten(BluetoothGattCharacteristic characteristic, byte[] data);

        void onDescriptorRead(BluetoothGattDescriptor descriptor, byte[] data);

        void onDescriptorWritten(BluetoothGattDescriptor descriptor, byte[] data);

        void onMtuChanged(boolean success);

        void onFatalError();
    }

    /**
     * Actual BT GATT action. You should never implement this class for your purposes.
     */
    public abstract class BtSmartServiceAction {
        /**
         * Private, so only the action classes nested in BtSmartStackProtector can subclass it;
         * each of their execute() methods posts one message to mBTSmartHandler.
         */
        private BtSmartServiceAction() {
        }

        public abstract void execute();
    }

    /**
     * A queue for the BT actions.
     */
    public class BtActionQueue extends LinkedBlockingQueue<BtSmartServiceAction> {
        /**
         * The action whose result is awaited; null means the stack is idle. It is set in
         * executeNextAction and cleared by onActionExecuted.
         */
        private BtSmartServiceAction mCurrentAction;

        private BtActionQueue() {
        }

        /**
         * Starts the head of the queue only when a GATT object is held, the state is
         * STATE_CONNECTED and nothing is in flight; an empty queue does nothing. When not
         * connected it reports onFatalError without removing anything, so queued actions stay
         * until cleared.
         */
        private synchronized void executeNextAction() {
            if (mBluetoothGatt != null && mConnectionState == BluetoothProfile.STATE_CONNECTED) {
                if (mCurrentAction != null) {
                    Log.w("Already processing action, stack is busy");
                    return;
                }
                if (isEmpty()) {
                    return;
                }

                // The isEmpty check above keeps remove() from throwing NoSuchElementException.
                mCurrentAction = remove();
                mCurrentAction.execute();
            } else {
                Log.e("Device is disconnected, aborting");
                mCallback.onFatalError();
            }
        }

        /**
         * Only marks the in-flight action finished; it does not start the next one, so callers
         * follow it with executeNextAction when the queue should advance.
         */
        public void onActionExecuted() {
            mCurrentAction = null;
        }

        /**
         * Starts execution only when the stack is idle and this action is the sole entry. For
         * example, adding to an empty idle queue gives size 1 and runs it at once, while adding
         * behind a running action gives size 2 and waits for that action's result callback.
         */
        @Override
        public boolean add(BtSmartServiceAction action) {
            boolean res = super.add(action);
            if (mCurrentAction == null && size() == 1) {
                executeNextAction();
            }
            return res;
        }
    }

    private Context mContext;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * BluetoothProfile STATE_* value set by connect, disconnect and onConnectionStateChange;
     * checked together with mBluetoothGatt before any action runs.
     */
    private int mConnectionState;

    /**
     * Held from connect() until close(), and reassigned when STATE_CONNECTED is reported.
     */
    private BluetoothGatt mBluetoothGatt;
    /**
     * Null until the first STATE_CONNECTED report creates it in initHandler, so discoverServices
     * must not be called before then.
     */
    private Handler mBTSmartHandler;
    private Callback mCallback;
    private final BtActionQueue mActionQueue;

    private final BtSmartReceiver mBtSmartReceiver;

    /**
     * Only looks up the adapter and makes no connection; on a device with no Bluetooth adapter, cb
     * gets onFatalError before this constructor returns.
     */
    @Inject
    public BtSmartStackProtector(
            Context context,
            BtSmartStackProtector.Callback cb,
            RemoteConfig remoteConfig,
            CardReaderManager cardReaderManager) {
        mContext = context;
        mCallback = cb;
        mActionQueue = new BtActionQueue();
        mBtSmartReceiver = new BtSmartReceiver(this, remoteConfig, cardReaderManager);


        if (!initializeBluetooth()) {
            mCallback.onFatalError();
        }
    }

    /**
     * Must run after mBluetoothGatt is set, because the dispatcher is bound to the GATT object
     * current at this point. Fatal errors from the dispatcher are forwarded to mCallback, and
     * cleanup() stops the thread by quitting its looper.
     */
    private void initHandler() {
        final HandlerThread btSmartWorker = new HandlerThread("BtSmart-Worker");
        btSmartWorker.start();
        BtSmartDispatcher.Callback callback = new BtSmartDispatcher.Callback() {
            @Override
            public void onFatalError() {
                mCallback.onFatalError();
            }
        };

        Handler.Callback btDispatcher = new BtSmartDispatcher(mBluetoothGatt, callback);
        mBTSmartHandler = new Handler(btSmartWorker.getLooper(), btDispatcher);
    }

    /**
     * Caches the default adapter and returns false only when the platform has none.
     */
    private boolean initializeBluetooth() {
        if (mBluetoothAdapter == null) {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mBluetoothAdapter == null) {
                Log.e("Unable to initialize Bluetooth adapter");
                return false;
            }
        }
        return true;
    }

    /**
     * Each add method wraps its argument in an action and queues it. Called while disconnected
     * with an empty, idle queue, it triggers onFatalError and leaves the action queued.
     */
    public void addCharacteristicNotificationAction(BluetoothGattCharacteristic characteristic) {
        mActionQueue.add(new WriteCharacteristicNotification(characteristic));
    }

    public void addReadCharacteristicAction(BluetoothGattCharacteristic characteristic) {
        mActionQueue.add(new ReadCharacteristicAction(characteristic));
    }

    public void addReadDescriptorAction(BluetoothGattDescriptor descriptor) {
        mActionQueue.add(new ReadDescriptorAction(descriptor));
    }

    public void addWriteCharacteristicAction(BluetoothGattCharacteristic characteristic,
                                             byte[] data) {
        mActionQueue.add(new WriteCharacteristicAction(characteristic, data));
    }

    public void addWriteDescriptorAction(BluetoothGattDescriptor descriptor) {
        mActionQueue.add(new WriteDescriptorAction(descriptor));
    }

    /**
     * Clears pending work, stops the worker looper and releases the receiver; it does not close
     * the GATT client, which close() does.
     */
    public void cleanup() {
        clearQueue();

        if (mBTSmartHandler != null) {
            mBTSmartHandler.getLooper().quit();
        }

        mBtSmartReceiver.cleanup();
    }

    /**
     * A null token removes every pending callback and message on the worker handler, including
     * those already posted by executed actions.
     */
    public void clearQueue() {
        mActionQueue.clear();
        if (mBTSmartHandler != null) {
            mBTSmartHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Releasing and nulling the GATT object is what allows connect() to run again; with none held
     * it returns at once.
     */
    public void close() {
        if (mBluetoothGatt == null) {
            return;
        }
        mBluetoothGatt.close();
        mBluetoothGatt = null;
    }

    /**
     * If the connection to the GATT server hosted on the Bluetooth LE device is successful,
     * the callback onConnectionStateChange(android.bluetooth.BluetoothGatt, int, int) callback will
     * be invoked with the state STATE_CONNECTED .
     *
     * @param address The device address of the destination device.
     *
     * @return Return {@code true} if the connection is initiated successfully. The connection result
     *         is reported asynchronously through the {@code
     *         BluetoothGattCallback#onConnectionStateChange(android.bluetooth.BluetoothGatt, int,
     *         int)} callback.
     */
    public boolean connect(final String address) {
        // mBluetoothGatt is held from connectGatt on, so a pending connection can be cancelled;
        // connect again only after close() has cleared it, or this throws.
        if (mBluetoothAdapter == null || address == null) {
            return false;
        }

        if (mBluetoothGatt != null) {
            throw new RuntimeException("BluetoothGATT not null");
        }

        final BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            Log.w("Device not found. Unable to connect.");
            return false;
        }

        // Set before connectGatt so isConnected stays false until the receiver reports
        // STATE_CONNECTED.
        mConnectionState = BluetoothProfile.STATE_CONNECTING;
        device.toString();
        // autoConnect false asks for a direct connection; connection and operation events arrive
        // through mBtSmartReceiver.
        mBluetoothGatt = device.connectGatt(mContext, false, mBtSmartReceiver);
        return true;
    }

    /**
     * Disconnects an existing connection or cancel a pending connection asynchronously.
     */
    public void disconnect() {
        // Does nothing before connect() or after close(), because no GATT object
        // is held then.
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            Log.w("BluetoothAdapter not initialized");
            return;
        }
        // Only the first call while connecting or connected calls disconnect(); later calls see
        // STATE_DISCONNECTING and return until onConnectionStateChange stores the new state.
        if (mConnectionState != BluetoothProfile.STATE_DISCONNECTING &&
                mConnectionState != BluetoothProfile.STATE_DISCONNECTED) {
            mConnectionState = BluetoothProfile.STATE_DISCONNECTING;
            mBluetoothGatt.disconnect();
        }
    }

    /**
     * Posted straight to the worker, outside the serial queue; the result arrives in
     * onServicesDiscovered.
     */
    public void discoverServices() {
        mBTSmartHandler
                .obtainMessage(BtSmartDispatcher.MSG_DISCOVER_SERVICES)
                .sendToTarget();
    }

    public BluetoothGatt getGatt() {
        return mBluetoothGatt;
    }

    public boolean isConnected() {
        // Same condition executeNextAction checks before running an action.
        return mBluetoothGatt != null && mConnectionState == BluetoothProfile.STATE_CONNECTED;
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt,
                                        BluetoothGattCharacteristic characteristic,
                                        byte[] data) {
        Objects.toString(characteristic.getUuid());
        HexUtils.bsToString(data, false);
        // Incoming notifications also release the queue. The slot is cleared first because
        // executeNextAction returns early while an action is in flight, and the next action starts
        // before the client sees the data.
        mActionQueue.onActionExecuted();
        mActionQueue.executeNextAction();
        mCallback.onCharacteristicChanged(characteristic, data);
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt,
                                     BluetoothGattCharacteristic characteristic,
                                     int status, byte[] data) {
        // Cleared before the status check, so a failed read still frees the slot, but the queue is
        // not advanced and onFatalError is reported instead.
        mActionQueue.onActionExecuted();
        if (status == BluetoothGatt.GATT_SUCCESS) {
            HexUtils.bsToString(data, false);
            mActionQueue.executeNextAction();
            mCallback.onCharacteristicRead(characteristic, data);
        } else {
            Log.e("Error reading characteristic! Status code: " + BluetoothUtils.getGattOperationStateString(status));
            mCallback.onFatalError();
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status, byte[] data) {
        // Same order as a read: free the slot, advance only on GATT_SUCCESS, then notify the
        // client.
        mActionQueue.onActionExecuted();
        if (status == BluetoothGatt.GATT_SUCCESS) {
            Objects.toString(characteristic.getUuid());
            HexUtils.bsToString(data, false);
            mActionQueue.executeNextAction();
            mCallback.onCharacteristicWritten(characteristic, data);
        } else {
            Log.e("Error writing characteristic! Status code " + BluetoothUtils.getGattOperationStateString(status));
            mCallback.onFatalError();
        }
    }

    /**
     * Callback after new connection state is established.
     * Sets up the worker handler and notifies the callback once connected.
     *
     * @param gatt     the GATT object.
     * @param status   the last know operation status.
     * @param newState the new connection state.
     */
    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        BluetoothUtils.getBluetoothGattStateString(newState);

        // Stored before branching so isConnected and executeNextAction see every reported state,
        // including intermediate ones such as STATE_CONNECTING.
        mConnectionState = newState;
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            // Each STATE_CONNECTED report stores the receiver's GATT object and builds a new
            // worker thread and dispatcher before the client is told it may queue actions.
            mBluetoothGatt = gatt;
            initHandler();
            mCallback.onConnected();
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            // Queued actions are dropped, but mBluetoothGatt is kept, so close() is still required
            // before connect().
            mActionQueue.clear();
            mCallback.onDisconnected();
        }
    }

    @Override
    public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status, byte[] data) {
        // Descriptor reads follow the same free, advance-on-success, notify order.
        mActionQueue.onActionExecuted();
        if (status == BluetoothGatt.GATT_SUCCESS) {
            HexUtils.bsToString(data, false);
            mActionQueue.executeNextAction();
            mCallback.onDescriptorRead(descriptor, data);
        } else {
            Log.e("Error reading mDescriptor! Status code: " + BluetoothUtils.getGattOperationStateString(status));
            mCallback.onFatalError();
        }
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status, byte[] data) {
        mActionQueue.onActionExecuted();
        if (status == BluetoothGatt.GATT_SUCCESS) {
            HexUtils.bsToString(data, false);
            mActionQueue.executeNextAction();
            mCallback.onDescriptorWritten(descriptor, data);
        } else {
            Log.e("Error writing descriptor! Status code " + BluetoothUtils.getGattOperationStateString(status));
            mCallback.onFatalError();
        }
    }

    @Override
    public void onMtuChanged(boolean wasSuccessful) {
        mCallback.onMtuChanged(wasSuccessful);
    }

    @Override
    public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
        // A finished reliable write frees the slot and advances whatever its status, and is not
        // forwarded to the client.
        mActionQueue.onActionExecuted();
        mActionQueue.executeNextAction();
    }

    /**
     * Callback after the services are discovered.
     *
     * @param gatt   the GATT object.
     * @param status the last known operation status.
     */
    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        // The slot is cleared but the queue is not advanced here; the next action starts when
        // add() finds the queue empty or another result callback advances it.
        mActionQueue.onActionExecuted();
        if (status == BluetoothGatt.GATT_SUCCESS) {
            mCallback.onServicesDiscovered();
        } else {
            Log.e("Discovery failed! Status code:" + BluetoothUtils.getGattOperationStateString(status));
            mCallback.onFatalError();
        }
    }


    public class WriteCharacteristicNotification extends BtSmartServiceAction {

        private final BluetoothGattCharacteristic mCharacteristic;

        public WriteCharacteristicNotification(BluetoothGattCharacteristic characteristic) {
            mCharacteristic = characteristic;
        }

        @Override
        public void execute() {
            // Frees the slot before posting, so the queue waits for no result callback for this
            // action.
            mActionQueue.onActionExecuted();
            mBTSmartHandler
                    .obtainMessage(BtSmartDispatcher.MSG_ENABLE_NOTIFICATIONS, mCharacteristic)
                    .sendToTarget();
        }
    }

    public class ReadCharacteristicAction extends BtSmartServiceAction {

        private final BluetoothGattCharacteristic mCharacteristic;

        private ReadCharacteristicAction(BluetoothGattCharacteristic characteristic) {
            mCharacteristic = characteristic;
        }

        @Override
        public void execute() {
            // The queue stays blocked until onCharacteristicRead.
            mBTSmartHandler
                    .obtainMessage(BtSmartDispatcher.MSG_READ_CHARACTERISTIC, mCharacteristic)
                    .sendToTarget();
        }
    }

    public class ReadDescriptorAction extends BtSmartServiceAction {

        private final BluetoothGattDescriptor mDescriptor;

        private ReadDescriptorAction(BluetoothGattDescriptor descriptor) {
            mDescriptor = descriptor;
        }

        @Override
        public void execute() {
            mBTSmartHandler
                    .obtainMessage(BtSmartDispatcher.MSG_READ_DESCRIPTOR, mDescriptor)
                    .sendToTarget();
        }
    }

    public class WriteCharacteristicAction extends BtSmartServiceAction {
        private final BluetoothGattCharacteristic mCharacteristic;
        /**
         * Held by reference until execute() hands it to the dispatcher with the characteristic.
         */
        private final byte[] mValue;

        public WriteCharacteristicAction(BluetoothGattCharacteristic characteristic, byte[] value) {
            mCharacteristic = characteristic;
            mValue = value;
        }

        @Override
        public void execute() {
            Message message = mBTSmartHandler
                    .obtainMessage(BtSmartDispatcher.MSG_WRITE_CHARACTERISTIC,
                            new BtSmartDispatcher.CharacteristicWithValue(mCharacteristic, mValue));

            // Posted 5 ms after execute() rather than at once; the queue stays blocked until
            // onCharacteristicWrite.
            mBTSmartHandler.sendMessageDelayed(message, 5);
        }
    }

    /**
     * Requires a held GATT; getGatt() is null before connect() and after close().
     */
    public void increaseConnectionPriority() {
        getGatt().requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
    }

    public class WriteDescriptorAction extends BtSmartServiceAction {
        private final BluetoothGattDescriptor mDescriptor;

        private WriteDescriptorAction(BluetoothGattDescriptor descriptor) {
            mDescriptor = descriptor;
        }

        @Override
        public void execute() {
            // Only the descriptor is passed, with no separate value; the queue stays blocked until
            // onDescriptorWrite.
            mBTSmartHandler
                    .obtainMessage(BtSmartDispatcher.MSG_WRITE_DESCRIPTOR, mDescriptor)
                    .sendToTarget();
        }
    }
}
