/*
 * Manages one card reader connection: it chooses how to reach the saved reader (USB cable, or
 * Bluetooth Smart with an optional one-second scan first) and asks the injected CardReaderManager
 * to attach a device. The attach result arrives at mDeviceAttachedListener, which either replays
 * readiness on the existing listener or starts the device with a new listener. That listener turns
 * device callbacks into events posted on the event bus and logs device-info outcomes to
 * observability. The detection flag, the kept listener and the shutdown flag are shared between
 * detection, callbacks and forgetDevice, which stops the device and resets all three. Commands
 * such as live cart, protected mode and raw messages reach the device only when
 * isCardReaderConnected holds and it is a PinPlusReaderDevice.
 */
package com.fenvevo.merchant.reader.cardreader;

import android.content.Context;
import android.os.Handler;

import com.fenvevo.analyticskit.Analytics;
import com.fenvevo.analyticskit.RemoteConfig;
import com.fenvevo.android.logging.Log;
import com.fenvevo.base.common.config.ConfigProvider;
import com.fenvevo.base.common.eventbus.EventBusWrapper;
import com.fenvevo.base.common.permission.PermissionUtils;
import com.fenvevo.merchant.reader.ReaderModuleCoreState;
import com.fenvevo.merchant.reader.TipOnCardReaderHelper;
import com.fenvevo.merchant.reader.bluetooth.BtSmartScanner;
import com.fenvevo.merchant.reader.bluetooth.ScannedCardReaderDevice;
import com.fenvevo.merchant.reader.bluetooth.SumUpBtSmartScanner;
import com.fenvevo.merchant.reader.bluetooth.LogMessageBuilder;
import com.fenvevo.merchant.reader.cardreader.events.CardReaderDeviceInfoEvent;
import com.fenvevo.merchant.reader.cardreader.events.CardReaderErrorEvent;
import com.fenvevo.merchant.reader.cardreader.events.CardReaderNotFoundEvent;
import com.fenvevo.merchant.reader.cardreader.events.CardReaderReadyEvent;
import com.fenvevo.merchant.reader.cardreader.events.EnterTipResultEvent;
import com.fenvevo.merchant.reader.cardreader.events.LoadFileResultEvent;
import com.fenvevo.merchant.reader.cardreader.events.PrepareFileLoadResultEvent;
import com.fenvevo.merchant.reader.cardreader.events.ReaderAlreadyConnectedEvent;
import com.fenvevo.merchant.reader.events.CardReaderResponseEvent;
import com.fenvevo.merchant.reader.events.CardStatusResultEvent;
import com.fenvevo.merchant.reader.events.DisplayedTextPleaseWaitResultEvent;
import com.fenvevo.merchant.reader.events.EchoResultEvent;
import com.fenvevo.merchant.reader.events.ProtectedModeEnteredEvent;
import com.fenvevo.merchant.reader.events.WaitForCardResultEvent;
import com.fenvevo.merchant.reader.helpers.BluetoothHelper;
import com.fenvevo.merchant.reader.helpers.CardReaderHelper;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.monitoring.reader.ReaderObservabilityAdapterApi;
import com.fenvevo.merchant.reader.tracking.ReaderMonitoringTracking;
import com.fenvevo.merchant.reader.util.FeatureUtils;
import com.fenvevo.reader.core.CardReaderManager;
import com.fenvevo.reader.core.Devices.CardReaderDevice;
import com.fenvevo.reader.core.Devices.CardReaderListener;
import com.fenvevo.reader.core.Devices.PinPlusReaderDevice;
import com.fenvevo.reader.core.model.CardReaderDeviceInfo;
import com.fenvevo.reader.core.model.CardReaderError;
import com.fenvevo.reader.core.model.CommandWithTimeout;
import com.fenvevo.reader.core.model.ConnectionMode;
import com.fenvevo.reader.core.model.ObservabilityReaderCoreLogEvent;
import com.fenvevo.reader.core.model.ReaderError;
import com.fenvevo.reader.core.model.ReaderParameters;
import com.fenvevo.reader.core.model.ReaderResponse;
import com.fenvevo.reader.core.pinplus.LiveCartRow;
import com.fenvevo.reader.core.pinplus.model.CardReaderParseErrorException;
import com.fenvevo.reader.core.pinplus.model.EnterTipResponse;
import com.fenvevo.reader.core.pinplus.util.Utils;
import com.fenvevo.reader.core.usb.UsbPowerCycleApi;
import com.fenvevo.reader.core.utils.HexUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * As a singleton, one instance holds the detection flag, the kept listener and the pending scan
 * for the whole injection graph, so every caller sees the same connection state.
 */
