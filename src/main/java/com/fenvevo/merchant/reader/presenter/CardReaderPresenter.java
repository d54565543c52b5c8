/*
 * Drives the card-reader part of checkout: it decides between reader setup and detection, scans
 * for the saved reader, reacts to the reader's replies and starts the EMV transaction once the
 * reader has reported its device info. setupCardReaderPresenter must run first, because nearly
 * every path uses the ReadCardUI and the stopwatch it creates. The usual order is init, onStart
 * (registers on the event bus and arms detection), initDetection (starts the first scan), then
 * event-bus callbacks. Those callbacks, handleScanResult and onCardReaderEvent, lead to a retry,
 * setup, troubleshooting, tip-on-device or device info, and finally to startEmvCheckout. Shared
 * flags such as mIsConnectionAttemptInProgress, the retry counter and mDetectedDevice tie these
 * paths together, and stopDeviceScan or onStop clear them.
 */
package com.fenvevo.merchant.reader.presenter;

import android.content.Intent;
import android.os.Handler;

import com.fenvevo.analyticskit.Analytics;
import com.fenvevo.analyticskit.RemoteConfig;
import com.fenvevo.android.logging.Log;
import com.fenvevo.base.common.config.ConfigProvider;
import com.fenvevo.base.common.eventbus.EventBusWrapper;
import com.fenvevo.base.common.location.LocationHelper;
import com.fenvevo.base.common.location.LocationManager;
import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.TipOnCardReaderHelper;
import com.fenvevo.merchant.reader.bluetooth.LogMessageBuilder;
import com.fenvevo.merchant.reader.cardreader.ReaderCoreManager;
import com.fenvevo.merchant.reader.cardreader.events.CardReaderDeviceInfoEvent;
import com.fenvevo.merchant.reader.cardreader.events.CardReaderErrorEvent;
import com.fenvevo.merchant.reader.cardreader.events.CardReaderEvent;
import com.fenvevo.merchant.reader.cardreader.events.CardReaderNotFoundEvent;
import com.fenvevo.merchant.reader.cardreader.events.CardReaderReadyEvent;
import com.fenvevo.merchant.reader.cardreader.events.EnterTipResultEvent;
import com.fenvevo.merchant.reader.controllers.CardReaderBTSmartDiscoveryController;
import com.fenvevo.merchant.reader.controllers.CardReaderFirmwareUpdateController;
import com.fenvevo.merchant.reader.controllers.CardReaderPaymentFlowController;
import com.fenvevo.merchant.reader.controllers.EmvCardReaderController;
import com.fenvevo.merchant.reader.controllers.PaymentController;
import com.fenvevo.merchant.reader.controllers.UsbDiscoveryController;
import com.fenvevo.merchant.reader.events.CardReaderBTScanResultEvent;
import com.fenvevo.merchant.reader.helpers.BluetoothHelper;
import com.fenvevo.merchant.reader.helpers.CardReaderHelper;
import com.fenvevo.merchant.reader.helpers.CardReaderMetricsHelper;
import com.fenvevo.merchant.reader.helpers.EmvCancelReason;
import com.fenvevo.merchant.reader.helpers.ReaderQualityIndicatorEventHandler;
import com.fenvevo.merchant.reader.helpers.SoloUsbIdentifier;
import com.fenvevo.merchant.reader.identitylib.models.IdentityModel;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.models.OrderModel;
import com.fenvevo.merchant.reader.monitoring.reader.ReaderObservabilityAdapterApi;
import com.fenvevo.merchant.reader.serverdriven.model.Directive;
import com.fenvevo.merchant.reader.tracking.ReaderCheckoutTracking;
import com.fenvevo.merchant.reader.tracking.ReaderCompatibilityTracking;
import com.fenvevo.merchant.reader.tracking.ReaderMonitoringTracking;
import com.fenvevo.merchant.reader.troubleshooting.model.TroubleshootedReader;
import com.fenvevo.merchant.reader.troubleshooting.model.TroubleshootingCaller;
import com.fenvevo.merchant.reader.troubleshooting.model.TroubleshootingData;
import com.fenvevo.merchant.reader.troubleshooting.model.TroubleshootingStep;
import com.fenvevo.merchant.reader.troubleshooting.ui.BtTroubleshootingActivity;
import com.fenvevo.merchant.reader.troubleshooting.usecase.GetNextTroubleshootingStepUseCase;
import com.fenvevo.merchant.reader.ui.fragments.ReadCardUI;
import com.fenvevo.merchant.reader.util.BluetoothUtils;
import com.fenvevo.merchant.reader.util.Utils;
import com.fenvevo.reader.core.Devices.CardReaderDevice;
import com.fenvevo.reader.core.Devices.PinPlusReaderDevice;
import com.fenvevo.reader.core.model.CardReaderError;
import com.fenvevo.reader.core.model.ConnectionMode;
import com.fenvevo.reader.core.model.ReaderError;
import com.fenvevo.reader.core.pinplus.model.PinPlusDeviceInfo;

import java.util.Objects;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds no thread handoff of its own: bus callbacks are delivered on the main thread and the
 * Handler posts to the constructing thread, so all state here is used from one thread.
 */
public class CardReaderPresenter {

    /**
     * handleReaderError compares the retry counter against this only for error code 10. With
     * counters 0, 1 and 2 it retries the scan, and at 3 it opens reader setup instead.
     */
    public static final int MAXIMUM_RETRIES = 3;
    /**
     * startDeviceScan switches to a Bluetooth rescan when the retry counter equals exactly this
     * value, so with 2 the rescan happens on the second retry only, not on every later one.
     */
    public static final int PINPLUS_NUM_OF_RETRIES_TO_TRY_DISCOVERY = 2;
    /**
     * A reported battery percentage at or below 75 counts as a low reading and increments the
     * stored low-battery counter; anything above resets it to 0.
     */
    public static final int PINPLUS_MIN_BATTERY_LEVEL = 75;

