/*
 * Runs the setup of a card reader as a shared singleton. startDeviceScan checks the connection: a
 * Bluetooth Smart scan waits for a location-services check, and a cable scan needs a connected USB
 * device. startCardReaderDetection subscribes to the event bus and asks ReaderCoreManager to
 * detect the reader. The reader events then arrive in order: ready, then device info, then for
 * some PIN+ devices a response. Each attempt ends in reportConnectionResult, which unregisters and
 * posts a sticky CardReaderConnectionResultEvent; a non-cable detection error gets one retry
 * first. Separate fields track the troubleshooting state (rescan count, step, selected reader),
 * which showTroubleshooting publishes through LiveData.
 */
package com.fenvevo.merchant.reader.controllers;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.lifecycle.LiveData;

import com.fenvevo.analyticskit.Analytics;
import com.fenvevo.android.logging.Log;
import com.fenvevo.base.common.eventbus.EventBusWrapper;
import com.fenvevo.base.common.location.LocationManager;
import com.fenvevo.base.common.util.SingleLiveEvent;
import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.bluetooth.ScannedCardReaderDevice;
import com.fenvevo.merchant.reader.cardreader.ReaderCoreManager;
import com.fenvevo.merchant.reader.cardreader.events.CardReaderDeviceInfoEvent;
import com.fenvevo.merchant.reader.cardreader.events.CardReaderErrorEvent;
import com.fenvevo.merchant.reader.cardreader.events.CardReaderNotFoundEvent;
import com.fenvevo.merchant.reader.cardreader.events.CardReaderReadyEvent;
import com.fenvevo.merchant.reader.events.CardReaderConnectionResultEvent;
import com.fenvevo.merchant.reader.events.CardReaderResponseEvent;
import com.fenvevo.merchant.reader.events.CardReaderResultEvent;
import com.fenvevo.merchant.reader.events.PinPlusConnectionRetryEvent;
import com.fenvevo.merchant.reader.events.UsbConnectionFailedEvent;
import com.fenvevo.merchant.reader.helpers.BluetoothHelper;
import com.fenvevo.merchant.reader.helpers.CardReaderHelper;
import com.fenvevo.merchant.reader.helpers.ReaderQualityIndicatorEventHandler;
import com.fenvevo.merchant.reader.helpers.SoloUsbIdentifier;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.models.Reader;
import com.fenvevo.merchant.reader.models.ReaderConfigurationModel;
import com.fenvevo.merchant.reader.monitoring.reader.ReaderObservabilityAdapterApi;
import com.fenvevo.merchant.reader.tracking.ReaderFirmwareUpdateTracking;
import com.fenvevo.merchant.reader.tracking.ReaderMonitoringTracking;
import com.fenvevo.merchant.reader.troubleshooting.model.TroubleshootedReader;
import com.fenvevo.merchant.reader.troubleshooting.model.TroubleshootingCaller;
import com.fenvevo.merchant.reader.troubleshooting.model.TroubleshootingData;
import com.fenvevo.merchant.reader.troubleshooting.model.TroubleshootingStep;
import com.fenvevo.merchant.reader.troubleshooting.usecase.GetNextTroubleshootingStepUseCase;
import com.fenvevo.reader.core.Devices.CardReaderDevice;
import com.fenvevo.reader.core.Devices.PinPlusReaderDevice;
import com.fenvevo.reader.core.model.CardReaderDeviceInfo;
import com.fenvevo.reader.core.model.ConnectionMode;
import com.fenvevo.reader.core.pinplus.model.CardReaderParseErrorException;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Singleton
public class CardReaderSetupController {

    /**
     * 15 seconds, i.e. 15000 ms; if the location status callback has not removed the pending
     * timeout message by then, mLocationTimeoutHandler ends the attempt with LOCATION_DISABLED.
     */
    private static final long LOCATION_STATUS_RESPONSE_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(15);