@Singleton
public class ReaderCoreManager {

    /**
     * Time in milliseconds between starting the Bluetooth scan in scanForAirs and stopping it to
     * attach; the scan results themselves are discarded.
     */
    private static final int AIR_3G_READER_SCAN_BEFORE_CONNECTION_MS = 1000;

    /**
     * Command that shows the default message on the PIN+, in base64 string.
     */
    private static final String PINPLUS_SHOW_DEFAULT_MESSAGE = "ABUBAQsAAAABAAtTdW1VcCBQSU4rAP8A";

    /**
     * Time to wait for PIN+ to power off
     */
    private static final int PINPLUS_DEVICE_POWER_OFF_TIMEOUT_MS = 5000;

    /**
     * Power off command in base64 string
     */
    private static final String PINPLUS_DEVICE_POWER_OFF_COMMAND = "AAIBAQ4=";

    public final Context mContext;
    private BtSmartScanner mBtSmartScanner;
    /**
     * Set only in onReady and not cleared by forgetDevice, so getCurrentDeviceInfo can still
     * return the info of the last device that became ready.
     */
    private CardReaderDeviceInfo mCurrentDeviceInfo;
    /**
     * True from the start of a Bluetooth detection until onReady, the attach-listener reuse path,
     * an invalid saved reader type or forgetDevice; while true, detectCardReader for
     * BLUETOOTH_SMART returns at once, which blocks duplicate attaches.
     */
    private boolean mDeviceDetectionInProgress;
    /**
     * Created for each freshly started device and kept so that a re-attached, already connected
     * device is told onReady directly instead of being started again; forgetDevice sets it to
     * null.
     */
    private CardReaderListener mDeviceListener;
    private EventBusWrapper mEventBusWrapper;
    private boolean mTipOnCardReaderForSDK;
    /**
     * Set by powerOffReader to whether a device was connected at that moment; while true, the next
     * processed message forgets the device.
     */
    private boolean mWasShutDownCommandSend;
    /**
     * mHandler and mRunnable hold the delayed attach scheduled by scanForAirs, so reset can cancel
     * it before it fires.
     */
    private Handler mHandler;
    private Runnable mRunnable;

    private final Analytics mAnalyticsTracker;
    private final BluetoothHelper mBluetoothHelper;
    private final CardReaderHelper mCardReaderHelper;
    private final ConfigProvider mConfigProvider;
    private final ReaderObservabilityAdapterApi mObservabilityAdapter;
    private final PermissionUtils mPermissionUtils;
    private final ReaderPreferencesManager mReaderPreferencesManager;
    private final RemoteConfig mRemoteConfig;

    private TipOnCardReaderHelper mTipOnCardReaderHelper;
    private UsbPowerCycleApi mUsbPowerCycle;
    private CardReaderManager mCardReaderManager;

    @Inject
    public ReaderCoreManager(
            Context context,
            ReaderPreferencesManager readerPreferencesManager,
            BluetoothHelper bluetoothHelper,
            Analytics analyticsTracker,
            CardReaderHelper cardReaderHelper,
            ReaderObservabilityAdapterApi observabilityAdapter,
            PermissionUtils permissionUtils,
            RemoteConfig remoteConfig,
            ConfigProvider configProvider,
            TipOnCardReaderHelper tipOnCardReaderHelper,
            EventBusWrapper eventBusWrapper,
            UsbPowerCycleApi usbPowerCycle,
            CardReaderManager cardReaderManager
    ) {
        mContext = context;
        mReaderPreferencesManager = readerPreferencesManager;
        mBluetoothHelper = bluetoothHelper;
        mAnalyticsTracker = analyticsTracker;
        mCardReaderHelper = cardReaderHelper;
        mObservabilityAdapter = observabilityAdapter;
        mPermissionUtils = permissionUtils;
        mRemoteConfig = remoteConfig;
        mConfigProvider = configProvider;
        mTipOnCardReaderHelper = tipOnCardReaderHelper;
        mEventBusWrapper = eventBusWrapper;
        mUsbPowerCycle = usbPowerCycle;
        mCardReaderManager = cardReaderManager;
        // Registering on the event bus lets onObservabilityReaderCoreLogEvent receive reader core
        // logs; initCardReaderManager then routes attach results to mDeviceAttachedListener.
        mEventBusWrapper.register(this);

        initCardReaderManager();
    }