    /**
     * With 0, the low-battery warning shows as soon as the stored counter is at least 1, meaning
     * one earlier low reading is enough.
     */
    private static final int PINPLUS_MAX_LOW_BATTERY_WARNINGS_ALLOWED = 0;
    /**
     * 25 seconds; onDeviceNotFound keeps retrying while the screen stopwatch reads less than this,
     * and switches to troubleshooting once it reaches it.
     */
    private static final long MINIMUM_TIME_TO_REDIRECT_TO_TROUBLESHOOTING_AUTOMATICALLY = 25 * 1000L;
    /**
     * 7 seconds after the screen stopwatch started, the reader setup button appears if no reader
     * has been found by then.
     */
    private static final long CONNECTION_TIMEOUT_TO_SETUP_BTN_MS = 7 * 1000L;

    /**
     * Set only by setupCardReaderPresenter; any call that touches the UI before that would fail on
     * null.
     */
    private ReadCardUI mReadCardUI;
    /**
     * Set in onDeviceReady and cleared in onStop unless an EMV transaction is still running; null
     * means no reader is connected for this screen.
     */
    private CardReaderDevice mDetectedDevice;

    @Inject
    public CardReaderBTSmartDiscoveryController mCardReaderBTSmartDiscoveryController;
    @Inject
    public EmvCardReaderController mEmvCardReaderController;
    @Inject
    public CardReaderPaymentFlowController mCardReaderPaymentFlowController;
    @Inject
    public UsbDiscoveryController mUsbDiscoveryController;
    @Inject
    public PaymentController mPaymentController;
    @Inject
    public BluetoothHelper mBluetoothHelper;
    @Inject
    public ReaderCoreManager mReaderCoreManager;
    @Inject
    public CardReaderFirmwareUpdateController mCardReaderFirmwareUpdateController;
    @Inject
    public ReaderPreferencesManager mReaderPreferencesManager;
    @Inject
    public ReaderObservabilityAdapterApi mObservabilityAdapter;
    @Inject
    public Analytics mAnalyticsTracker;
    @Inject
    public CardReaderMetricsHelper mCardReaderMetricsHelper;
    @Inject
    public ReaderCheckoutTracking mReaderCheckoutTracking;
    @Inject
    public CardReaderHelper mCardReaderHelper;
    @Inject
    public LocationManager mLocationManager;
    @Inject
    public ConfigProvider mConfigProvider;
    @Inject
    public TipOnCardReaderHelper mTipOnCardReaderHelper;
    @Inject
    public ReaderQualityIndicatorEventHandler mReaderQualityIndicatorEventHandler;
    @Inject
    public IdentityModel mIdentityModel;
    @Inject
    public RemoteConfig mRemoteConfig;
    @Inject
    public EventBusWrapper mEventBusWrapper;
    @Inject
    public SoloUsbIdentifier mSoloUsbIdentifier;

    /**
     * Given only through the constructor; onTroubleshootingActivityResult uses it to advance
     * mTroubleshootingStep.
     */
    private final GetNextTroubleshootingStepUseCase mGetNextTroubleshootingStepUseCase;

    /**
     * init sets this to "checkout_no_reader_setup" when it has to open setup; other code reads or
     * overrides it through the getter and setter.
     */
    private String mReaderSetUpCaller;
    /**
     * One-shot trigger: onStart and onSetupSuccessful set it, and initDetection consumes it, so
     * repeated initDetection calls start only one scan.
     */
    private boolean mShouldDoDetection;
    /**
     * True from retryDeviceScan until device info arrives or stopDeviceScan runs; while it is
     * true, the instruction text asks the user to power on or insert the reader.
     */
    private boolean mIsDetectionRetryInProgress;
    /**
     * While true, back is refused and the instruction text tells the user to act on the reader;
     * cleared when the EnterTipResultEvent arrives.
     */
    private boolean mIsTipOnDeviceInProgress;
    /**
     * Ensures the "reader_connected" checkout state is reported once per screen, whether the
     * reader was already connected at detection time or became ready later.
     */
    private boolean mIsEventFired;

    /**
     * True after init opened setup; it makes onStart skip the connecting UI and initDetection do
     * nothing until onSetupSuccessful clears it.
     */
    private boolean mIsSetupStarted;

    /**
     * Counts scan retries. retryDeviceScan increments it, prepareForReaderSetup resets it, and
     * both handleReaderError and startDeviceScan read it.
     */
    public int mReaderConnectionRetries;
    /**
     * Gate for the whole detection loop: set only by initDetection and cleared by stopDeviceScan.
     * When false, retryDeviceScan and handleScanResult return at once.
     */
    private boolean mIsConnectionAttemptInProgress;
    private boolean mSetupButtonIsShown;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that built
     * the presenter; unregister clears every pending post.
     */
    private Handler mHandler = new Handler();
    /**
     * Measures time spent on this screen. It is read for the setup-button delay, the 25-second
     * troubleshooting threshold and every checkout tracking event.
     */
    private CardReaderMetricsHelper.Stopwatch mFragmentStopwatch;
    /**
     * Reader the troubleshooting flow is about; null until troubleshooting builds it from saved
     * preferences or the troubleshooting activity returns one.
     */
    private TroubleshootedReader mSelectedTroubleshootedReader;
    /**
     * 0 means detection has not started; startDeviceDetection sets it once and keeps it across
     * retries, so checkout state reports share one start time.
     */
    private long mDetectionStartTime = 0;
    /**
     * Starting step of troubleshooting; advanced after each troubleshooting result and reset to
     * this value when a flow completes.
     */
    private TroubleshootingStep mTroubleshootingStep = TroubleshootingStep.READER_NOT_FOUND;
    private TroubleshootingCaller mTroubleshootingCaller = TroubleshootingCaller.CHECKOUT;

    /**
     * Posted by startFirstDeviceScan; onDeviceReady removes it so the button does not appear after
     * a reader is found, and unregister drops it when the screen goes away.
     */
    private Runnable mShowSetupButtonRunnable = new Runnable() {
        @Override
        public void run() {
            mSetupButtonIsShown = true;
            mReadCardUI.showReaderSetupButton(true);
        }
    };

