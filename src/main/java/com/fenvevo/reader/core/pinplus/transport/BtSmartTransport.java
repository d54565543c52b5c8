/*
 * Runs a Bluetooth LE card reader connection for subclasses that supply the service UUIDs,
 * characteristics, wake-up message and optional encoding. The constructor connects through
 * BtSmartStackProtector, and its callback drives setup: connection, an optional MTU request,
 * service discovery, power-state notifications, then wake-up or bonding. Setup ends by enabling
 * notifications on the read characteristic, and the write of that descriptor marks the transport
 * ready. Outgoing data is split into chunks and queued on the write characteristic. Incoming
 * chunks go to the CacheManager, and complete messages return through onMessageComplete. Once
 * cleanup starts, an atomic flag turns later callbacks into no-ops, so a torn-down instance cannot
 * be reused.
 */
package com.fenvevo.reader.core.pinplus.transport;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;

import com.fenvevo.analyticskit.RemoteConfig;
import com.fenvevo.android.logging.Log;
import com.fenvevo.reader.core.CardReaderHelper;
import com.fenvevo.reader.core.CardReaderManager;
import com.fenvevo.reader.core.Devices.StringBuilders;
import com.fenvevo.reader.core.model.ObservabilityReaderCoreLogEvent;
import com.fenvevo.reader.core.model.ReaderParameters;
import com.fenvevo.reader.core.pinplus.CacheManager;
import com.fenvevo.reader.core.pinplus.model.BaseMessage;
import com.fenvevo.reader.core.pinplus.model.CardReaderParseErrorException;
import com.fenvevo.reader.core.pinplus.util.BluetoothUtils;
import com.fenvevo.reader.core.pinplus.util.ChunkUtil;
import com.fenvevo.reader.core.pinplus.util.ServiceUUIDUtils;
import com.fenvevo.reader.core.utils.HexUtils;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BtSmartTransport implements CardReaderTransport, CacheManager.MessageCompleteListener {

    /**
     * Compared against the first byte of each power-state notification: the OFF pair triggers a
     * wake-up and the ON pair continues setup.
     */
    private static final int DEVICE_POWER_STATE_OFF = 48;
    private static final int DEVICE_POWER_STATE_ON = 49;
    private static final int DEVICE_POWER_STATE_OFF_UNSECURED = 51;
    private static final int DEVICE_POWER_STATE_ON_UNSECURED = 52;
    /**
     * The standard Client Characteristic Configuration descriptor, which turns notifications on or
     * off. Its completed write on the read characteristic is what marks the transport ready.
     */
    private static final String CLIENT_CHARACTERISTIC_CONFIG = "00002902-0000-1000-8000-00805f9b34fb";
    /**
     * Chunk size after a successful MTU request: the 247-byte MTU asked for in onDeviceConnected
     * minus the 3-byte ATT write header.
     */
    private static final int MTU_REQUESTED_CHUNK_SIZE = 244;
    /**
     * Chunk size when no larger MTU was granted.
     */
    private static final int DEFAULT_CHUNK_SIZE = 20;
    /**
     * Wake-up timeouts chosen in powerOnDevice. The longer ones apply to Air family readers waking
     * from the unsecured off state and to the PIN Lite V2 and PIN Cless services.
     */
    private static final int WAKEUP_TIMEOUT_MS = 3000;
    private static final int WAKEUP_TIMEOUT_AIR_UNSECURED_MS = 5000;
    private static final int WAKEUP_TIMEOUT_PIN_PLUS_LITE_V2_MS = 6000;

    private final Context mContext;
    private final TransportListener mTransportListener;
    private final Handler mTimeoutHandler;

    public final ReaderParameters mReaderParameters;

    /**
     * Reassembles notification chunks from the read characteristic. The constructor does not
     * create it, yet it is dereferenced without a null check in sendData and on incoming data, so
     * it has to be set before either happens.
     */
    public CacheManager mCacheManager;
    /**
     * This class only reads these four. Callbacks match incoming characteristics against them with
     * equals, so events for a characteristic that is still null are ignored.
     */
    public BluetoothGattCharacteristic mReadCharacteristic;
    public BluetoothGattCharacteristic mWriteCharacteristic;
    public BluetoothGattCharacteristic mWakeCharacteristic;
    public BluetoothGattCharacteristic mPowerStateCharacteristic;

    /**
     * mIsTransportReady is set once the read characteristic's notification descriptor is written.
     * mIsTransportBooting covers the span from the first ON power state until then, so repeated ON
     * notifications do not restart setup.
     */
    private boolean mIsTransportReady;
    private boolean mIsTransportBooting;
    /**
     * Last power-state byte received; it stays null until the first notification and is reset to
     * null by cleanup.
     */
    private Byte mPowerState;
    /**
     * Write completions still expected for the current message; when the count reaches zero,
     * onMessageSent is reported.
     */
    private int mChunksToSend = 0;
    /**
     * Set by the first NACK after a send, so later NACKs for the same send are dropped.
     */
    private boolean mNackReceived;
    private boolean mIsMTURequestSuccessful;
    /**
     * Set to true once by cleanup and never reset, so it gates every callback for the rest of the
     * instance's life.
     */
    private AtomicBoolean mIsCleanupInProgress = new AtomicBoolean();
    private BroadcastReceiver mBluetoothBondingStateReceiver;
    private Handler mHeartBeatHandler;
    private boolean mIsSendingHeartBeat;
    /**
     * UUID of the service picked in handleServicesDiscovered; powerOnDevice uses it to choose the
     * wake-up timeout.
     */
    private UUID mServiceFound;
    private final long mStartTime;
    private RemoteConfig mRemoteConfig;
    private CardReaderManager mCardReaderManager;

    public BtSmartStackProtector mBtSmartStackProtector;

    public BtSmartTransport(Context context, TransportListener transportListener,
                            ReaderParameters readerParameters, RemoteConfig remoteConfig, CardReaderManager cardReaderManager) {
        mContext = context;
        mTransportListener = transportListener;
        mReaderParameters = readerParameters;
        mTimeoutHandler = new Handler();
        mHeartBeatHandler = new Handler();
        mRemoteConfig = remoteConfig;
        mCardReaderManager = cardReaderManager;

        // Every callback except onMtuChanged and the empty read callbacks returns early once
        // cleanup has started. This stops events racing a teardown from restarting setup or
        // reporting twice.
        mBtSmartStackProtector = new BtSmartStackProtector(context, new BtSmartStackProtector.Callback() {

            @Override
            public void onFatalError() {
                if (isCleanupInProgress()) {
                    return;
                }

                onCommunicationFailed();
            }

            @Override
            public void onConnected() {
                if (isCleanupInProgress()) {
                    return;
                }

                BtSmartTransport.this.onDeviceConnected();
            }

            @Override
            public void onDisconnected() {
                if (isCleanupInProgress()) {
                    return;
                }

                // Cleanup runs before the listener hears of the disconnect, so the listener sees a
                // transport that is already torn down.
                BtSmartTransport.this.cleanup();
                mTransportListener.onTransportDisconnected();
            }

            @Override
            public void onServicesDiscovered() {
                if (isCleanupInProgress()) {
                    return;
                }

                handleServicesDiscovered();
            }

            @Override
            public void onCharacteristicChanged(final BluetoothGattCharacteristic bluetoothGattCharacteristic, final byte[] data) {
                if (isCleanupInProgress()) {
                    return;
                }

                // Notifications are routed by characteristic. Power-state changes drive the
                // wake-up logic, and read-characteristic data is fed chunk by chunk to the cache
                // manager.
                if (bluetoothGattCharacteristic.equals(mPowerStateCharacteristic)) {
                    onPowerStateRead(data);
                } else if (bluetoothGattCharacteristic.equals(mReadCharacteristic)) {
                    mCacheManager.addChunk(data);
                }
            }

            @Override
            public void onCharacteristicWritten(BluetoothGattCharacteristic bluetoothGattCharacteristic, byte[] data) {
                if (isCleanupInProgress()) {
                    return;
                }

                // Each confirmed chunk write counts down. For a message split into 3 chunks,
                // onMessageSent fires on the third confirmation.
                if (bluetoothGattCharacteristic.equals(mWriteCharacteristic)) {
                    mChunksToSend--;
                    if (mChunksToSend == 0) {
                        mTransportListener.onMessageSent();
                    } else {
                        mChunksToSend = mChunksToSend;
                    }
                } else if (bluetoothGattCharacteristic.equals(mWakeCharacteristic)
                        && isHeartbeatRequired()) {
                    // A completed wake write, including a heartbeat, schedules the next heartbeat.
                    // So when isHeartbeatRequired is true, heartbeats repeat until cleanup removes
                    // the pending runnable.
                    sendHeartBeat();
                }
            }

            @Override
            public void onDescriptorRead(BluetoothGattDescriptor descriptor, byte[] data) {
            }

            @Override
            public void onDescriptorWritten(BluetoothGattDescriptor descriptor, byte[] data) {
                if (isCleanupInProgress()) {
                    return;
                }

                // Only the completed write of the notification-config descriptor on the read
                // characteristic finishes setup; other descriptor writes are ignored.
                if (descriptor.getCharacteristic().equals(mReadCharacteristic)
                        && descriptor.getUuid().equals(UUID.fromString(CLIENT_CHARACTERISTIC_CONFIG))) {
                    mIsTransportBooting = false;
                    mIsTransportReady = true;
                    onTransportReady();
                }
            }

            @Override
            public void onCharacteristicRead(BluetoothGattCharacteristic bluetoothGattCharacteristic, byte[] data) {
            }

            @Override
            public void onMtuChanged(boolean isSuccessful) {
                // The result only decides the chunk size; discovery continues whether or not the
                // MTU request succeeded.
                mIsMTURequestSuccessful = isSuccessful;
                mBtSmartStackProtector.discoverServices();
            }

        }
            , mRemoteConfig, mCardReaderManager);

        // prepare runs inside this constructor before the connection attempt, and before any
        // subclass field initializers or subclass constructor body have executed.
        prepare();

        HashMap<String, String> properties = new HashMap<String, String>();
        mStartTime = System.currentTimeMillis();
        // If connect returns false, the transport fails at once through onCommunicationFailed. In
        // both cases a single BtCycle event records the outcome.
        if (mBtSmartStackProtector.connect(readerParameters.getAddress())) {
            properties.put("bt_cycle", "call_to_gatt");
            properties.put("success", "true");
            mCardReaderManager.observabilityLog(new ObservabilityReaderCoreLogEvent("BtCycle", properties));
        } else {
            onCommunicationFailed();
            properties.put("bt_cycle", "call_to_gatt");
            properties.put("success", "false");
            mCardReaderManager.observabilityLog(new ObservabilityReaderCoreLogEvent("BtCycle", properties));
        }
    }

    /**
     * True when the reader parameters report isPinLite or isPinCless.
     */
    private boolean isHeartbeatRequired() {
        if (!mReaderParameters.isPinLite()) {
            return mReaderParameters.isPinCless();
        }
        return true;
    }

    /**
     * Writes a single zero byte to the wake characteristic. The completion of that write schedules
     * the next run through onCharacteristicWritten.
     */
    private Runnable mHeartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            mBtSmartStackProtector.addWriteCharacteristicAction(mWakeCharacteristic, new byte[]{0});
        }
    };

    /**
     * Tears down in order: bond receiver, state flags, pending wake-up and heartbeat timers, then
     * the GATT queue and connection. Timers are removed before disconnecting so no wake-up timeout
     * or heartbeat runs against the closed connection.
     */
    private void cleanBt() {
        if (mBluetoothBondingStateReceiver != null) {
            mContext.unregisterReceiver(mBluetoothBondingStateReceiver);
            mBluetoothBondingStateReceiver = null;
        }
        mIsTransportReady = false;
        mIsTransportBooting = false;
        mPowerState = null;

        mTimeoutHandler.removeCallbacksAndMessages(null);
        mHeartBeatHandler.removeCallbacksAndMessages(null);

        mBtSmartStackProtector.cleanup();
        mBtSmartStackProtector.disconnect();
        // Unless the remote flag proper_bt_disconnect is on, this blocks the calling thread for
        // 100 ms after disconnect and then closes the GATT connection. With the flag on, close is
        // not called here.
        if(!mRemoteConfig.boolForIdentifier("proper_bt_disconnect")) {
            SystemClock.sleep(100);
            mBtSmartStackProtector.close();
        }
    }

    /**
     * Queues the notification registration and then the descriptor write, so the stack protector
     * performs them in that order. A missing characteristic, GATT or descriptor throws in internal
     * builds and fails the transport otherwise.
     */
    public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, final boolean enable) {
        if ((characteristic == null) || (mBtSmartStackProtector.getGatt() == null)) {
            Log.w("Characteristic can not be null");
            if (mCardReaderManager.isInternalBuild()) {
                throw new IllegalStateException("Characteristic or Gatt can not be null. characteristic = " + characteristic
                        + ". mBtSmartStackProtector.getGatt()= " + mBtSmartStackProtector.getGatt());
            } else {
                onCommunicationFailed();
                return;
            }
        }

        mBtSmartStackProtector.addCharacteristicNotificationAction(characteristic);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString(CLIENT_CHARACTERISTIC_CONFIG));

        if (descriptor == null) {
            if (mCardReaderManager.isInternalBuild()) {
                throwMissingDescriptorException(characteristic, descriptor);
            } else {
                onCommunicationFailed();
            }
            return;
        }

        // Within this class only the enable path is used, through onReadyToCommunicate.
        if (enable) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        } else {
            descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        }
        mBtSmartStackProtector.addWriteDescriptorAction(descriptor);
    }

    private void throwMissingDescriptorException(BluetoothGattCharacteristic characteristic, BluetoothGattDescriptor descriptor) {
        String errorMessage = "characteristic = " + characteristic + "\n";
        errorMessage += "descriptor = " + descriptor + "\n";
        throw new IllegalStateException("Descriptor of characteristic cannot be null:\n" + errorMessage);
    }

    private boolean isCleanupInProgress() {
        if (mIsCleanupInProgress.get()) {
            return true;
        }
        return false;
    }

    /**
     * Tries the subclass's UUIDs in list order and takes the first service the GATT exposes, so
     * list order sets priority when a reader offers several. If none match, the transport fails.
     */
    private void handleServicesDiscovered() {
        BluetoothGatt bluetoothGatt = mBtSmartStackProtector.getGatt();
        List<UUID> serviceUUUIDs = getCardReaderServiceUUUIDs();
        for (UUID serviceUUID : serviceUUUIDs) {
            if (mBtSmartStackProtector.getGatt().getService(serviceUUID) != null) {
                onServiceFound(bluetoothGatt.getService(serviceUUID));
                return;
            }
        }

        Log.e("'Discovery failed: No card reader service found");
        onCommunicationFailed();
    }

    /**
     * Candidate reader service UUIDs; earlier entries win in handleServicesDiscovered.
     */
    public abstract List<UUID> getCardReaderServiceUUUIDs();

    /**
     * Called once from the constructor, before connecting.
     */
    public abstract void prepare();

    /**
     * Receives the first matching service after discovery, once its UUID has been recorded.
     */
    public abstract void onCardReaderServiceFound(BluetoothGattService bluetoothGattService);

    /**
     * Payload that powerOnDevice writes to the wake characteristic.
     */
    public abstract byte[] getWakeUpMessage();

    /**
     * Identity by default; sendData applies it to the whole message before chunking.
     */
    public byte[] encodeData(byte[] data) {
        return data;
    }

    /**
     * Identity by default; onMessageComplete applies it before NACK filtering and delivery.
     */
    public byte[] decode(byte[] message) {
        return message;
    }

    @Override
    public synchronized void sendData(byte[] data) {
        getChunkSize();

        // If chunks of an earlier message are still unconfirmed, the protector's queue is cleared
        // and the count restarts, so completions are counted only for this message.
        if (mChunksToSend != 0) {
            Log.w("Queue not empty, clearing queue");
            mBtSmartStackProtector.clearQueue();
            mChunksToSend = 0;
        }

        // Reset per send, so the first NACK answering this message is forwarded.
        mNackReceived = false;

        if (!isConnected()) {
            Log.w("Device not connected");
            onCommunicationFailed();
            return;
        }
        // Discards any partly received response before the new request goes out.
        mCacheManager.reset();

        byte[] encodedData = encodeData(data);

        // 244-byte chunks after a successful MTU request, 20-byte chunks otherwise.
        List<byte[]> chunks = ChunkUtil.chunk(encodedData, getChunkSize());
        mChunksToSend = chunks.size();

        for (byte[] currentChunk : chunks) {
            mBtSmartStackProtector.addWriteCharacteristicAction(mWriteCharacteristic, currentChunk);
        }
    }

    @Override
    public void disconnect() {
        mBtSmartStackProtector.disconnect();
    }

    @Override
    public void cleanup() {
        // compareAndSet lets only the first caller tear down, even when a disconnect callback and
        // a failure race.
        if (mIsCleanupInProgress.compareAndSet(false, true)) {
            cleanBt();
        }
    }

    @Override
    public boolean isConnected() {
        // Needs both a GATT connection and an enabled local adapter, so switching Bluetooth off
        // makes sendData fail even while the protector reports connected.
        return mBtSmartStackProtector.isConnected() && isBluetoothEnabled();
    }

    /**
     * Runs after the GATT connects, and again from onDeviceBonded when bonding finished before
     * discovery. Solo UL readers on adapters with LE 2M PHY first request a 247-byte MTU, and
     * onMtuChanged then starts discovery, so both branches end in service discovery.
     */
    public void onDeviceConnected() {
        mBtSmartStackProtector.getGatt().getDevice().getName();
        mBtSmartStackProtector.getGatt().getDevice().getAddress();

        mBtSmartStackProtector.increaseConnectionPriority();
        if (CardReaderHelper.isSoloUL(mReaderParameters.getReaderServiceUUID()) && isBluetoothGreaterThanEqualToVersionFive()) {
            mBtSmartStackProtector.getGatt().requestMtu(247);
        } else {
            mBtSmartStackProtector.discoverServices();
        }
    }

    /**
     * Reports at most one fatal error per instance: the first call cleans up, and later calls
     * return because cleanup is in progress.
     */
    public void onCommunicationFailed() {
        Log.e("onCommunicationFailed()");
        if (isCleanupInProgress()) {
            return;
        }
        cleanup();
        mTransportListener.onFatalTransportError();
    }

    /**
     * Restarts the listener's init timeout. It then enables read notifications if the read
     * characteristic is known, or reruns connection setup to find it.
     */
    private void onDeviceBonded() {
        mTransportListener.installInitTimeout();
        if (mReadCharacteristic != null) {
            onReadyToCommunicate();
        } else {
            Log.w("Bonding triggered before service discovery, triggering services discovery again");
            // This should trigger services discovery
            onDeviceConnected();
        }
    }

    public void onTransportReady() {
        sendTransportReady();
    }

    /**
     * onTransportReady is overridable, so this call may come later. If the transport stopped being
     * ready meanwhile, as after handleDeviceSleeping or cleanup, it fails instead of reporting
     * ready.
     */
    public void sendTransportReady() {
        if (!mIsTransportReady) {
            Log.e("Transport has been disconnected while waiting for reader to wake up");
            onCommunicationFailed();
            return;
        }
        String.format("sendTransportReady() called after %s ms", (System.currentTimeMillis() - mStartTime));
        mTransportListener.onTransportReady();
    }

    private void onBondingFailed() {
        Log.w("onBondingFailed()");
        onCommunicationFailed();
    }

    private void bondDevice(final BluetoothDevice bluetoothDevice) {
        bluetoothDevice.createBond();
    }

    /**
     * Registered only when onDevicePoweredOn has to start bonding; cleanBt unregisters it.
     * Broadcasts for other device addresses are ignored.
     */
    private void initBondingStateReceiver() {
        mBluetoothBondingStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                String action = intent.getAction();
                Bundle b = intent.getExtras();

                switch (action) {
                    case BluetoothDevice.ACTION_BOND_STATE_CHANGED:
                        BluetoothDevice bluetoothDevice = b.getParcelable(BluetoothDevice.EXTRA_DEVICE);
                        if (!mReaderParameters.getAddress().equals(bluetoothDevice.getAddress())) {
                            bluetoothDevice.getName();
                            return;
                        }
                        final int previousState = b.getInt(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE);
                        final int currentState = b.getInt(BluetoothDevice.EXTRA_BOND_STATE);
                        bluetoothDevice.getName();
                        BluetoothUtils.getBondStateString(previousState);
                        BluetoothUtils.getBondStateString(currentState);
                        // BONDING pauses the init timeout and BONDED resumes setup through
                        // onDeviceBonded. NONE fails the transport if bonding was in progress, or
                        // starts a new bond if an existing bond was removed.
                        switch (currentState) {
                            case BluetoothDevice.BOND_BONDING:
                                bluetoothDevice.getName();
                                mTransportListener.cancelInitTimeout();
                                break;
                            case BluetoothDevice.BOND_BONDED:
                                onDeviceBonded();
                                break;
                            case BluetoothDevice.BOND_NONE:
                                if (previousState == BluetoothDevice.BOND_BONDING) {
                                    Log.w(StringBuilders.newBuilder("Bonding failed with ").append(bluetoothDevice.getName()).toString());
                                    onBondingFailed();
                                } else if (previousState == BluetoothDevice.BOND_BONDED) {
                                    bondDevice(bluetoothDevice);
                                }
                                break;
                        }
                        break;
                    default:
                        Log.w("Unhandled action " + action);
                }
            }
        };
        IntentFilter bondingStateFilter = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        mContext.registerReceiver(mBluetoothBondingStateReceiver, bondingStateFilter);
    }

    private void onReadyToCommunicate() {
        setCharacteristicNotification(mReadCharacteristic, true);
    }

    /**
     * Marks the reader asleep and clears both flags, so the next ON power state restarts setup
     * through onDevicePoweredOn.
     */
    private void handleDeviceSleeping() {
        mTransportListener.onReaderSleeping(true);
        mIsTransportReady = false;
        mIsTransportBooting = false;
    }

    /**
     * Both branches cancel any pending wake-up timeout. When isHeartbeatRequired is true,
     * heartbeats start here.
     */
    private void onDevicePoweredOn() {
        mTransportListener.onReaderSleeping(false);

        if (isHeartbeatRequired()) {
            sendHeartBeat();
        }

        // Only the secured ON state on Air family, PIN Lite or PIN Cless readers waits 2000 ms and
        // checks bonding. DEVICE_POWER_STATE_ON_UNSECURED, or any other reader, goes to the else
        // branch and enables read notifications at once.
        if (mPowerState == DEVICE_POWER_STATE_ON &&
                (CardReaderHelper.isAirFamilyReader(mReaderParameters.getReaderServiceUUID())
                        || mReaderParameters.isPinLite() || mReaderParameters.isPinCless())) {
            mTimeoutHandler.removeCallbacksAndMessages(null);
            mTimeoutHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mTimeoutHandler.removeCallbacksAndMessages(null);
                    // Internal builds skip the connection check and go straight to the bonding
                    // check.
                    if (!mCardReaderManager.isInternalBuild() && !mBtSmartStackProtector.isConnected()) {
                        Log.w("Transport no longer connected");
                        onCommunicationFailed();
                    } else {
                        BluetoothDevice bluetoothDevice = mBtSmartStackProtector.getGatt().getDevice();
                        int bondingState = bluetoothDevice.getBondState();
                        BluetoothUtils.getBondStateString(bondingState);
                        if (bondingState != BluetoothDevice.BOND_BONDED) {
                            // Not bonded yet: listen for bond state changes and start bonding
                            initBondingStateReceiver();
                            bondDevice(bluetoothDevice);
                        } else {
                            onDeviceBonded();
                        }
                    }
                }
            }, 2000);
        } else {
            mTimeoutHandler.removeCallbacksAndMessages(null);
            onReadyToCommunicate();
        }
    }

    /**
     * Only the first byte of the notification is read. OFF while ready or booting counts as sleep:
     * Solo and Solo UL readers report it, other readers ignore it. Otherwise OFF triggers a
     * wake-up. ON is ignored while ready or booting, so only the first ON after a wake starts
     * setup.
     */
    private void onPowerStateRead(byte[] powerState) {
        mPowerState = powerState[0];
        HexUtils.bsToString(powerState);
        if (mPowerState == DEVICE_POWER_STATE_OFF || mPowerState == DEVICE_POWER_STATE_OFF_UNSECURED) {
            if (mIsTransportReady || mIsTransportBooting) {
                if (CardReaderHelper.isSolo(mReaderParameters.getReaderServiceUUID()) || CardReaderHelper.isSoloUL(mReaderParameters.getReaderServiceUUID())) {
                    handleDeviceSleeping();
                }
                return;
            }
            powerOnDevice();
        } else if (mPowerState == DEVICE_POWER_STATE_ON || mPowerState == DEVICE_POWER_STATE_ON_UNSECURED) {
            if (mIsTransportReady) {
                return;
            }
            if (mIsTransportBooting) {
                return;
            }
            mIsTransportBooting = true;
            onDevicePoweredOn();
        }
    }

    /**
     * Queues the wake-up message and arms a failure timeout that is cancelled by an ON power state
     * or cleanup. Example: an Air family reader reporting OFF_UNSECURED gets 5000 ms, a found PIN
     * Lite V2 or PIN Cless service gets 6000 ms, and others get 3000 ms.
     */
    private void powerOnDevice() {
        mBtSmartStackProtector.addWriteCharacteristicAction(mWakeCharacteristic, getWakeUpMessage());

        int timeout = WAKEUP_TIMEOUT_MS;

        if (mPowerState == DEVICE_POWER_STATE_OFF_UNSECURED && CardReaderHelper.isAirFamilyReader(mReaderParameters.getReaderServiceUUID())) {
            timeout = WAKEUP_TIMEOUT_AIR_UNSECURED_MS;
        } else if (ServiceUUIDUtils.GMX_PIN_LITE_V2_SERVICE_UUID.equals(mServiceFound) || ServiceUUIDUtils.GMX_PIN_CLESS_SERVICE_UUID.equals(mServiceFound)) {
            timeout = WAKEUP_TIMEOUT_PIN_PLUS_LITE_V2_MS;
        }

        mTimeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.w("Wakeup timeout reached");
                onCommunicationFailed();
            }
        }, timeout);
    }

    /**
     * Returns false when the platform lacks the Bluetooth feature, has no default adapter, or has
     * the adapter switched off.
     */
    private boolean isBluetoothEnabled() {
        if (!isBTCapable()) {
            Log.w("Device does not support Bluetooth");
            return false;
        }

        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (bluetoothAdapter == null) {
            Log.w("Device supports Bluetooth, but no adapter is available. " +
                    "Handling like Bluetooth is not available.");
            return false;
        }

        if (!bluetoothAdapter.isEnabled()) {
            Log.w("Bluetooth is not enabled.");
            return false;
        }
        return true;

    }

    private boolean isBTCapable() {
        return mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH);
    }

    private void onServiceFound(BluetoothGattService bluetoothGattService) {
        mServiceFound = bluetoothGattService.getUuid();
        onCardReaderServiceFound(bluetoothGattService);
    }

    /**
     * Receives each reassembled message. The decoded form is what gets filtered and delivered to
     * the listener.
     */
    @Override
    public void onMessageComplete(byte[] message) {
        HexUtils.bsToString(message, false);
        byte[] decoded = decode(message);
        if (shouldForwardMessage(decoded)) {
            HexUtils.bsToString(decoded);
            mTransportListener.onReceive(decoded);
        } else {
            HexUtils.bsToString(decoded);
        }
    }

    /**
     * Empty, null and unparseable messages pass through unchanged. Of the NACKs, only the first
     * since the last sendData is forwarded, so a reader that repeats its NACK produces one
     * listener callback.
     */
    private boolean shouldForwardMessage(byte[] message) {
        if (message == null || message.length == 0) {
            return true;
        }

        BaseMessage msg;
        try {
            msg = new BaseMessage(message);
        } catch (CardReaderParseErrorException e) {
            // Not a valid ack/nack, forward it as is
            return true;
        }

        if (msg.isNack()) {
            if (mNackReceived) {
                // Only the first NACK after sending is forwarded
                return false;
            } else {
                mNackReceived = true;
                HexUtils.bsToString(message);
                return true;
            }
        }

        return true;
    }

    /**
     * mIsMTURequestSuccessful is only set by onMtuChanged, so without a successful MTU callback
     * chunks stay at 20 bytes.
     */
    private int getChunkSize() {
        if (mIsMTURequestSuccessful) {
            return MTU_REQUESTED_CHUNK_SIZE;
        }

        return DEFAULT_CHUNK_SIZE;
    }

    /**
     * Posts one heartbeat write 500 ms ahead. The chain continues because each completed wake
     * write calls back here.
     */
    private void sendHeartBeat() {
        synchronized (this) {
            if (mIsSendingHeartBeat) {
                return;
            }
            mHeartBeatHandler.postDelayed(mHeartBeatRunnable, 500);
            mIsSendingHeartBeat = false;
        }
    }

    /**
     * Treats LE 2M PHY support as the sign of a Bluetooth 5 adapter, and also requires the adapter
     * to be enabled.
     */
    public boolean isBluetoothGreaterThanEqualToVersionFive() {
        final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (!adapter.isLe2MPhySupported()) {
            return false;
        } else {
            return adapter.isEnabled() && adapter.isLe2MPhySupported();
        }
    }

    /**
     * Writes the wake-up message again and arms a new wake-up timeout. An ON power state must
     * follow before the timeout, or the transport fails.
     */
    @Override
    public void wakeup() {
        powerOnDevice();
    }
}