    /**
     * Receives attach results from CardReaderManager. detectCardReader and
     * wakeupReaderOverUsbForRegister also call it directly with the current device to replay
     * readiness.
     */
    private final CardReaderManager.OnDeviceAttachedListener mDeviceAttachedListener = new CardReaderManager.OnDeviceAttachedListener() {
        @Override
        public void onDeviceAttached(CardReaderDevice cardReaderDevice) {
            Objects.toString(cardReaderDevice);
            // A null device means attachment failed: forgetDevice stops the device and clears the
            // detection flag, then CardReaderNotFoundEvent tells subscribers.
            if (cardReaderDevice == null) {
                forgetDevice();
                mEventBusWrapper.postEvent(new CardReaderNotFoundEvent());
                return;
            }

            // Reuse the existing listener if a device is already connected.
            if (isCardReaderConnected() && mDeviceListener != null) {
                // Calling onReady on the kept listener posts CardReaderReadyEvent again and
                // refreshes mCurrentDeviceInfo without restarting the device.
                mDeviceListener.onReady(cardReaderDevice);
                mDeviceDetectionInProgress = false;
                return;
            }

            // Set up and start a new device.
            mDeviceListener = createCardReaderListener();
            cardReaderDevice.start(mDeviceListener);
        }
    };

    /**
     * Most callbacks only post a matching event. The exceptions are onError, which may divert into
     * leaving protected mode; onProcessedMessage, which completes a power-off; and onReady, which
     * records device info and ends detection.
     */
    private CardReaderListener createCardReaderListener() {
        return new CardReaderListener() {
            @Override
            public void onCardStatusResult(
                    CardReaderDevice cardReaderDevice,
                    ReaderResponse cardStatusResponse
            ) {
                mEventBusWrapper.postEvent(new CardStatusResultEvent(cardStatusResponse));
            }

            @Override
            public void onDeviceInfoError(
                    CardReaderParseErrorException parseErrorException,
                    ConnectionMode connectionMode
            ) {
                // The failure record uses the same "BtCycle" event and "device_info" cycle tag as
                // the success path, with success "false", so both outcomes land in one series. The
                // raw reader response is hex-encoded and added only when the exception carries
                // data.
                final HashMap<String, String> tags = new HashMap<>();
                tags.put("bt_cycle", "device_info");
                tags.put("success", String.valueOf(false));
                tags.put("identifier", "device_info_error");
                tags.put("message", parseErrorException.getMessage());
                if (parseErrorException.getData() != null) {
                    tags.put("reader_response", HexUtils.bsToString(parseErrorException.getData()));
                }
                tags.put("transport", connectionMode.toString());
                mObservabilityAdapter.logEvent("BtCycle", tags);
            }

            @Override
            public void onDeviceInfoReceived(CardReaderDevice device) {
                Objects.toString(device.getDeviceInfo());
                mEventBusWrapper.postEvent(new CardReaderDeviceInfoEvent());
                // The success tags set the saved reader name beside the name, firmware and serial
                // number the device reports, so the two can be compared.
                final HashMap<String, String> tags = new HashMap<>();
                tags.put("bt_cycle", "device_info");
                tags.put("success", String.valueOf(true));
                tags.put("bt_sumup_reader_name", mReaderPreferencesManager.getSavedReaderName());
                tags.put("bt_device_name", device.getDeviceInfo().getDeviceName());
                tags.put("bt_device_firmware_version", device.getDeviceInfo().getFirmwareVersionString());
                tags.put("bt_device_serial_number", device.getDeviceInfo().getSerialNumber());
                mObservabilityAdapter.logEvent("BtCycle", tags);
            }

            @Override
            public void onDisplayTextPleaseWait(CardReaderDevice cardReaderDevice) {
                mEventBusWrapper.postEvent(new DisplayedTextPleaseWaitResultEvent());
            }

            @Override
            public void onEchoResult(
                    CardReaderDevice cardReaderDevice,
                    ReaderResponse echoResultResponse
            ) {
                mEventBusWrapper.postEvent(new EchoResultEvent(echoResultResponse));
            }

            @Override
            public void onEnteredProtectedMode(
                    CardReaderDevice cardReaderDevice,
                    ReaderResponse protectedModeEnteredResponse
            ) {
                mEventBusWrapper.postEvent(new ProtectedModeEnteredEvent(protectedModeEnteredResponse, cardReaderDevice.getDeviceInfo()));
            }

            @Override
            public void onError(
                    CardReaderDevice cardReaderDevice,
                    List<ReaderResponse> responses,
                    ReaderError readerError
            ) {
                Objects.toString(readerError);

                // Only these two errors trigger recovery. On the first occurrence for a device, it
                // tries to leave protected mode, turns tip-on-device off and posts no error event;
                // later occurrences fall through and are posted.
                // shouldPinPlusTryToLeaveProtectedMode throws IllegalStateException if the device
                // is not connected or not a PinPlusReaderDevice.
                if (readerError == CardReaderError.NOT_ALLOWED
                        || readerError == CardReaderError.INVALID_SEQUENCE_NUMBER_IN_PROTECTED_MODE) {
                    if (shouldPinPlusTryToLeaveProtectedMode()) {
                        leaveProtectedMode();
                        mTipOnCardReaderHelper.setShowTipOnDevice(false);
                        return;
                    }
                }

                // Connection state is read when the event is posted, so subscribers learn whether
                // the reader is still usable after the error.
                mEventBusWrapper.postEvent(new CardReaderErrorEvent(readerError, isCardReaderConnected(), responses));
            }

            @Override
            public void onLoadFileResult(CardReaderDevice cardReaderDevice) {
                mEventBusWrapper.postEvent(new LoadFileResultEvent());
            }

            @Override
            public void onPrepareFileLoadResult(CardReaderDevice cardReaderDevice) {
                mEventBusWrapper.postEvent(new PrepareFileLoadResultEvent());
            }

            @Override
            public void onProcessedMessage(
                    CardReaderDevice cardReaderDevice,
                    List<ReaderResponse> responses
            ) {
                // After powerOffReader, the first processed response tears down the device state,
                // and the response event is still posted afterwards.
                if (mWasShutDownCommandSend) {
                    forgetDevice();
                }

                mEventBusWrapper.postEvent(new CardReaderResponseEvent(responses));
            }

            @Override
            public void onReady(CardReaderDevice cardReaderDevice) {
                Objects.toString(cardReaderDevice.getDeviceId().getType());

                // An unknown device type throws from the callback instead of posting an event; in
                // that case the detection flag stays set.
                if (cardReaderDevice.getDeviceId().getType() == CardReaderDevice.DeviceType.TYPE_UNKNOWN) {
                    throw new IllegalStateException("Unknown device type");
                }

                // Clearing the flag here lets later detectCardReader calls go ahead.
                mDeviceDetectionInProgress = false;
                mCurrentDeviceInfo = cardReaderDevice.getDeviceInfo();
                mEventBusWrapper.postEvent(new CardReaderReadyEvent(cardReaderDevice));
            }

            @Override
            public void onStarted(CardReaderDevice cardReaderDevice) {
            }

            @Override
            public void onStopped(CardReaderDevice cardReaderDevice) {
            }

            @Override
            public void onTipResponseReceived(EnterTipResponse enterTipResponse) {
                Objects.toString(enterTipResponse);
                // The tip amount, cancel flag, timeout flag and error status are passed on
                // unchanged for subscribers to tell the outcomes apart.
                mEventBusWrapper.postEvent(new EnterTipResultEvent(
                        enterTipResponse.getTipAmount(),
                        enterTipResponse.isProcessCanceled(),
                        enterTipResponse.isProcessTimeout(),
                        enterTipResponse.getErrorStatusCode()

                ));
            }

            @Override
            public void onWaitingForCardResultPinPlus(
                    CardReaderDevice cardReaderDevice,
                    ReaderResponse waitingForCardResponse
            ) {
                waitingForCardResponse.getBase64String();
                mEventBusWrapper.postEvent(new WaitForCardResultEvent(waitingForCardResponse));
            }
        };
    }