    /**
     * Only stores the collaborators; no work starts until setupCardReaderPresenter, init and
     * onStart are called.
     */
    @Inject
    public CardReaderPresenter(
            BluetoothHelper bluetoothHelper,
            CardReaderBTSmartDiscoveryController cardReaderDiscoveryController,
            EmvCardReaderController emvCardReaderController,
            CardReaderPaymentFlowController cardReaderPaymentFlowController,
            PaymentController paymentController,
            ReaderCoreManager readerCoreManager,
            CardReaderFirmwareUpdateController cardReaderFirmwareUpdateController,
            ReaderPreferencesManager readerPreferencesManager,
            ReaderObservabilityAdapterApi observabilityAdapter,
            Analytics analyticsTracker,
            CardReaderMetricsHelper cardReaderMetricsHelper,
            ReaderCheckoutTracking readerCheckoutTracking,
            CardReaderHelper cardReaderHelper,
            LocationManager locationManager,
            ConfigProvider configProvider,
            TipOnCardReaderHelper tipOnCardReaderHelper,
            ReaderQualityIndicatorEventHandler readerQualityIndicatorEventHandler,
            IdentityModel identityModel,
            UsbDiscoveryController usbDiscoveryController,
            EventBusWrapper eventBusWrapper,
            GetNextTroubleshootingStepUseCase getNextTroubleshootingStepUseCase,
            SoloUsbIdentifier soloUsbIdentifier
            ) {
        this.mBluetoothHelper = bluetoothHelper;
        this.mCardReaderBTSmartDiscoveryController = cardReaderDiscoveryController;
        this.mEmvCardReaderController = emvCardReaderController;
        this.mCardReaderPaymentFlowController = cardReaderPaymentFlowController;
        this.mPaymentController = paymentController;
        this.mReaderCoreManager = readerCoreManager;
        this.mCardReaderFirmwareUpdateController = cardReaderFirmwareUpdateController;
        this.mReaderPreferencesManager = readerPreferencesManager;
        this.mObservabilityAdapter = observabilityAdapter;
        this.mAnalyticsTracker = analyticsTracker;
        this.mCardReaderMetricsHelper = cardReaderMetricsHelper;
        this.mReaderCheckoutTracking = readerCheckoutTracking;
        this.mCardReaderHelper = cardReaderHelper;
        this.mLocationManager = locationManager;
        this.mConfigProvider = configProvider;
        this.mTipOnCardReaderHelper = tipOnCardReaderHelper;
        this.mReaderQualityIndicatorEventHandler = readerQualityIndicatorEventHandler;
        this.mIdentityModel = identityModel;
        this.mUsbDiscoveryController = usbDiscoveryController;
        this.mEventBusWrapper = eventBusWrapper;
        this.mGetNextTroubleshootingStepUseCase = getNextTroubleshootingStepUseCase;
        this.mSoloUsbIdentifier = soloUsbIdentifier;
    }

    /**
     * Sets the tip flag before updateCardUi so that the instruction text picks the
     * waiting-for-reader string. Preset rates are passed only when smart tipping is off, otherwise
     * null. The reader answers with an EnterTipResultEvent.
     */
    private void doTipOnDevice() {
        mIsTipOnDeviceInProgress = true;
        updateCardUi(State.TIP_ON_DEVICE);

        // Safe only because onCardReaderReady has already checked that the detected device is a
        // PinPlusReaderDevice.
        final PinPlusReaderDevice device = (PinPlusReaderDevice) mDetectedDevice;

        int totalAmount = mTipOnCardReaderHelper.getTotalAmount();
        int[] calculatedRates = mTipOnCardReaderHelper.shouldDoSmartTipping()
                ? null
                : mTipOnCardReaderHelper.getCalculatedRates();

        device.tip(totalAmount, calculatedRates);
    }

    /**
     * Every checkout state report carries the same detection start time, so reports from retries
     * and manual troubleshooting all refer to the first detection.
     */
    private void fireCheckoutReaderStateEvent(String eventName) {
        mReaderCheckoutTracking.reportCheckoutReaderState(mDetectionStartTime, eventName);
    }

    /**
     * Shows the connected state and then asks the reader for its device info; the answer comes
     * back as a CardReaderDeviceInfoEvent handled by handleCardReaderDeviceInfoEvent.
     */
    private void getDeviceInfo() {
        updateCardUi(State.READER_CONNECTED);
        final PinPlusReaderDevice device = (PinPlusReaderDevice) mDetectedDevice;
        device.deviceInfo();
    }

    /**
     * Order of precedence: tip in progress, then retry in progress (wake-on-Bluetooth readers keep
     * the checking text, other Bluetooth readers ask to power on, cable readers ask to insert and
     * power on), else the checking text.
     */
    private int getInstructionTextForTransaction() {
        if (mIsTipOnDeviceInProgress) {
            return R.string.sumup_waiting_reader_action;
        }

        if (isDetectionRetryInProgress()) {
            if (mCardReaderHelper.isBluetoothReaderSelected()) {
                return mCardReaderHelper.isWakeOnBtReader(mReaderPreferencesManager)
                        ? R.string.sumup_l10n_card_checkout_checking_device
                        : R.string.sumup_checkout_power_on_reader;
            } else {
                return R.string.sumup_card_checkout_insert_and_turn_on_card_reader;
            }
        }
        return R.string.sumup_l10n_card_checkout_checking_device;
    }

    /**
     * Readers saved as the Solo family get their own cancel instructions; all others are told to
     * power off the reader.
     */
    private int getStringResForTxCancelInstructions() {
        return mCardReaderHelper.isSoloFamilyReaderSaved()
                ? R.string.sumup_tx_cancel_on_solo
                : R.string.sumup_tx_cancel_power_off;
    }