    /**
     * The what-code used for timeout messages on both handlers; unregister removes messages with
     * this code from each of them.
     */
    private static final int TIMEOUT_MESSAGE = 0;

    /**
     * With a value of 1, the first rescan click already switches the button label (count 1 >= 1),
     * but isMaxRescanCountReached only turns true from the second click on (count 2 > 1).
     */
    private static final int MAX_RESCAN_ATTEMPT_BEFORE_TROUBLESHOOTING = 1;

    private final ReaderConfigurationModel mReaderConfigurationModel;
    private final CardReaderHelper mCardReaderHelper;
    private final ReaderPreferencesManager mReaderPreferencesManager;
    private final ReaderQualityIndicatorEventHandler mQualityEventHandler;
    private final LocationManager mLocationManager;
    private final UsbDiscoveryController mUsbDiscoveryController;
    private final Analytics mAnalyticsTracker;
    private final ReaderObservabilityAdapterApi mObservabilityAdapter;
    private final CardReaderBTSmartDiscoveryController mCardReaderBTSmartDiscoveryController;
    private final GetNextTroubleshootingStepUseCase mGetNextTroubleshootingStepUseCase;
    private final EventBusWrapper mEventBusWrapper;
    private final SoloUsbIdentifier mSoloUsbIdentifier;
    private final ReaderFirmwareUpdateTracking mReaderFirmwareUpdateTracking;

    public BluetoothHelper mBluetoothHelper;
    public ReaderCoreManager mReaderCoreManager;
    /**
     * Set only by onCardReaderReady and cleared by handleEndOfSession and onBtSmartDeviceSelected;
     * onCardReaderDeviceInfo reads from it, and onCardReaderError treats null as an event outside
     * a live attempt.
     */
    public PinPlusReaderDevice mPinPlusReaderDevice;
    private ConnectionMode mConnectionMode;
    /**
     * Cleared at the start of every scan and filled from the device in onCardReaderDeviceInfo;
     * isDeviceFound and the success path of onCardReaderResponse depend on it.
     */
    private CardReaderDeviceInfo mCardReaderDeviceInfo;
    /**
     * Held weakly so this singleton does not keep a finished Activity reachable; startDeviceScan
     * passes the referent (possibly null) to the location check.
     */
    private WeakReference<Activity> mActivityReference;
    /**
     * Set when the reader reports error code 10; while true, onDetectionError gives up instead of
     * retrying. It is cleared whenever a result is reported.
     */
    private boolean mIsDeviceInfoInvalid;
    /**
     * Stays null until onBtSmartDeviceSelected sets it, so callers of isPinPlusLiteSelected must
     * handle a null value.
     */
    private Boolean mIsPinPlusLiteSelected;
    /**
     * Set when a Bluetooth Smart device is picked and cleared by forgetSelectedReaderType; only
     * isAirTroubleshootingEnabled reads it.
     */
    private Reader.Type mSelectedReaderType;

    /**
     * Flag that indicates whether a retry for detection has already been done.
     * Used once to recover from a corrupted state.
     */
    private boolean mHasRetriedDetection;

    /**
     * Handles detection of the card reader.
     */
    private final Handler mDetectionTimeoutHandler = new Handler(Looper.getMainLooper()) {
        // Runnables posted to this handler run as message callbacks and never reach handleMessage;
        // only a plain message delivered here ends the attempt as a generic FAILURE.
        @Override
        public void handleMessage(Message msg) {
            reportFailure(CardReaderResultEvent.Result.FAILURE);
        }
    };