    /**
     * Called once, from the constructor.
     */
    private void initCardReaderManager() {
        mCardReaderManager.setOnDeviceAttachedListener(mDeviceAttachedListener);
    }

    /**
     * Reports false when there is no device and logs a warning, so callers treat a missing device
     * as awake.
     */
    private boolean isSleeping() {
        if (getDevice() == null) {
            Log.w("Device is null, can't be sleeping");
            return false;
        }
        return getDevice().isSleeping();
    }

    /**
     * Both must hold: the config marks this as the register app, and the saved Solo reader has USB
     * selected.
     */
    private boolean isUsbPowerCycleEligible() {
        return mConfigProvider.isRegisterApp() && isSoloReaderWithUsbSelected();
    }

    /**
     * The device is marked as having tried before any command is sent, so onError will not retry
     * even if this attempt fails. A stored command is cleared before it is sent, which limits it
     * to one use; without one, the unencrypted variant is used. It throws under the same
     * conditions as shouldPinPlusTryToLeaveProtectedMode.
     */
    private void leaveProtectedMode() {
        if (!isCardReaderConnected()) {
            throw new IllegalStateException("Device not ready");
        }

        if (!(getDevice() instanceof PinPlusReaderDevice)) {
            throw new IllegalStateException("Not a PIN+ based reader");
        }

        final PinPlusReaderDevice pinPlusReaderDevice = (PinPlusReaderDevice) getDevice();
        pinPlusReaderDevice.setHasTriedToLeaveProtected(true);

        final String command = mReaderPreferencesManager.getLeaveProtectedModeCommand();
        if (command == null) {
            pinPlusReaderDevice.leaveProtectedModeUnencrypted();
        } else {
            // clear command so we do not send it again
            mReaderPreferencesManager.setLeaveProtectedModeCommand(null);
            pinPlusReaderDevice.leaveProtectedMode(command);
        }
    }