    /**
     * Runs after the reader has reported its info: it ends the retry state, evaluates battery,
     * starts the EMV transaction, checks firmware and then saves serial and software versions from
     * the device info. stopAndRead stops the screen stopwatch, so the connected event records the
     * time to connection.
     */
    private void handleCardReaderDeviceInfoEvent() {
        final PinPlusReaderDevice device = (PinPlusReaderDevice) mDetectedDevice;
        // Cleared before the EMV transaction starts so that later instruction texts no longer show
        // retry wording.
        mIsDetectionRetryInProgress = false;
        onPinPlusBatteryLevelRead(device.getPinPlusDeviceInfo());
        // The reader is found, so the setup button state is reset; onBackPressed then skips its
        // failed-detection report.
        mSetupButtonIsShown = false;
        startEmvCheckout(mDetectedDevice);
        mCardReaderFirmwareUpdateController.checkForFirmwareUpdates(device.getDeviceInfo());

        mReaderPreferencesManager.setDeviceSerialNumber(mDetectedDevice.getDeviceInfo().getSerialNumber());
        mReaderPreferencesManager.setSavedReaderMainSoftwareVersion(mDetectedDevice.getDeviceInfo().getFirmwareVersionString());
        mReaderPreferencesManager.setSavedReaderBluetoothSoftwareVersion(mDetectedDevice.getDeviceInfo().getBluetoothFirmwareVersion());

        mReaderCheckoutTracking.trackReaderCheckoutEvent(
                "reader_connected",
                isAirTroubleshootingEnabled(),
                mCardReaderMetricsHelper.getReaderNotFoundEventCount(),
                mFragmentStopwatch.stopAndRead()
        );
    }

    /**
     * For a Solo reader on USB, a disconnected transport cancels checkout and a transport error
     * opens setup. Otherwise error code 10 retries until MAXIMUM_RETRIES (for example with 3
     * retries done it opens setup), and every other error retries. retryDeviceScan itself does
     * nothing once no connection attempt is active.
     */
    private void handleReaderError(String readerErrorName, int readerErrorCode) {
        if (mCardReaderHelper.isSoloReaderSavedWithUsbSelected()) {
            if (CardReaderError.TRANSPORT_DISCONNECTED.name().equals(readerErrorName)) {
                mReadCardUI.cancelCheckout();
                return;
            } else if (CardReaderError.TRANSPORT_ERROR.name().equals(readerErrorName)) {
                startSetup();
                return;
            }
        }

        if (readerErrorCode == 10) {
            if (mReaderConnectionRetries < MAXIMUM_RETRIES) {
                retryDeviceScan();
            } else {
                startSetup();
            }
        } else {
            retryDeviceScan();
        }
    }

    /**
     * No saved connection type means setup is needed. For Bluetooth Smart it is needed only when
     * no reader is saved; for cable only when no USB device is attached while a Solo reader is
     * saved for USB. Any other stored value throws.
     */
    private boolean isSetupRequired() {
        String savedReaderConnectionMode = mReaderPreferencesManager.getConnectionType();

        if (savedReaderConnectionMode == null) {
            return true;
        } else if (savedReaderConnectionMode.equals(ConnectionMode.BLUETOOTH_SMART.name())) {
            return !mCardReaderHelper.isSumUpReaderSaved();
        } else if (savedReaderConnectionMode.equals(ConnectionMode.CABLE.name())) {
            return !mSoloUsbIdentifier.isAnyUsbDeviceConnected()
                    && mCardReaderHelper.isSoloReaderSavedWithUsbSelected();
        } else {
            throw new IllegalStateException("Not a valid connectionMode: " + savedReaderConnectionMode);
        }
    }

    private boolean isWaitingForCard() {
        return mEmvCardReaderController.isWaitingForCard();
    }

    /**
     * Only CardReaderError values are handled; any other ReaderError type throws, naming its class
     * in the message.
     */
    private void onCardReaderError(CardReaderErrorEvent event) {
        Objects.toString(event.getReaderError());
        ReaderError mReaderError = event.getReaderError();
        if (mReaderError instanceof CardReaderError) {
            handleReaderError(((CardReaderError) mReaderError).name(), mReaderError.getErrorCode());
        } else {
            throw new IllegalStateException(LogMessageBuilder.create("ReaderError not recognized: ")
                    .append(mReaderError.getClass().getCanonicalName())
                    .toString());
        }
    }

    /**
     * Only PinPlusReaderDevice readers are supported; tipping on the device, when requested, runs
     * before device info, and the tip result later calls getDeviceInfo.
     */
    private void onCardReaderReady() {
        if (!(mDetectedDevice instanceof PinPlusReaderDevice)) {
            throw new IllegalStateException("Not a SumUp card reader");
        }

        if (mTipOnCardReaderHelper.getShowTipOnDevice()) {
            doTipOnDevice();
        } else {
            getDeviceInfo();
        }
    }

    /**
     * stopAndRead stops the stopwatch to read it, so it is resumed before retrying to keep
     * counting. For example, a not-found at 10 s resumes and retries, while one at 30 s stops the
     * scan and opens troubleshooting.
     */
    private void onDeviceNotFound() {
        mCardReaderMetricsHelper.increaseReaderNotFoundEventCount();

        if (mFragmentStopwatch.stopAndRead() < MINIMUM_TIME_TO_REDIRECT_TO_TROUBLESHOOTING_AUTOMATICALLY) {
            mFragmentStopwatch.resume();
            retryDeviceScan();
        } else {
            prepareForReaderTroubleshooting();
        }
    }

    /**
     * Hides the setup button and cancels its pending post before storing the device, so the button
     * cannot reappear later. The payment API is set before routing, and only the one supported
     * device type continues; any other type throws.
     */
    private void onDeviceReady(CardReaderDevice device) {
        Objects.toString(device.getDeviceInfo());

        mReadCardUI.showReaderSetupButton(false);
        mHandler.removeCallbacks(mShowSetupButtonRunnable);
        ReaderCompatibilityTracking.trackDetectionEvent(
                mAnalyticsTracker,
                mCardReaderHelper,
                mReaderPreferencesManager,
                "successful",
                LocationHelper.hasGoogleLocationServicesAPI(),
                mLocationManager.hasRecentLocation()
        );

        mDetectedDevice = device;
        mCardReaderPaymentFlowController.setApi(Directive.Api.TXGW_PINPLUS_READER);

        switch (mDetectedDevice.getDeviceId().getType()) {
            case TYPE_SUMUP:
                onCardReaderReady();
                break;
            default:
                throw new IllegalStateException(
                        LogMessageBuilder.create("Unknown reader type ")
                                .append(mDetectedDevice.getDeviceId().getType())
                                .toString());
        }
    }