    /**
     * Handles time out when waiting for valid location information.
     */
    private final Handler mLocationTimeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Reached when the 15-second TIMEOUT_MESSAGE is still queued because no location
            // status arrived; the late status callback then finds no message and does nothing.
            reportFailure(CardReaderResultEvent.Result.LOCATION_DISABLED);
        }
    };

    /**
     * String resource for the left button of the discovery screen; onRescanBtnClicked switches it
     * to the not-my-reader label, and resetTroubleshootingFlow sets it back.
     */
    private int mDiscoveryLeftButtonStringId = R.string.sumup_btn_rescan;
    private int mRescanCount;
    /**
     * Exposed read-only through getShowTroubleshooting; showTroubleshooting posts a new
     * TroubleshootingData built from the three fields below.
     */
    private SingleLiveEvent<TroubleshootingData> mShowTroubleshooting = new SingleLiveEvent<>();
    /**
     * Advances through GetNextTroubleshootingStepUseCase when the troubleshooting screen returns;
     * selecting a new reader sets it to READER_NOT_FOUND, and a reset sets it back to
     * READER_SELECTION.
     */
    private TroubleshootingStep mTroubleshootingStep = TroubleshootingStep.READER_SELECTION;
    /**
     * Never reassigned in this class, so every TroubleshootingData posted here names SETUP as its
     * caller.
     */
    private TroubleshootingCaller mTroubleshootingCaller = TroubleshootingCaller.SETUP;
    private TroubleshootedReader mSelectedTroubleshootedReader;

    @Inject
    public CardReaderSetupController(final BluetoothHelper bluetoothHelper,
            final ReaderCoreManager readerCoreManager,
            final ReaderConfigurationModel readerConfigurationModel,
            final CardReaderHelper cardReaderHelper,
            final ReaderPreferencesManager readerPreferencesManager,
            final ReaderQualityIndicatorEventHandler qualityEventHandler,
            final LocationManager locationManager,
            final UsbDiscoveryController usbDiscoveryController,
            final Analytics analyticsTracker,
            final ReaderObservabilityAdapterApi observabilityAdapter,
            final CardReaderBTSmartDiscoveryController cardReaderBTSmartDiscoveryController,
            final GetNextTroubleshootingStepUseCase getNextTroubleshootingStepUseCase,
            final EventBusWrapper eventBusWrapper,
            final SoloUsbIdentifier soloUsbIdentifier,
            final ReaderFirmwareUpdateTracking readerFirmwareUpdateTracking) {
        mBluetoothHelper = bluetoothHelper;
        mReaderCoreManager = readerCoreManager;
        mReaderConfigurationModel = readerConfigurationModel;
        mCardReaderHelper = cardReaderHelper;
        mReaderPreferencesManager = readerPreferencesManager;
        mQualityEventHandler = qualityEventHandler;
        mLocationManager = locationManager;
        mUsbDiscoveryController = usbDiscoveryController;
        mAnalyticsTracker = analyticsTracker;
        mObservabilityAdapter = observabilityAdapter;
        mCardReaderBTSmartDiscoveryController = cardReaderBTSmartDiscoveryController;
        mGetNextTroubleshootingStepUseCase = getNextTroubleshootingStepUseCase;
        mEventBusWrapper = eventBusWrapper;
        mSoloUsbIdentifier = soloUsbIdentifier;
        mReaderFirmwareUpdateTracking = readerFirmwareUpdateTracking;
    }

    /**
     * Closes the quality indicator opened by startDeviceScan with a success or a failure tag,
     * chosen by result.isSuccess().
     */
    private void finishQualityIndicatorEvent(
            final CardReaderResultEvent.Result result) {
        if (result.isSuccess()) {
            mQualityEventHandler.finishAndSend(
                    "pinplus#setup#success");
        } else {
            mQualityEventHandler.finishAndSend(
                    "pinplus#setup#failure");
        }
    }

    /**
     * Picking a reader means it was found by the scan, so troubleshooting for it starts at the
     * READER_NOT_FOUND step rather than at reader selection.
     */
    private void initTroubleshootingDataForSelectedReader(
            final TroubleshootedReader troubleshootedReader) {
        mTroubleshootingStep = TroubleshootingStep.READER_NOT_FOUND;

        mSelectedTroubleshootedReader = troubleshootedReader;
    }

    private boolean isDeviceFound() {
        return mCardReaderDeviceInfo != null;
    }

    /**
     * Compares by equals, so picking the same reader type with the same serial suffix again counts
     * as the same reader.
     */
    private boolean isSelectedReaderDifferentOrNull(final TroubleshootedReader newSelectedReader) {
        return mSelectedTroubleshootedReader == null || !mSelectedTroubleshootedReader.equals(
                newSelectedReader);
    }

    /**
     * A cable failure ends the attempt at once with USB_NOT_RESPONDING. Any other mode gets one
     * retry: a first not-found reports a retry, then a second one reports FAILURE. Error code 10
     * sets mIsDeviceInfoInvalid and skips the retry entirely.
     */
    private void onDetectionError() {
        Log.e("onDetectionError()");
        if (mConnectionMode == ConnectionMode.CABLE) {
            reportFailure(CardReaderResultEvent.Result.USB_NOT_RESPONDING);
            return;
        }

        if (!mHasRetriedDetection && !mIsDeviceInfoInvalid) {
            // reportRetry unregisters, and startCardReaderDetection below registers again, so the
            // retry runs with a fresh subscription.
            reportRetry();
            mHasRetriedDetection = true;
            finishQualityIndicatorEvent(CardReaderResultEvent.Result.FAILURE);

            // Begin detection again
            mDetectionTimeoutHandler.removeCallbacksAndMessages(null);
            // The handler was just cleared of pending runnables, so a discovery-cancel or detect
            // step scheduled by the first attempt cannot run alongside this restart.
            startCardReaderDetection(mConnectionMode);
        } else {
            Log.e("Retried already, giving up");
            // Both flags are reset before the failure so the next scan starts with a full retry
            // allowance.
            mHasRetriedDetection = false;
            mIsDeviceInfoInvalid = false;
            reportFailure(CardReaderResultEvent.Result.FAILURE);
        }
    }

    /**
     * The reader key is the reader type plus the serial suffix taken from the advertised name; the
     * flow is reset only for a different reader, so picking the same reader again keeps its
     * troubleshooting progress.
     */
    private void prepareTroubleshootingForSelectedReader(final ScannedCardReaderDevice device) {
        final TroubleshootedReader newSelectedReader = new TroubleshootedReader(
                device.getReaderType(),
                com.fenvevo.reader.core.CardReaderHelper.getSerialSuffix(device.getName()));

        if (isSelectedReaderDifferentOrNull(newSelectedReader)) {
            resetTroubleshootingFlow();

            initTroubleshootingDataForSelectedReader(newSelectedReader);
        }
    }

    /**
     * Repeated registration (for example a detection started while already subscribed) raises
     * EventBusException, which is only logged, so callers need not track the subscription state.
     */
    private void register() {
        try {
            mEventBusWrapper.register(this);
        } catch (EventBusException e) {
            Log.w("PinPlusSetupController already registered on bus");
        }
    }

    /**
     * Unregistering first stops further reader events from reaching a finished attempt. The result
     * is posted sticky, so a subscriber that registers later still gets the latest result, and
     * deviceInfo is null for failures.
     */
    private void reportConnectionResult(final CardReaderResultEvent.Result result,
            final CardReaderDeviceInfo deviceInfo) {
        unregister();

        // The attempt is over, so the next setup attempt starts with a fresh retry allowance.
        mHasRetriedDetection = false;
        mIsDeviceInfoInvalid = false;

        mEventBusWrapper.postStickyEvent(new CardReaderConnectionResultEvent(result, deviceInfo));
        finishQualityIndicatorEvent(result);
    }

    /**
     * Drops the device session before posting, so a failure result never leaves
     * mPinPlusReaderDevice pointing at the old device.
     */
    private void reportFailure(final CardReaderResultEvent.Result result) {
        Log.dAndCrashTracker("reportFailure() called with: result = [" + result + "]");
        handleEndOfSession();
        reportConnectionResult(result, null);
    }

    /**
     * unregister also cancels both pending timeout messages; the retry event is posted as a normal
     * (non-sticky) event.
     */
    private void reportRetry() {
        unregister();

        mEventBusWrapper.postEvent(new PinPlusConnectionRetryEvent());
    }

    /**
     * Called when a different reader is picked, when troubleshooting completes and from onDestroy,
     * so counts and labels never carry over to another reader.
     */
    private void resetTroubleshootingFlow() {
        mRescanCount = 0;
        mDiscoveryLeftButtonStringId = R.string.sumup_btn_rescan;

        // we have to reset troubleshooting properties for clearing selected reader and flow step
        mSelectedTroubleshootedReader = null;
        mTroubleshootingStep = TroubleshootingStep.READER_SELECTION;
    }

    /**
     * For Bluetooth readers, BT discovery is started and cancelled after a second, then the
     * Card Reader detection starts half a second later.
     *
     * @param mode The connectionMode where we want to start detecting.
     */
    private void startCardReaderDetection(final ConnectionMode mode) {
        // Registration comes before detection is triggered, so no reader event from this detection
        // can arrive while the controller is unsubscribed.
        register();

        if (mCardReaderHelper.isAirOrSoloOr3gFamilyReaderSaved()) {
            // For Air, Solo or 3G family readers the timeline is: discovery starts now, it is
            // cancelled at 1000 ms, and detectCardReader runs at about 1500 ms. Both steps are
            // queued on mDetectionTimeoutHandler, so removeCallbacksAndMessages(null) can cancel
            // them.
            mDetectionTimeoutHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mBluetoothHelper.cancelDiscovery();

                    mDetectionTimeoutHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mReaderCoreManager.detectCardReader(mode);
                        }
                    }, 500);
                }
            }, 1000);
            // Discovery starts right after the first step is queued; the 1000 ms delay is counted
            // from the posting.
            mBluetoothHelper.startDiscovery(); // start BT discovery
        } else {
            // Other saved readers skip the Bluetooth discovery cycle and are detected at once.
            mReaderCoreManager.detectCardReader(mode);
        }
    }

    public void abortBtScan(final CardReaderBTSmartDiscoveryController.ScanAbortListener scanAbortListener) {
        mCardReaderBTSmartDiscoveryController.abortScan(scanAbortListener);
    }

    public void forgetSelectedReaderType() {
        mSelectedReaderType = null;
    }

    /**
     * Null until device info has been read in the current scan, since startDeviceScan clears it.
     */
    public CardReaderDeviceInfo getCardReaderDeviceInfo() {
        return mCardReaderDeviceInfo;
    }

    public ConnectionMode getConnectionMode() {
        return mConnectionMode;
    }

    public int getDiscoveryLeftButtonStringId() {
        return mDiscoveryLeftButtonStringId;
    }

    public LiveData<TroubleshootingData> getShowTroubleshooting() {
        return mShowTroubleshooting;
    }

    /**
     * Public because reportFailure and outside callers both end the session this way; it also
     * drops the reference to the PIN+ device.
     */
    public void handleEndOfSession() {
        mReaderCoreManager.handleEndOfSession();

        mPinPlusReaderDevice = null;
    }

    /**
     * mSelectedReaderType is only set by onBtSmartDeviceSelected, so this stays false until a
     * Bluetooth Smart reader has been picked.
     */
    public boolean isAirTroubleshootingEnabled() {
        // Troubleshooting is enabled when AIR is saved as a reader and also selected.
        return mCardReaderHelper.isAirReaderSaved()
                && mSelectedReaderType == Reader.Type.AIR;
    }

    public boolean isMaxRescanCountReached() {
        return mRescanCount > MAX_RESCAN_ATTEMPT_BEFORE_TROUBLESHOOTING;
    }

    public Boolean isPinPlusLiteSelected() {
        return mIsPinPlusLiteSelected;
    }

    /**
     * The troubleshooting state is updated before the reader is saved. The reader is saved with
     * BLUETOOTH_SMART as its mode, and detection then runs in that mode whatever mConnectionMode
     * holds.
     */
    public void onBtSmartDeviceSelected(final ScannedCardReaderDevice device) {
        mIsPinPlusLiteSelected = false;

        prepareTroubleshootingForSelectedReader(device);

        mSelectedReaderType = device.getReaderType();
        final Reader reader = new Reader(
                device.getReaderType(),
                device.getAddress(),
                device.getName(),
                device.getServiceUUID(),
                ConnectionMode.BLUETOOTH_SMART);
        mReaderPreferencesManager.setReader(reader);

        // null is kept until the ReaderCore notifies about the connection success
        mPinPlusReaderDevice = null;
        startCardReaderDetection(ConnectionMode.BLUETOOTH_SMART); // trigger Card Reader detection
    }

    /**
     * Depends on onCardReaderReady having stored the device, because the event itself is ignored
     * and the info is read from mPinPlusReaderDevice. The firmware versions and the serial number
     * are persisted before any result is reported.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCardReaderDeviceInfo(final CardReaderDeviceInfoEvent ignored) {
        try {
            // A cable reader has no address or name, so only its type and mode are saved.
            if (mConnectionMode == ConnectionMode.CABLE) {
                // a cable connection is saved as a SOLO reader
                mReaderPreferencesManager.setReader(
                        new Reader(Reader.Type.SOLO, null, null, null, ConnectionMode.CABLE));
            }
            mCardReaderDeviceInfo = mPinPlusReaderDevice.getDeviceInfo();

            mReaderPreferencesManager.setSavedReaderMainSoftwareVersion(
                    mCardReaderDeviceInfo.getFirmwareVersionString());
            mReaderPreferencesManager.setSavedReaderBluetoothSoftwareVersion(
                    mCardReaderDeviceInfo.getBluetoothFirmwareVersion());
            mReaderPreferencesManager.setDeviceSerialNumber(
                    mCardReaderDeviceInfo.getSerialNumber());
            // A firmware update flagged as successful in preferences is confirmed here, once the
            // reader reports its versions again.
            if (mReaderPreferencesManager.getIsFirmwareUpdateSuccessful()) {
                mReaderFirmwareUpdateTracking.recordEvent(ReaderFirmwareUpdateTracking.State.SUCCESS);
            }
        } catch (CardReaderParseErrorException e) {
            // A parse failure ends the attempt without the retry that onDetectionError offers.
            Log.e("Error parsing device, probably in protected mode");
            reportFailure(CardReaderResultEvent.Result.FAILURE);
            return;
        }

        // For a PIN+ family reader that is not a born device, a message is shown on the device and
        // no result is posted yet. The controller stays registered, and the later
        // CardReaderResponseEvent reports the result.
        if (mCardReaderHelper.isPinPlusFamilyReaderSaved()) {
            final boolean isBornDevice = mPinPlusReaderDevice.getPinPlusDeviceInfo()
                    .isBornDevice();

            if (isBornDevice) {
                reportConnectionResult(CardReaderResultEvent.Result.SUCCESS, mCardReaderDeviceInfo);
            } else {
                mReaderCoreManager.showDefaultMessageOnPinPlusDevice();
            }
        } else {
            reportConnectionResult(CardReaderResultEvent.Result.SUCCESS, mCardReaderDeviceInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCardReaderError(final CardReaderErrorEvent event) {
        // An error before onCardReaderReady stored a device fails the attempt at once, bypassing
        // the retry.
        if (mPinPlusReaderDevice == null) {
            Log.e("Unexpected event" + event);
            reportFailure(CardReaderResultEvent.Result.FAILURE);
            return;
        }

        // Error code 10 = invalid DeviceInfo; no further retry is done and the event is logged.
        if (event.getReaderError().getErrorCode() == 10) {
            // Marking the device info invalid makes the onDetectionError call below give up
            // instead of retrying.
            mIsDeviceInfoInvalid = true;

            final HashMap<String, String> tags = new HashMap<>();
            // The event is tagged with the saved reader type so invalid device info can be grouped
            // by model.
            tags.put("reader_type", mReaderPreferencesManager.getSavedReaderType().name());
            mObservabilityAdapter.logEvent("invalid_device_info", tags);
        }

        // Handled like a detection failure
        onDetectionError();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCardReaderNotFound(final CardReaderNotFoundEvent ignored) {
        // A not-found reader goes through the same retry-once logic as a reader error.
        onDetectionError();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCardReaderReady(final CardReaderReadyEvent event) {
        // Only a PIN+ device can carry on with setup; any other device type fails the attempt.
        final CardReaderDevice device = event.getDevice();
        if (device instanceof PinPlusReaderDevice) {
            mPinPlusReaderDevice = (PinPlusReaderDevice) device;
            // The device info is read later, in onCardReaderDeviceInfo, from this stored device.
            mPinPlusReaderDevice.deviceInfo(); // trigger DeviceInfo retrieval
        } else {
            Log.e("Not a PIN+ device");
            reportFailure(CardReaderResultEvent.Result.FAILURE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCardReaderResponse(final CardReaderResponseEvent ignored) {
        // Success needs device info from this scan; a response with no stored info fails the
        // attempt.
        if (isDeviceFound()) {
            // done receiving the device info for the paired PIN+ device
            reportConnectionResult(CardReaderResultEvent.Result.SUCCESS, mCardReaderDeviceInfo);
        } else {
            reportFailure(CardReaderResultEvent.Result.FAILURE);
        }
    }

    public void onConnectionAttemptFailed() {
        // Posts the current troubleshooting snapshot, the same as after an empty scan.
        showTroubleshooting();
    }

    public void onDestroy() {
        // Only the troubleshooting state is reset; the connection mode, the device info and the
        // event-bus subscription are left as they are.
        resetTroubleshootingFlow();
    }

    public void onEmptyScanResult() {
        showTroubleshooting();
    }

    public void onReaderTroubleshootingActivityResult(final Intent returnIntent) {
        // A returned intent replaces the selected reader with its extra, which is null when the
        // extra is absent. A completed flow resets everything, while any other result advances the
        // step for the current reader.
        if (returnIntent != null) {
            mSelectedTroubleshootedReader
                    = (TroubleshootedReader) returnIntent.getSerializableExtra(
                    "EXTRA_TROUBLESHOOTED_READER");
            final boolean isFlowCompleted = returnIntent.getBooleanExtra(
                    "EXTRA_TROUBLESHOOTING_FLOW_COMPLETED", false);

            if (isFlowCompleted) {
                resetTroubleshootingFlow();
                return;
            }
        }

        // A null intent keeps the previously selected reader, so the step still advances if one
        // was set.
        if (mSelectedTroubleshootedReader != null) {
            // We need to show the troubleshooting flow for selected reader
            mTroubleshootingStep = mGetNextTroubleshootingStepUseCase
                    .invoke(mTroubleshootingStep);
        }
    }

    public void onRescanBtnClicked() {
        // With the limit of 1, the first click sets the count to 1 and switches the label to
        // not-my-reader; a reset brings back the rescan label.
        mRescanCount++;

        if (mRescanCount >= MAX_RESCAN_ATTEMPT_BEFORE_TROUBLESHOOTING) {
            mDiscoveryLeftButtonStringId = R.string.sumup_btn_not_my_reader;
        } else {
            mDiscoveryLeftButtonStringId = R.string.sumup_btn_rescan;
        }
    }

    public void onUsbInterfaceSelected() {
        // A USB interface choice hands off to UsbDiscoveryController instead of running detection
        // here.
        mUsbDiscoveryController.discover();
    }

    public void setActivityReference(final Activity activity) {
        mActivityReference = new WeakReference<>(activity);
    }

    public void setConnectionMode(final ConnectionMode connectionMode) {
        // Must be set before reader events arrive, since onDetectionError and
        // onCardReaderDeviceInfo branch on this value.
        mConnectionMode = connectionMode;
    }

    public void showTroubleshooting() {
        // postValue can be called from any thread, and LiveData delivers the value on the main
        // thread; the step, caller and reader are captured as they are at this moment.
        mShowTroubleshooting.postValue(new TroubleshootingData(
                mTroubleshootingStep,
                mTroubleshootingCaller,
                mSelectedTroubleshootedReader)
        );
    }

    /**
     * For a Bluetooth Smart connection, checks that location services are enabled and then
     * starts the BT scan. For a cable connection, starts the card reader detection if a USB
     * device is connected. A scan for a known reader starts the detection directly.
     *
     * @param connectionMode The connectionMode where we want to start detecting.
     */
    public void startDeviceScan(final ConnectionMode connectionMode, final boolean scanForKnow) {
        // Every scan starts from a clean state: the previous device is forgotten, a new quality
        // indicator is opened and old device info is cleared.
        mReaderCoreManager.forgetDevice(); // de-init underlying communication
        mQualityEventHandler.start(); // track for quality indicator event

        mCardReaderDeviceInfo = null;

        // A scan for a known reader skips both the location check and the USB check and goes
        // straight to detection.
        if (scanForKnow) {
            startCardReaderDetection(connectionMode);
        } else {
            switch (connectionMode) {
                case BLUETOOTH_SMART:
                    // wait for a reply from the checker before going on
                    mLocationTimeoutHandler.sendEmptyMessageDelayed(TIMEOUT_MESSAGE,
                            LOCATION_STATUS_RESPONSE_TIMEOUT_MS);

                    // The activity is null if no reference was set or if it has been collected; it
                    // is passed to the location check as it is.
                    final Activity activity =
                            mActivityReference != null ? mActivityReference.get() : null;
                    mLocationTimeoutHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mLocationManager.areLocationServicesEnabled(
                                    new LocationManager.LocationStatusListener() {
                                        @Override
                                        public void onStatus(final boolean enabled,
                                                final boolean permissionsMissing) {
                                            // turn off the timeout only if not triggered
                                            if (mLocationTimeoutHandler.hasMessages(TIMEOUT_MESSAGE)) {
                                                mLocationTimeoutHandler.removeMessages(
                                                        TIMEOUT_MESSAGE);

                                                // location services disabled: abort
                                                if (!enabled) {
                                                    reportFailure(
                                                            CardReaderResultEvent.Result.LOCATION_DISABLED);
                                                } else {
                                                    // continue cardreader detection
                                                    mCardReaderBTSmartDiscoveryController.startScan();
                                                    ReaderMonitoringTracking.trackScanStartedSetup(mAnalyticsTracker);
                                                }
                                            }
                                        }
                                    }, activity);
                        }
                    });
                    break;
                case CABLE:
                    if (mSoloUsbIdentifier.isAnyUsbDeviceConnected()) {
                        startCardReaderDetection(connectionMode);
                    } else {
                        // Without a USB device no detection starts and no connection result is
                        // posted, only the USB failure event.
                        mEventBusWrapper.postEvent(
                                new UsbConnectionFailedEvent(UsbConnectionFailedEvent.Reason.NO_USB_DEVICE));
                    }
                    break;
                default:
                    // Only BLUETOOTH_SMART and CABLE are supported for a scan of an unknown
                    // reader; any other mode throws.
                    throw new IllegalStateException(
                            "Unknown connection mode " + connectionMode);
            }
        }
    }

    public void unregister() {
        // Besides leaving the bus, this removes queued timeout messages from both handlers, so a
        // location timeout cannot fire after the attempt is over.
        mEventBusWrapper.unregister(this);
        mDetectionTimeoutHandler.removeMessages(TIMEOUT_MESSAGE);
        mLocationTimeoutHandler.removeMessages(TIMEOUT_MESSAGE);
    }
}