    private void scanForAirs(final ReaderParameters.Builder readerParametersBuilder) {
        // A non-null scanner means a scan and its delayed attach are still pending. A second call
        // returns without attaching, and the detection flag set by the caller stays true until
        // that pending attach finishes.
        if (mBtSmartScanner != null) {
            Log.w("scanForAirs() - scanning already in progress (probably consecutively from pressing back button and entering checkout again). Aborting.");
            return;
        }

        mBtSmartScanner = new SumUpBtSmartScanner(mBluetoothHelper, null);
        mBtSmartScanner.startScan(new BtSmartScanner.Callback() {
            @Override
            public void onScanResult(List<ScannedCardReaderDevice> list) {
                // scan results are not needed
            }
        });

        ReaderMonitoringTracking.trackScanStartedAirDetection(mAnalyticsTracker);

        // The no-argument Handler binds to the calling thread's Looper, so this has to run on a
        // thread that has one; the runnable runs there after 1000 ms.
        mHandler = new Handler();
        mRunnable = new Runnable() {
            @Override
            public void run() {
                // stop scan and attach the device
                mBtSmartScanner.stopScan(new BtSmartScanner.ScanStopListener() {
                    @Override
                    public void onScanStopped() {
                        mBtSmartScanner = null;
                        mCardReaderManager.attachPinPlusDevice(readerParametersBuilder.create());
                    }
                });
            }
        };
        mHandler.postDelayed(mRunnable, AIR_3G_READER_SCAN_BEFORE_CONNECTION_MS);
    }

    /**
     * Copies the saved address and the PIN+ variant flags (Wuble, CSR, Lite, Cless) into the
     * builder for the Bluetooth attach.
     */
    private void setPinPlusBtReaderParameters(final ReaderParameters.Builder builder) {
        builder.setAddress(mReaderPreferencesManager.getSavedReaderAddress());
        builder.setIsWubleReader(mReaderPreferencesManager.isSavedReaderPinPlusWuble());
        builder.setIsPinCSR(mReaderPreferencesManager.isSavedReaderPinPlusCSR());
        builder.setIsPinLite(mCardReaderHelper.isPinPlusLiteReaderSaved());
        builder.setIsPinCless(mCardReaderHelper.isPinPlusClessReaderSaved());
    }

    /**
     * Returns true until leaveProtectedMode has marked the device, so recovery is tried once per
     * device object.
     */
    private boolean shouldPinPlusTryToLeaveProtectedMode() {
        if (!isCardReaderConnected()) {
            throw new IllegalStateException("Device not ready");
        }

        if (!(getDevice() instanceof PinPlusReaderDevice)) {
            throw new IllegalStateException("Not a PIN+ based reader");
        }

        final PinPlusReaderDevice pinPlusReaderDevice = (PinPlusReaderDevice) getDevice();

        // do not try again if we already tried to leave protected mode
        return !pinPlusReaderDevice.hasTriedToLeaveProtectedMode();
    }

    private void stopDevice() {
        mCardReaderManager.stopDevice();
    }