    /**
     * Saves the battery percentage first. Contactless readers just show the level. For others, the
     * warning is decided from the counter left by earlier reads, before this read updates it. For
     * example, a read of 60 % with counter 0 shows nothing now and stores 1, and the next
     * connection warns; a read of 80 % stores 0.
     */
    private void onPinPlusBatteryLevelRead(final PinPlusDeviceInfo pinPlusDeviceInfo) {
        mReaderPreferencesManager.setPreferenceReaderBatteryPercentage(pinPlusDeviceInfo.getBatteryStatePercent());

        if (mCardReaderHelper.isPinPlusClessReaderSaved()) {
            mReadCardUI.showBatteryLevelForPinCless(getBatteryLevel());
        } else {
            boolean pinPlusBatteryIsLow = mCardReaderHelper.isPinPlusFamilyReaderSaved()
                    && (mReaderPreferencesManager.getPinPlusBatteryLevelLowCounter() > PINPLUS_MAX_LOW_BATTERY_WARNINGS_ALLOWED);
            if (pinPlusBatteryIsLow) {
                mReadCardUI.showLowBatteryLevel();
            }

            if (pinPlusDeviceInfo.getBatteryStatePercent() <= PINPLUS_MIN_BATTERY_LEVEL) {
                int batteryCounter = mReaderPreferencesManager.getPinPlusBatteryLevelLowCounter();
                String.format("Battery is low at %d percent, %d concurrent events",
                        pinPlusDeviceInfo.getBatteryStatePercent(), batteryCounter);
                mReaderPreferencesManager.setPinPlusBatteryLevelLowCounter(batteryCounter + 1);
            } else {
                mReaderPreferencesManager.setPinPlusBatteryLevelLowCounter(0);
            }
        }
    }

    private void prepareForAirTroubleshooting() {
        stopDeviceScan(new CardReaderBTSmartDiscoveryController.ScanAbortListener() {
            @Override
            public void onScanAborted() {
                mReadCardUI.hideTroubleshootingMenuItem();
                mSetupButtonIsShown = false;
                mReadCardUI.startTroubleshooting(
                        mReadCardUI.shouldShowLongTroubleshooting() ? BtTroubleshootingActivity.Mode.LONG : BtTroubleshootingActivity.Mode.SHORT);
            }
        });
    }

    /**
     * The retry counter is reset before setup so that a new detection after setup starts from zero
     * retries; setup opens only after the scan abort is confirmed.
     */
    private void prepareForReaderSetup() {
        mReaderConnectionRetries = 0;
        stopDeviceScan(new CardReaderBTSmartDiscoveryController.ScanAbortListener() {
            @Override
            public void onScanAborted() {
                startSetup();
            }
        });
    }

    /**
     * Runs once the scan abort is confirmed. When a reader is saved, the troubleshooted reader is
     * rebuilt from preferences; otherwise the value left from an earlier troubleshooting result,
     * possibly null, is passed on with the current step and caller.
     */
    private void prepareForReaderTroubleshooting() {
        stopDeviceScan(new CardReaderBTSmartDiscoveryController.ScanAbortListener() {
            @Override
            public void onScanAborted() {
                mReadCardUI.hideTroubleshootingMenuItem();
                mSetupButtonIsShown = false;
                if (!isSetupRequired()) {
                    mSelectedTroubleshootedReader = new TroubleshootedReader(
                            mReaderPreferencesManager.getSavedReaderType(),
                            com.fenvevo.reader.core.CardReaderHelper.getSerialSuffix(mReaderPreferencesManager.getSavedReaderName())
                    );
                }
                mReadCardUI.startTroubleshooting(
                        new TroubleshootingData(mTroubleshootingStep, mTroubleshootingCaller, mSelectedTroubleshootedReader));
            }
        });
    }

    private void register() {
        mEventBusWrapper.register(this);
    }

    /**
     * Called when a troubleshooting flow completes: the saved reader becomes the target again and
     * the step goes back to READER_NOT_FOUND.
     */
    private void resetTroubleshootingFlow() {
        mSelectedTroubleshootedReader = new TroubleshootedReader(
                mReaderPreferencesManager.getSavedReaderType(),
                com.fenvevo.reader.core.CardReaderHelper.getSerialSuffix(mReaderPreferencesManager.getSavedReaderName())
        );
        mTroubleshootingStep = TroubleshootingStep.READER_NOT_FOUND;
    }

    /**
     * Ignored unless a connection attempt is active, so stray errors after stopDeviceScan or back
     * press do not restart scanning. The core manager forgets the device before the counter rises
     * and a new scan starts, and each retry is reported as a failed detection.
     */
    private void retryDeviceScan() {
        if (!mIsConnectionAttemptInProgress) {
            return;
        }

        mReaderCoreManager.forgetDevice();
        mIsDetectionRetryInProgress = true;
        mReaderConnectionRetries++;
        startDeviceScan();

        ReaderCompatibilityTracking.trackDetectionEvent(
                mAnalyticsTracker,
                mCardReaderHelper,
                mReaderPreferencesManager,
                "failed",
                LocationHelper.hasGoogleLocationServicesAPI(),
                mLocationManager.hasRecentLocation());
    }