    /**
     * No eligibility means nothing happens. A connected device is replayed through the attach
     * listener. Otherwise the USB power is cycled, and the cable attach runs only if
     * runUsbPowerCycle reports success.
     */
    private void wakeupReaderOverUsbForRegister() {
        if (!isUsbPowerCycleEligible()) {
            return;
        }

        if (getDevice() != null &&
                isCardReaderConnected()) {
            mDeviceAttachedListener.onDeviceAttached(getDevice());
            return;
        }

        if (mUsbPowerCycle.runUsbPowerCycle()) {
            attachUsbDevice();
        }
    }

    /**
     * Cable attach with no service UUID; the result arrives at mDeviceAttachedListener. This does
     * not set the detection flag.
     */
    public void attachUsbDevice() {
        final ReaderParameters.Builder builder = new ReaderParameters.Builder().setConnectionMode(ConnectionMode.CABLE)
                .setReaderServiceUUID(null);
        mCardReaderManager.attachPinPlusDevice(builder.create());
    }

    /**
     * The checks run in order. With no saved reader, nothing happens; a connected, awake reader
     * gets ReaderAlreadyConnectedEvent; USB Solo takes the USB path; missing Bluetooth permission
     * aborts. Otherwise the device is forgotten unless it should be kept alive, and it is then
     * woken over Bluetooth.
     */
    public void cleanAndWakePinPlusDevice() {
        if (!mCardReaderHelper.isSumUpReaderSaved()) {
            return;
        }

        if (isCardReaderConnected() && !isSleeping()) {
            mEventBusWrapper.postEvent(new ReaderAlreadyConnectedEvent());
            return;
        }

        if (isSoloReaderWithUsbSelected()) {
            wakeupReaderOverUsbForRegister();
            return;
        }

        if (!mPermissionUtils.hasBluetoothPermissions(ReaderModuleCoreState.Instance().getContext())) {
            Log.e("No permissions for bluetooth, aborting waking up");
            return;
        }

        // Readers kept alive skip forgetDevice, so detectCardReader can wake or reuse the existing
        // device instead of connecting again.
        if (!shouldKeepConnectionAlive()) {
            forgetDevice();
        }

        wakePinPlusDevice();
    }

    /**
     * Synchronized so that two callers of this method cannot interleave the check and the setting
     * of mDeviceDetectionInProgress on this instance.
     */
    public synchronized void detectCardReader(final ConnectionMode connectionMode) {
        Objects.toString(connectionMode);

        switch (connectionMode) {
            // Over cable, a connected device is replayed; otherwise attachUsbDevice runs without
            // touching the detection flag.
            case CABLE:
                if (getDevice() != null &&
                        isCardReaderConnected()) {
                    mDeviceAttachedListener.onDeviceAttached(getDevice());
                    return;
                }
                attachUsbDevice();
                break;
            case BLUETOOTH_SMART:
                // A saved reader is required for Bluetooth; callers such as
                // cleanAndWakePinPlusDevice check isSumUpReaderSaved before reaching this.
                if (!mCardReaderHelper.isSumUpReaderSaved()) {
                    throw new IllegalStateException("No reader saved, cannot start detection");
                }

                if (mDeviceDetectionInProgress) {
                    return;
                }

                // With an existing device: connected and sleeping means it is woken; connected and
                // awake means the attach is replayed; not connected means it is stopped before a
                // fresh attach. The wakeup path does not set the detection flag.
                if (getDevice() != null) {
                    if (isCardReaderConnected()) {
                        if (isSleeping()) {
                            getDevice().wakeup();
                        } else {
                            mDeviceAttachedListener.onDeviceAttached(getDevice());
                        }
                        return;
                    }
                    stopDevice();
                }

                // Set before the attach request and cleared by onReady, the reuse path, the
                // invalid-type branch or forgetDevice.
                mDeviceDetectionInProgress = true;
                final ReaderParameters.Builder builder = new ReaderParameters.Builder().setConnectionMode(connectionMode)
                        .setReaderServiceUUID(mReaderPreferencesManager.getSavedReaderServiceUUID());
                builder.setBluetoothName(mReaderPreferencesManager.getSavedReaderName());

                // The saved reader family picks the parameters: the PIN+ family gets its variant
                // flags, while the Air/Solo/3G family gets its address and, unless the feature
                // flag is on, a short scan first. In this branch connectionMode is always
                // BLUETOOTH_SMART, so the second condition always holds here.
                if (mCardReaderHelper.isPinPlusFamilyReaderSaved()) {
                    setPinPlusBtReaderParameters(builder);
                } else if (mCardReaderHelper.isAirOrSoloOr3gFamilyReaderSaved()) {
                    builder.setAddress(mReaderPreferencesManager.getSavedReaderAddress());
                    if (!FeatureUtils.isFeatureEnabled("sumup_reader_module_feature_no_scan_before_reconnect")
                            && connectionMode == ConnectionMode.BLUETOOTH_SMART) {
                        // scan briefly before connecting
                        scanForAirs(builder);
                        return;
                    }
                } else {
                    // For an unknown saved type, the type and UUID are logged as an exception and
                    // the flag is cleared so later attempts are not blocked; no event is posted.
                    final String s = LogMessageBuilder.withMessage("Invalid saved reader type: ")
                            .append(mReaderPreferencesManager.getSavedReaderType())
                            .append(", with service UUID: ")
                            .append(mReaderPreferencesManager.getSavedReaderServiceUUID())
                            .toString();
                    mObservabilityAdapter.logException(s);
                    mDeviceDetectionInProgress = false;
                    return;
                }

                mCardReaderManager.attachPinPlusDevice(builder.create());
                break;
            // An unexpected mode is only logged; no event is posted and no state changes.
            default:
                mObservabilityAdapter.logException("Invalid Reader connection mode: " + connectionMode);
        }
    }