    /**
     * With no detected reader the text depends only on the transport selected; with one, it
     * depends on the transaction state. Unknown device types throw.
     */
    private void setInstructionText() {
        if (getDetectedDeviceType() == null) {
            if (mCardReaderHelper.isBluetoothReaderSelected()) {
                mReadCardUI.setInstructionText(R.string.sumup_reader_connecting_text);
            } else {
                mReadCardUI.setInstructionText(R.string.sumup_card_checkout_insert_and_turn_on_card_reader);
            }
            return;
        }

        switch (getDetectedDeviceType()) {
            case TYPE_SUMUP:
                setInstructionTextForTransaction();
                break;
            default:
                throw new IllegalStateException(
                        LogMessageBuilder.create("Unknown device connected")
                                .append(getDetectedDeviceType())
                                .toString());
        }
    }

    private void setInstructionTextForTransaction() {
        if (isEmvTransactionRunning()) {
            setEmvProcessingMessage();
        } else {
            mReadCardUI.setInstructionText(getInstructionTextForTransaction());
        }
    }

    /**
     * The start time is set only on the first detection. If the core manager already reports a
     * connected reader, the connected state is reported here and mIsEventFired stops
     * onCardReaderEvent from reporting it again. Detection then uses the last saved connection
     * mode, and results come back as CardReaderEvents.
     */
    private void startDeviceDetection() {
        if (mDetectionStartTime == 0) {
            mDetectionStartTime = System.currentTimeMillis();
        }

        if (mReaderCoreManager.isCardReaderConnected()) {
            fireCheckoutReaderStateEvent("reader_connected");
            mIsEventFired = true;
        }

        mReaderQualityIndicatorEventHandler.start();
        mReaderCoreManager.detectCardReader(mCardReaderHelper.getLastSavedConnectionMode());
    }

    /**
     * The transaction runs on the device that reported its info, through the same core manager
     * that detected it.
     */
    private void startEmvCheckout(CardReaderDevice device) {
        mEmvCardReaderController.startNewTransaction(device, mReaderCoreManager);
    }

    /**
     * Delays the setup button by what is left of the 7 seconds: with a last reading of 3000 ms it
     * is posted for 4000 ms. If 7 seconds have already passed or the button is already shown,
     * nothing is posted and the scan still starts.
     */
    private void startFirstDeviceScan() {
        long timeUntilShowBtn = mFragmentStopwatch.getLastRead();

        if (timeUntilShowBtn < CONNECTION_TIMEOUT_TO_SETUP_BTN_MS && !mSetupButtonIsShown) {
            mHandler.postDelayed(mShowSetupButtonRunnable, CONNECTION_TIMEOUT_TO_SETUP_BTN_MS - timeUntilShowBtn);
        }

        startDeviceScan();
    }

    /**
     * Setup opens for the currently selected connection mode, not for the saved one read by
     * isSetupRequired.
     */
    private void startSetup() {
        mReadCardUI.startReaderSetup(mCardReaderHelper.getConnectionMode());
    }

    /**
     * Clears the attempt and retry flags before aborting, so scan results or errors arriving
     * during the abort are ignored by handleScanResult and retryDeviceScan. The listener decides
     * what follows. A failed detection is reported only when a reader is saved.
     */
    private void stopDeviceScan(CardReaderBTSmartDiscoveryController.ScanAbortListener listener) {
        mReaderCoreManager.forgetDevice();
        mIsConnectionAttemptInProgress = false;
        mIsDetectionRetryInProgress = false;
        mCardReaderBTSmartDiscoveryController.abortScan(listener);

        if (!isSetupRequired()) {
            ReaderCompatibilityTracking.trackDetectionEvent(
                    mAnalyticsTracker,
                    mCardReaderHelper,
                    mReaderPreferencesManager,
                    "failed",
                    LocationHelper.hasGoogleLocationServicesAPI(), mLocationManager.hasRecentLocation());
        }
    }

    /**
     * Each state sets a title and an image from the saved reader type; any state without a branch
     * throws. The instruction text is refreshed last, because it depends on flags the callers set
     * just before.
     */
    private void updateCardUi(State cardReaderState) {
        Objects.toString(cardReaderState);

        switch (cardReaderState) {
            case CONNECTING_TO_READER:
                mReadCardUI.updateTitle(Utils.getString(R.string.sumup_reader_connecting_title));
                mReadCardUI.showConnectingToReader(mReaderPreferencesManager.getSavedReaderType().getSearchingReaderDrawableRes());
                break;
            case TIP_ON_DEVICE:
                mReadCardUI.updateTitle(Utils.getString(R.string.sumup_tipping));
                mReadCardUI.showTipOnDeviceInProgress(R.drawable.solo_tip_on_device);
                break;
            case READER_CONNECTED:
                mReadCardUI.updateTitle(Utils.getString(R.string.sumup_reader_payment));
                mReadCardUI.showTransactionInProgress(mReaderPreferencesManager.getSavedReaderType().getConnectedReaderDrawableRes());
                break;
            default:
                throw new IllegalStateException("State" + cardReaderState + "not yet handled");
        }

        setInstructionText();
    }

    /**
     * Passes no listener, so nothing follows the abort.
     */
    public void abortBTScan() {
        mCardReaderBTSmartDiscoveryController.abortScan(null);
    }

    /**
     * For Bluetooth Smart the transport is disconnected before the user cancellation is sent.
     * Returns whether a transaction was running, so the caller knows a cancellation happened.
     */
    public boolean cancelEmvTransactionOnPause() {
        final boolean isEmvTransactionRunning = isEmvTransactionRunning();

        if (isEmvTransactionRunning) {
            if (mCardReaderHelper.getConnectionMode() == ConnectionMode.BLUETOOTH_SMART) {
                Log.i("For bluetooth, cancelling will happen by disconnecting the transport");
                mReaderCoreManager.disconnect();
            }
            mEmvCardReaderController.cancelTransactionByUser(EmvCancelReason.CANCELLATION_APP_IN_BACKGROUND);
        }

        return isEmvTransactionRunning;
    }

    /**
     * Returns -1 when no reader is detected, otherwise the level the device reports.
     */
    public int getBatteryLevel() {
        if (mDetectedDevice == null) {
            return -1;
        }

        return mDetectedDevice.getBatteryLevel();
    }

    /***
     * @return null if no reader has been detected. Otherwise the detected reader
     */
    public CardReaderDevice getDetectedDevice() {
        return mDetectedDevice;
    }