    public void disconnect() {
        mCardReaderManager.disconnectDevice();
    }

    /**
     * Returns false when not connected, throws when the connected device is not a
     * PinPlusReaderDevice, and otherwise returns the device's own result. enterProtectedMode
     * follows the same pattern.
     */
    public boolean displayLiveCart(String productsHeader, String totalHeader, List<LiveCartRow> liveCartRows) {
        if (isCardReaderConnected()) {

            if (!(getDevice() instanceof PinPlusReaderDevice)) {
                throw new IllegalStateException("" + this.getDevice() + "isn't an instance of PinPlusReaderDevice");
            }

            PinPlusReaderDevice pinPlusReaderDevice = (PinPlusReaderDevice) getDevice();
            return pinPlusReaderDevice.displayLiveCart(productsHeader, totalHeader, liveCartRows);
        }
        return false;
    }

    public boolean enterProtectedMode() {
        if (isCardReaderConnected()) {

            if (!(getDevice() instanceof PinPlusReaderDevice)) {
                throw new IllegalStateException("" + this.getDevice() + "isn't an instance of PinPlusReaderDevice");
            }

            PinPlusReaderDevice pinPlusReaderDevice = (PinPlusReaderDevice) getDevice();
            return pinPlusReaderDevice.enterProtectedMode();
        }
        return false;
    }

    /**
     * The device is stopped first. Clearing the listener makes the next attach start a fresh
     * device instead of replaying onReady, and both flags are reset. Any pending scan and
     * mCurrentDeviceInfo are left alone; reset handles the scan.
     */
    public void forgetDevice() {
        stopDevice();
        mDeviceListener = null;
        mDeviceDetectionInProgress = false;
        mWasShutDownCommandSend = false;
    }

    public CardReaderDeviceInfo getCurrentDeviceInfo() {
        return mCurrentDeviceInfo;
    }

    public CardReaderDevice getDevice() {
        return mCardReaderManager.getDevice();
    }

    /**
     * Called when a session ends: readers chosen by shouldKeepConnectionAlive stay connected, and
     * all others are forgotten.
     */
    public void handleEndOfSession() {
        Log.dAndCrashTracker("handleEndOfSession() called");

        if (shouldKeepConnectionAlive()) {
            Log.dAndCrashTracker("Keeping connection alive despite the end of the session, returning");
            return;
        }

        forgetDevice();
    }

    /**
     * All three must hold: the device exists, reports ready and reports connected. Each check
     * fetches the device from the manager again.
     */
    public boolean isCardReaderConnected() {
        if (getDevice() == null) {
            return false;
        }
        if (!getDevice().isReady()) {
            return false;
        }
        if (!getDevice().isConnected()) {
            return false;
        }
        return true;
    }

    public boolean isDetectionInProgress() {
        return mDeviceDetectionInProgress;
    }

    public boolean isSoloReaderWithUsbSelected() {
        return mCardReaderHelper.isSoloReaderSavedWithUsbSelected();
    }

    public boolean isTipOnCardReaderCalledForSDK() {
        return mTipOnCardReaderForSDK;
    }

    public boolean isTipOnDeviceAvailable() {
        return mTipOnCardReaderHelper.isTipOnDeviceAvailable();
    }

    public void onAppLosingFocus() {
        forgetDevice();
    }

    /**
     * With ThreadMode.ASYNC, the event bus calls this on a background thread, not the poster's. It
     * adds the reader model name under the same tag key that onDeviceInfoReceived fills with the
     * saved reader name.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onObservabilityReaderCoreLogEvent(ObservabilityReaderCoreLogEvent event) {
        Map<String, String> tags = event.getTags();
        tags.put("bt_sumup_reader_name", mCardReaderHelper.getReaderModelName());
        mObservabilityAdapter.logEvent(event.getMessage(), tags);
    }

    public void powerOffReader() {
        // If no device is connected, the flag stays false and processMessages only logs and
        // returns false, so nothing is torn down later.
        mWasShutDownCommandSend = isCardReaderConnected();
        processMessages(Collections.singletonList(PINPLUS_DEVICE_POWER_OFF_COMMAND), Collections.singletonList(PINPLUS_DEVICE_POWER_OFF_TIMEOUT_MS));
    }

    /**
     * Utils.merge combines the message list and the timeout list into CommandWithTimeout entries.
     * When not connected, it logs and returns false without sending.
     */
    public boolean processMessages(List<String> messages, List<Integer> timeouts) {
        if (isCardReaderConnected()) {

            if (!(getDevice() instanceof PinPlusReaderDevice)) {
                throw new IllegalStateException("" + this.getDevice() + "isn't an instance of PinPlusReaderDevice");
            }

            PinPlusReaderDevice pinPlusReaderDevice = (PinPlusReaderDevice) getDevice();
            List<CommandWithTimeout> commands = Utils.merge(messages, timeouts);
            return pinPlusReaderDevice.processMessages(commands);
        }
        Log.e("Device not ready");
        return false;
    }

    /**
     * Forgets the device, cancels a pending delayed attach, stops any running scan with a listener
     * that does nothing, and drops the scanner right away so scanForAirs can start again.
     */
    public void reset() {
        forgetDevice();
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        if (mBtSmartScanner != null) {
            mBtSmartScanner.stopScan(new BtSmartScanner.ScanStopListener() {
                @Override
                public void onScanStopped() {
                }
            });
            mBtSmartScanner = null;
        }
    }

    public void setTipOnCardReaderForSDK(boolean value) {
        mTipOnCardReaderForSDK = value;
    }

    /**
     * True for Air or Solo family readers; cleanAndWakePinPlusDevice and handleEndOfSession use it
     * to skip forgetDevice.
     */
    public boolean shouldKeepConnectionAlive() {
        return mCardReaderHelper.isAirReaderSaved()
                || mCardReaderHelper.isSoloFamilyReaderSaved();
    }

    public void showDefaultMessageOnPinPlusDevice() {
        // Sends one command with a 5000 ms timeout and ignores whether it was sent.
        processMessages(Collections.singletonList(PINPLUS_SHOW_DEFAULT_MESSAGE), Collections.singletonList(PINPLUS_DEVICE_POWER_OFF_TIMEOUT_MS));
    }

    /**
     * True only means the request reached a connected PinPlusReaderDevice; the outcome is posted
     * as WaitForCardResultEvent when the device calls onWaitingForCardResultPinPlus.
     */
    public boolean waitForCard() {
        if (isCardReaderConnected()) {

            if (!(getDevice() instanceof PinPlusReaderDevice)) {
                throw new IllegalStateException("" + this.getDevice() + "isn't an instance of PinPlusReaderDevice");
            }

            PinPlusReaderDevice pinPlusReaderDevice = (PinPlusReaderDevice) getDevice();
            pinPlusReaderDevice.waitForCard();
            return true;
        }
        return false;
    }

    public void wakePinPlusDevice() {
        // Bluetooth detection starts only when the saved reader wakes on Bluetooth, Bluetooth is
        // on and the device supports BLE; otherwise nothing happens and no event is posted.
        if (mCardReaderHelper.isWakeOnBtReader(mReaderPreferencesManager)
                && mBluetoothHelper.isBluetoothEnabled()
                && mBluetoothHelper.isBTLECapable()) {
            detectCardReader(ConnectionMode.BLUETOOTH_SMART);
        }
    }
}