    /***
     * @return null if no reader has been detected. Otherwise the detected reader's type
     */
    public CardReaderDevice.DeviceType getDetectedDeviceType() {
        return (mDetectedDevice == null) ? null : mDetectedDevice.getDeviceId().getType();
    }

    public String getReaderSetUpCaller() { return mReaderSetUpCaller; }

    /**
     * The event is reported under the same name to both tracking paths before the scan is stopped
     * and troubleshooting opens; stopAndRead stops the stopwatch here.
     */
    public void handleConnectivityIssue() {
        fireCheckoutReaderStateEvent("troubleshooting_started_manually");

        mReaderCheckoutTracking.trackReaderCheckoutEvent(
                "troubleshooting_started_manually",
                isAirTroubleshootingEnabled(),
                mCardReaderMetricsHelper.getReaderNotFoundEventCount(),
                mFragmentStopwatch.stopAndRead());

        prepareForReaderTroubleshooting();
    }

    /**
     * Runs on the main thread. Scan results are ignored when no connection attempt is active. Any
     * found device starts detection; an empty result is turned into a TRANSPORT_ERROR event, which
     * comes back through onCardReaderEvent into handleReaderError.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleScanResult(final CardReaderBTScanResultEvent event) {
        Objects.toString(event);

        if (!mIsConnectionAttemptInProgress) {
            Log.w("Event should not be threaded here. Aborting");
            return;
        }

        if (!event.getDevices().isEmpty()) {
            startDeviceDetection();
        } else {
            mEventBusWrapper.postEvent(
                    new CardReaderErrorEvent(CardReaderError.TRANSPORT_ERROR, false, null)
            );
        }
    }

    /**
     * When setup is needed, the caller tag is set and setup opens; mIsSetupStarted then holds off
     * onStart's connecting UI and initDetection until onSetupSuccessful.
     */
    public void init() {
        if (isSetupRequired()) {
            mReaderSetUpCaller = "checkout_no_reader_setup";
            startSetup();
            mIsSetupStarted = true;
        } else {
            mReadCardUI.initializeScreen();
        }
    }

    /**
     * Does nothing unless onStart or onSetupSuccessful armed it and no setup is pending; the flag
     * is consumed before scanning, so only one first scan starts per arming.
     */
    public void initDetection() {
        if(!mShouldDoDetection) {
            return;
        } else if(mIsSetupStarted) {
            return;
        }
        mShouldDoDetection = false;
        mIsConnectionAttemptInProgress = true;
        startFirstDeviceScan();
    }

    public boolean isAirTroubleshootingEnabled() {
        return mCardReaderHelper.isAirReaderSaved();
    }

    public boolean isBluetoothEnabled() {
        return mBluetoothHelper.isBluetoothEnabled();
    }

    public boolean isDetectionRetryInProgress() {
        return mIsDetectionRetryInProgress;
    }

    public boolean isEmvTransactionRunning() {
        return mEmvCardReaderController.isTransactionRunning();
    }

    /**
     * Returns true, meaning back is consumed, while a transaction or a tip is running, and shows
     * how to cancel on the reader. Otherwise it unregisters and aborts the scan. A failed
     * detection is reported only if the setup button was visible and no reader was found. It then
     * records the close and returns false.
     */
    public boolean onBackPressed() {
        if (isEmvTransactionRunning() || mIsTipOnDeviceInProgress) {
            mReadCardUI.showTxCancelInstructions(getStringResForTxCancelInstructions());
            return true;
        }

        unregister();

        if (mSetupButtonIsShown && getDetectedDevice() == null) {
            ReaderCompatibilityTracking.trackDetectionEvent(
                    mAnalyticsTracker,
                    mCardReaderHelper,
                    mReaderPreferencesManager,
                    "failed",
                    LocationHelper.hasGoogleLocationServicesAPI(),
                    mLocationManager.hasRecentLocation());
        }

        abortBTScan();
        fireCheckoutReaderStateEvent("close_checkout");
        mReaderCheckoutTracking.trackReaderCheckoutEvent(
                "close_checkout",
                isAirTroubleshootingEnabled(),
                mCardReaderMetricsHelper.getReaderNotFoundEventCount(),
                mFragmentStopwatch.stopAndRead()
        );
        return false;
    }

    /**
     * Priority 1 makes this receive reader events before default-priority subscribers on the same
     * thread. Events are dropped during an EMV transaction, so detection and tip handling cannot
     * interfere with it.
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    public void onCardReaderEvent(CardReaderEvent cardReaderEvent) {
        Objects.toString(cardReaderEvent);

        if (isEmvTransactionRunning()) {
            // Reader events are not handled while an EMV transaction is running.
            return;
        }

        if (cardReaderEvent instanceof CardReaderErrorEvent) {
            onCardReaderError((CardReaderErrorEvent) cardReaderEvent);
        } else if (cardReaderEvent instanceof CardReaderNotFoundEvent) {
            onDeviceNotFound();
        } else if (cardReaderEvent instanceof CardReaderReadyEvent) {
            onDeviceReady(((CardReaderReadyEvent) cardReaderEvent).getDevice());
            if (!mIsEventFired) {
                mIsEventFired = true;
                fireCheckoutReaderStateEvent("reader_connected");
            }
        } else if (cardReaderEvent instanceof CardReaderDeviceInfoEvent) {
            handleCardReaderDeviceInfoEvent();
        } else if (cardReaderEvent instanceof EnterTipResultEvent) {
            // The tip flag is cleared first, whatever the outcome. An error status is logged and
            // checkout continues without a tip, a cancel resets the order and leaves checkout, a
            // timeout continues without a tip, and a success stores the tip and shows the tip bar
            // before device info.
            mTipOnCardReaderHelper.setShowTipOnDevice(false);
            mIsTipOnDeviceInProgress = false;
            if (((EnterTipResultEvent) cardReaderEvent).getErrorStatusCode() != null) {
                mObservabilityAdapter.logException(LogMessageBuilder.create("EnterTipCommand failed with error status code ")
                        .append(((EnterTipResultEvent) cardReaderEvent).getErrorStatusCode())
                        .toString());
                getDeviceInfo();
            } else if (((EnterTipResultEvent) cardReaderEvent).isProcessCancelled()) {
                OrderModel.Instance().resetTransactionDetails();
                mReadCardUI.cancelCheckout();
            } else if (((EnterTipResultEvent) cardReaderEvent).isProcessTimeout()) {
                getDeviceInfo();
            } else {
                mTipOnCardReaderHelper.setTipAmount(((EnterTipResultEvent) cardReaderEvent).getTipAmount());
                mReadCardUI.showTipBar();
                getDeviceInfo();
            }
        }
    }

    /**
     * Hides the setup button and re-arms detection; the caller is expected to call initDetection
     * next.
     */
    public void onSetupSuccessful() {
        mReadCardUI.showReaderSetupButton(false);
        mShouldDoDetection = true;
        mIsSetupStarted = false;
    }

    /**
     * Registers before anything else so reader events are not missed. Returning from background
     * resumes the stopwatch; a fresh start resets the not-found count and restarts it. While setup
     * is pending, the connecting UI and the detection trigger are skipped.
     */
    public void onStart() {
        register();

        if (mConfigProvider.isAppInBackground()) {
            mFragmentStopwatch.resume();
        } else {
            mCardReaderMetricsHelper.resetReaderNotFoundEventCount();
            mFragmentStopwatch.start();
        }

        if (mIsSetupStarted) {
            return;
        }
        updateCardUi(State.CONNECTING_TO_READER);
        mShouldDoDetection = true;
    }

    /**
     * The detected device is kept while an EMV transaction runs, so it can still be used
     * afterwards; otherwise it is cleared and the next onStart starts over.
     */
    public void onStop() {
        unregister();
        mFragmentStopwatch.stop();

        if (isEmvTransactionRunning()) {
            return;
        }
        mDetectedDevice = null;
    }

    /**
     * The returned reader replaces the stored one, even with null. A new setup request aborts the
     * scan and opens setup. A completed flow resets to the first step and returns. Otherwise,
     * including when data is null, the step advances as long as a reader is selected.
     */
    public void onTroubleshootingActivityResult(Intent data) {
        if (data != null) {
            mSelectedTroubleshootedReader = (TroubleshootedReader) data.getSerializableExtra("EXTRA_TROUBLESHOOTED_READER");
            if (data.getBooleanExtra("EXTRA_NEW_SETUP_REQUIRED", false)) {
                prepareForReaderSetup();
            }
            if (data.getBooleanExtra("EXTRA_TROUBLESHOOTING_FLOW_COMPLETED", false)) {
                resetTroubleshootingFlow();
                return;
            }
        }

        if (mSelectedTroubleshootedReader != null) {
            mTroubleshootingStep = mGetNextTroubleshootingStepUseCase.invoke(mTroubleshootingStep);
        }
    }

    /**
     * Refreshes only the instruction text, using the current device, transaction and retry state.
     */
    public void onUpdateReadCardUiEventReceivedWithNoScreen() {
        setInstructionText();
    }

    public void pauseTransaction() {
        mEmvCardReaderController.pauseTransaction();
    }

    public void resumeTransaction() {
        mEmvCardReaderController.resumeTransaction();
    }

    public void setEmvProcessingMessage() {
        mReadCardUI.setInstructionText(R.string.sumup_l10n_app_processing);
    }

    public void setReaderSetUpCaller(String readerSetUpCaller) { mReaderSetUpCaller = readerSetUpCaller; }

    /**
     * Must run before init and onStart; each call creates a new stopwatch, so earlier timing is
     * lost.
     */
    public void setupCardReaderPresenter(ReadCardUI readCardUI) {
        mReadCardUI = readCardUI;
        mFragmentStopwatch = new CardReaderMetricsHelper.Stopwatch();
    }

    /**
     * Branches in order. A Solo reader on USB detects when USB permission is granted, else it
     * opens setup. A Bluetooth reader with Bluetooth off prompts the user. A Bluetooth Smart
     * reader at exactly 2 retries, or one that needs a rescan, starts a rescan unless detection is
     * already running. Everything else detects directly.
     */
    public void startDeviceScan() {
        if (mCardReaderHelper.isSoloReaderSavedWithUsbSelected()) {
            if (mUsbDiscoveryController.isPermissionGranted()) {
                startDeviceDetection();
            } else {
                startSetup();
            }
        } else if (mCardReaderHelper.isBluetoothReaderSelected() && !isBluetoothEnabled()) {
            mReadCardUI.promptForBluetooth();
        } else if (mCardReaderHelper.isPinPlusBtSmartSelected()
                && (mReaderConnectionRetries == PINPLUS_NUM_OF_RETRIES_TO_TRY_DISCOVERY || BluetoothUtils.isBTRescanRequiredForDevice())) {
            if (!mReaderCoreManager.isDetectionInProgress()) {
                startPinPlusBTRescan();
                ReaderMonitoringTracking.trackScanStartedPinPlusRetry(mAnalyticsTracker);
            }
        } else {
            startDeviceDetection();
        }
    }

    /**
     * The scan targets the saved reader's address; its result comes back as a
     * CardReaderBTScanResultEvent to handleScanResult.
     */
    public void startPinPlusBTRescan() {
        mCardReaderBTSmartDiscoveryController.startScan(mReaderPreferencesManager.getSavedReaderAddress());
    }

    public void unregister() {
        // Passing null removes every pending post, including the delayed setup button.
        mHandler.removeCallbacksAndMessages(null);
        try {
            mEventBusWrapper.unregister(this);
        } catch (IllegalArgumentException e) {
            // ignored: the presenter may not be registered
        }
    }

    /**
     * Screen states handled by updateCardUi; a new value needs a branch there or updateCardUi
     * throws.
     */
    public enum State {
        CONNECTING_TO_READER, TIP_ON_DEVICE, READER_CONNECTED
    }

}
