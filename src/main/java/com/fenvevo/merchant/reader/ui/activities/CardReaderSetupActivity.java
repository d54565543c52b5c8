/*
 * Runs card reader setup. It reads the connection mode and flags from the launching intent. For
 * Bluetooth it checks permissions and BLE support before scanning; for cable it checks for an
 * eligible USB device before connecting. Controller work reports back through event-bus
 * subscribers and callbacks that swap in the matching setup fragment. A successful connection
 * leads into a firmware check, which may download and upload firmware and then reconnect through
 * handleConnectionRequest, repeating the check. Flags such as mIsFirmwareUpdateMode,
 * mIsScanRunning and mIsSetupFailing carry state between these callbacks and the lifecycle
 * methods. Success and back press both end by posting the setup flow log and calling
 * cleanAndFinish.
 */
package com.fenvevo.merchant.reader.ui.activities;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.fenvevo.analyticskit.Analytics;
import com.fenvevo.android.logging.Log;
import com.fenvevo.base.common.config.ConfigProvider;
import com.fenvevo.base.common.eventbus.EventBusWrapper;
import com.fenvevo.base.common.permission.PermissionUtils;
import com.fenvevo.base.common.ui.SumUpBaseActivity;
import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.bluetooth.ScannedCardReaderDevice;
import com.fenvevo.merchant.reader.cardreader.ReaderCoreManager;
import com.fenvevo.merchant.reader.controllers.CardReaderBTSmartDiscoveryController;
import com.fenvevo.merchant.reader.controllers.CardReaderFirmwareUpdateController;
import com.fenvevo.merchant.reader.controllers.CardReaderSetupController;
import com.fenvevo.merchant.reader.di.dagger.DaggerHandler;
import com.fenvevo.merchant.reader.events.CardReaderBTScanResultEvent;
import com.fenvevo.merchant.reader.events.CardReaderConnectionResultEvent;
import com.fenvevo.merchant.reader.events.CardReaderFirmwareUpdateResultEvent;
import com.fenvevo.merchant.reader.events.CardReaderResultEvent;
import com.fenvevo.merchant.reader.events.PinPlusConnectionRetryEvent;
import com.fenvevo.merchant.reader.events.UsbConnectionEvent;
import com.fenvevo.merchant.reader.events.UsbConnectionFailedEvent;
import com.fenvevo.merchant.reader.helpers.BluetoothHelper;
import com.fenvevo.merchant.reader.helpers.BluetoothStateChangeHelper;
import com.fenvevo.merchant.reader.helpers.CardReaderHelper;
import com.fenvevo.merchant.reader.helpers.CardReaderMetricsHelper;
import com.fenvevo.merchant.reader.helpers.SoloUsbIdentifier;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.models.AffiliateModel;
import com.fenvevo.merchant.reader.models.FirmwareUpdateInfoModel;
import com.fenvevo.merchant.reader.models.Reader;
import com.fenvevo.merchant.reader.monitoring.reader.ReaderObservabilityAdapterApi;
import com.fenvevo.merchant.reader.monitoring.reader.Step;
import com.fenvevo.merchant.reader.tracking.ReaderCompatibilityTracking;
import com.fenvevo.merchant.reader.tracking.ReaderSetupTracking;
import com.fenvevo.merchant.reader.troubleshooting.BtTroubleshootingContract;
import com.fenvevo.merchant.reader.troubleshooting.ReaderTroubleshootingActivity;
import com.fenvevo.merchant.reader.troubleshooting.model.TroubleshootingData;
import com.fenvevo.merchant.reader.troubleshooting.ui.BtTroubleshootingActivity;
import com.fenvevo.merchant.reader.troubleshooting.ui.PinPlusBtToggleFragment;
import com.fenvevo.merchant.reader.ui.fragments.CardReaderSetupGenericErrorFragment;
import com.fenvevo.merchant.reader.ui.fragments.EnableUsbFromReaderFragment;
import com.fenvevo.merchant.reader.ui.fragments.MobileDeviceNotBTLECapableFragment;
import com.fenvevo.merchant.reader.ui.fragments.NoSoloUsbDeviceFragment;
import com.fenvevo.merchant.reader.ui.fragments.NoUsbCablePluggedFragment;
import com.fenvevo.merchant.reader.ui.fragments.PinPlusBtMoreHelpFragment;
import com.fenvevo.merchant.reader.ui.fragments.PinPlusBtPairingFragment;
import com.fenvevo.merchant.reader.ui.fragments.PinPlusBtScanFragment;
import com.fenvevo.merchant.reader.ui.fragments.PinPlusConnectFragment;
import com.fenvevo.merchant.reader.ui.fragments.PinPlusConnectionSuccessFragment;
import com.fenvevo.merchant.reader.ui.fragments.PinPlusFirmwareUploadCancelledFragment;
import com.fenvevo.merchant.reader.ui.fragments.PinPlusFirmwareUploadFailedFragment;
import com.fenvevo.merchant.reader.ui.fragments.PinPlusFirmwareUploadOngoingFragment;
import com.fenvevo.merchant.reader.ui.fragments.PinPlusNoLocationFragment;
import com.fenvevo.merchant.reader.ui.fragments.PinPlusSelectBtSmartDiscoveryFragment;
import com.fenvevo.merchant.reader.ui.fragments.PinPlusSetupFragment;
import com.fenvevo.merchant.reader.ui.fragments.PinPlusUsbPermissionRequiredFragment;
import com.fenvevo.merchant.reader.ui.views.MaterialProgressDialogBuilder;
import com.fenvevo.merchant.reader.ui.views.SoloFirmwareUpdateDialog;
import com.fenvevo.merchant.reader.util.FirmwareUpdateUtil;
import com.fenvevo.merchant.reader.util.ReaderOSUtils;
import com.fenvevo.reader.core.model.CardReaderDeviceInfo;
import com.fenvevo.reader.core.model.ConnectionMode;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * main activity where setup takes place (connection, firmware update)
 */
public class CardReaderSetupActivity extends SumUpBaseActivity {
    /**
     * Read into mCaller in onSafeCreate. Any non-null value other than "troubleshooting" resets
     * the troubleshooting options state, and the value is reported in the setup flow log.
     */
    public static final String EXTRA_CALLER = "caller";
    /**
     * When an activity started with this request code returns, its result code is copied to this
     * activity's result and this activity finishes.
     */
    public static final int REQUEST_READER_SETUP = 1001;
    public static final String EXTRA_CONNECTION_MODE = "connection_mode";
    /**
     * getIntent does not set this extra, so getBoolean yields false unless the caller adds it by
     * hand.
     */
    public static final String EXTRA_FIRMWARE_UPDATE_MODE = "firmware_update_mode";
    public static final String EXTRA_IS_CALLED_FROM_CHECKOUT = "is_called_from_checkout";
    /**
     * Dialog ids for the showDialog/removeDialog API; each must have a case in onCreateDialog,
     * which throws for any other id.
     */
    private static final int DIALOG_CONFIRM_FIRMWARE_UPDATE = 2;
    private static final int DIALOG_CHECKING_FOR_FIRMWARE_UPDATE = 3;
    private static final int DIALOG_DOWNLOADING_FIRMWARE = 4;

    /**
     * Permission request code for enabling Bluetooth Scanning.
     */
    public static final int REQUEST_BLUETOOTH_PERMISSIONS = 1002;

    /**
     * Queried twice: handleConnectionRequest prefers USB whenever isEligibleToConnect is true, and
     * startCableSetup separates "nothing plugged in" from "plugged in but not eligible".
     */
    @Inject
    public SoloUsbIdentifier mSoloUsbIdentifier;

    /**
     * Used only in startCableSetup, to clean and wake the device when no USB device is attached.
     */
    @Inject public ReaderCoreManager mReaderCoreManager;

    /**
     * Controller used to update the reader firmware
     */
    @Inject public CardReaderFirmwareUpdateController mPinPlusFirmwareUpdateController;

    /**
     * Card reader setup controller.
     */
    @Inject public CardReaderSetupController mSetupController;

    @Inject public Analytics mAnalyticsTracker;

    @Inject public EventBusWrapper mEventBusWrapper;

    /**
     * Marked as having its API information populated when the config reports SDK use.
     */
    @Inject public AffiliateModel mAffiliateModel;

    @Inject public ConfigProvider mConfigProvider;

    @Inject public CardReaderHelper mCardReaderHelper;

    @Inject public CardReaderMetricsHelper mCardReaderMetricsHelper;

    @Inject public FirmwareUpdateUtil mFirmwareUpdateUtil;

    @Inject public BluetoothHelper mBluetoothHelper;

    @Inject public ReaderPreferencesManager mReaderPreferencesManager;

    /**
     * Its troubleshooting options state is reset unless this activity was opened with caller
     * "troubleshooting".
     */
    @Inject public BtTroubleshootingContract.Presenter mBtTroubleshootingPresenter;

    @Inject public ReaderObservabilityAdapterApi mObservabilityAdapter;

    @Inject public PermissionUtils mPermissionUtils;

    /**
     * Turns Bluetooth on before a selected scanned device is handed to the setup controller.
     */
    @Inject public BluetoothStateChangeHelper mBluetoothStateChangeHelper;

    @Inject public ReaderOSUtils mReaderOSUtils;

    /**
     * Most recent troubleshooting action
     */
    private String mLastTroubleshootAction;
    private boolean mWasBluetoothToggled;
    /**
     * Taken from elapsedRealtime in onSafeCreate, so the setup duration is unaffected by changes
     * to the wall clock.
     */
    private long mSetupStartTime;
    /**
     * Set back to 0 by resetFragmentCounter before reconnecting after a successful firmware
     * update.
     */
    public int mFragmentIndex;
    /**
     * Set from the intent extra or after a successful update. While true, discovery skips the
     * Bluetooth scan screen, a found update downloads without the confirm dialog, and onStart does
     * not resume an interrupted scan.
     */
    public boolean mIsFirmwareUpdateMode;
    public boolean mIsCalledFromCheckout;
    /**
     * Makes the teardown in onBackPressed run at most once; nothing in this class sets it back to
     * false.
     */
    private boolean mIsAlreadyBackPressed;
    /**
     * Set true each time showConnectingFragment runs and false on connection success. If it is
     * still true on back press, a "failed" setup event is tracked.
     */
    private boolean mIsSetupFailing;
    /**
     * Set by the scan-abort callback in onStop and consumed by onStart, which restarts the scan.
     */
    private boolean mWentToBackgroundDuringScanning;
    private boolean mIsScanRunning;
    /**
     * Read by the delayed pairing toast, so the toast is dropped if the activity paused in the
     * meantime.
     */
    private boolean mIsActivityPaused;
    private String mLastScreen;
    /**
     * Counts BLE scans started in startScan; reported in the setup flow log.
     */
    private int mScanCount;
    /**
     * Counts the times the connect screen is newly shown; reported in the setup flow log.
     */
    private int mConnectionAttemptCount;
    private long mNumOfBluetoothScans;
    private long mNumOfConnectionAttempts;
    private String mCaller;
    /**
     * Created and registered only when an AIR reader is selected. It is nulled after unregistering
     * in both cleanAndFinish and onDestroy, so only one of them unregisters it.
     */
    private BroadcastReceiver mBluetoothPairingReceiver;
    private BtTroubleshootingActivity.Mode mNextTroubleShootingMode = BtTroubleshootingActivity.Mode.SHORT;

    /**
     * Sends counters, caller, last action and last screen to analytics. Duration is the elapsed
     * time since onSafeCreate: start 10000 ms, now 52500 ms, reported 42500 ms.
     */
    private void buildAndPostReaderSetupFlowLog() {
        ReaderSetupTracking.trackReaderSetupFlowEvent(
                mAnalyticsTracker,
                mCardReaderHelper,
                mReaderPreferencesManager,
                mCaller,
                mLastTroubleshootAction,
                mConnectionAttemptCount,
                mScanCount,
                mLastScreen,
                mCardReaderMetricsHelper.getReaderNotFoundEventCount(),
                SystemClock.elapsedRealtime() - mSetupStartTime
        );

    }

    private void checkForFirmwareUpdates(final CardReaderDeviceInfo deviceInfo) {
        // A version of -1 marks an unreadable firmware version; the firmware check cannot proceed
        // without a version, so this throws.
        if (deviceInfo.getFirmwareVersionInt() == -1) {
            throw new IllegalStateException("Firmware version can not be determined");
        }

        if (mIsFirmwareUpdateMode) {
            showSetupFragment(PinPlusFirmwareUploadOngoingFragment.class);
        }

        // The checking dialog stays up until either firmware-info callback removes it.
        if (isActivityAlive()) {
            showDialog(DIALOG_CHECKING_FOR_FIRMWARE_UPDATE);
        }

        mPinPlusFirmwareUpdateController.checkForFirmwareUpdate(new CardReaderFirmwareUpdateController.OnFirmwareInfoResult() {
            @Override
            public void onFirmwareUpdateFound() {
                if (isActivityAlive()) {
                    removeDialog(DIALOG_CHECKING_FOR_FIRMWARE_UPDATE);
                }

                // Set before branching, so it is recorded in both update mode and normal mode.
                FirmwareUpdateInfoModel.Instance().setUserWasNotified(true);

                // In update mode the download starts at once. Otherwise the confirm dialog appears
                // over the success screen, so choosing "later" leaves the reader connected.
                if (mIsFirmwareUpdateMode) {
                    handleFirmwareDownload();
                } else {
                    if (isActivityAlive()) {
                        showDialog(DIALOG_CONFIRM_FIRMWARE_UPDATE);
                    }
                    handlePinPlusConnectionSuccess();
                }
            }

            @Override
            public void onNoFirmwareUpdateFound() {
                if (isActivityAlive()) {
                    removeDialog(DIALOG_CHECKING_FOR_FIRMWARE_UPDATE);
                }
                handlePinPlusConnectionSuccess();
            }
        }, deviceInfo);
    }

    /**
     * Unregisters the bonding receiver, cleans up the controllers, then aborts any Bluetooth scan.
     * finish is deferred to the abort callback, so the activity stays open until the controller
     * reports the scan aborted.
     */
    private void cleanAndFinish() {
        if (mBluetoothPairingReceiver != null) {
            unregisterReceiver(mBluetoothPairingReceiver);
            mBluetoothPairingReceiver = null;
        }
        mPinPlusFirmwareUpdateController.cleanup();
        mSetupController.unregister();
        mSetupController.abortBtScan(new CardReaderBTSmartDiscoveryController.ScanAbortListener() {
            @Override
            public void onScanAborted() {
                Log.dAndCrashTracker("onScanAborted()");
                // When launched from checkout the session is not ended here.
                if (!mIsCalledFromCheckout) {
                    mSetupController.handleEndOfSession();
                }
                finish();
            }
        });
    }

    /**
     * Builds a progress MaterialProgressDialog with cancel support
     *
     * @param messageId The ID where the message string is located
     * @return A MaterialProgressDialog
     */
    private Dialog getCancelableDialogBuilder(int messageId) {
        // Cancelling the dialog sets RESULT_CANCELED and then runs the back-press path. If the
        // firmware upload screen is showing, that path asks for confirmation instead of closing.
        return new MaterialProgressDialogBuilder(this)
                .setMessage(messageId)
                .setCancelable(true)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        setResult(RESULT_CANCELED);
                        onBackPressed();
                    }
                }).create();
    }

    /**
     * Carries the mode, caller and checkout flag. The firmware update mode extra is not set, so it
     * reads as false.
     */
    public static Intent getIntent(Context context, ConnectionMode mode, String caller,
                                   boolean isCalledFromCheckout) {
        Intent intent = new Intent(context, CardReaderSetupActivity.class);
        intent.putExtra(EXTRA_CONNECTION_MODE, mode);
        intent.putExtra(EXTRA_CALLER, caller);
        intent.putExtra(EXTRA_IS_CALLED_FROM_CHECKOUT, isCalledFromCheckout);
        return intent;
    }

    private void handleFirmwareDownload() {
        // When instructions should be shown, the download is left to the instructions dialog
        // fragment; otherwise the download starts directly.
        if (mFirmwareUpdateUtil.showInstructionsToUpdate()) {
            SoloFirmwareUpdateDialog soloFirmwareUpdateDialog = new SoloFirmwareUpdateDialog();
            soloFirmwareUpdateDialog.show(getSupportFragmentManager(), "called_from_cr_page");
        } else {
            startFirmwareDownload();
        }
    }

    private void handlePinPlusConnectionSuccess() {
        // Clearing the failing flag keeps a later back press from tracking this setup as "failed".
        mIsSetupFailing = false;
        ReaderCompatibilityTracking.trackSetupEvent(
                mAnalyticsTracker,
                mCardReaderHelper,
                mReaderPreferencesManager,
                "successful");
        fadeInFragment(new PinPlusConnectionSuccessFragment());
    }

    /**
     * Maps bond state broadcasts to screens: BONDING shows the pairing screen and BONDED shows the
     * connect screen. A pairing request shows a hint toast.
     */
    private void initBondingReceiver() {
        mBluetoothPairingReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                final String action = intent.getAction();
                final Bundle data = intent.getExtras();
                // The receiving intent may provide you more or fewer parcelable
                // extras depending on the context surrounding the passkey/pin
                // request
                switch (action) {
                    // The filter also lets BluetoothAdapter state changes through; no case matches
                    // them, so they are ignored.
                    case BluetoothDevice.ACTION_BOND_STATE_CHANGED:
                        final BluetoothDevice device = data.getParcelable(BluetoothDevice.EXTRA_DEVICE);
                        final int newBondState = data.getInt(BluetoothDevice.EXTRA_BOND_STATE);
                        final int prevBondState = data.getInt(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE);
                        switch (newBondState) {
                            case BluetoothDevice.BOND_BONDING:
                                device.getName();
                                showSetupFragment(PinPlusBtPairingFragment.class);
                                break;
                            case BluetoothDevice.BOND_BONDED:
                                device.getName();
                                showSetupFragment(PinPlusConnectFragment.class);
                                break;
                            case BluetoothDevice.BOND_NONE:
                                // Only a drop from BONDING to NONE is logged as a failed bond; any
                                // other move to NONE is ignored.
                                if (prevBondState == BluetoothDevice.BOND_BONDING) {
                                    Log.w("Bonding failed with " + device);
                                }
                                break;
                        }
                        break;
                    case BluetoothDevice.ACTION_PAIRING_REQUEST:
                        // Posted to the main looper half a second later. The pause check runs when
                        // the runnable runs, not when the broadcast arrives.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!mIsActivityPaused) {
                                    Toast.makeText(CardReaderSetupActivity.this, R.string.sumup_pairing_in_notification_bar, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, 500);
                        break;
                }
            }
        };
        // Register for broadcasts on BluetoothAdapter state change
        final IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
        // Registered from onComplete of the Bluetooth-on callback; undone in cleanAndFinish or
        // onDestroy.
        registerReceiver(mBluetoothPairingReceiver, filter);
    }

    private void initObserver() {
        // Tied to this activity's lifecycle. Each troubleshooting data value the controller emits
        // opens the reader troubleshooting screen.
        mSetupController.getShowTroubleshooting().observe(this, this::showNextTroubleshootingFragmentForBluetooth);
    }

    private void onFirmwareUpdateResult(CardReaderResultEvent.Result result) {
        switch (result) {
            // On success, update mode is switched on and the connection is made again. The next
            // connection result re-runs the firmware check, and in update mode any further update
            // downloads without asking.
            case SUCCESS:
                // Now the firmware upgrade was successful, we need to reconnect to the reader.
                mIsFirmwareUpdateMode = true;

                // now we make a new connection the same way the UX does.
                resetFragmentCounter();
                handleConnectionRequest();
                // To keep the loop running - the handleConnectionResult will kick of the firmware update controller
                // loop again. And if there is still another update, it will ask the user to upgrade or not upgrade.
                break;
            // Only an explicit cancel gets the cancelled screen; download failure, backgrounding
            // and any other result show the failed screen.
            case CANCELLED:
                showSetupFragment(PinPlusFirmwareUploadCancelledFragment.class);
                break;
            case FW_DOWNLOAD_FAILED:
                showSetupFragment(PinPlusFirmwareUploadFailedFragment.class);
                break;
            case CANCELLATION_APP_IN_BACKGROUND:
                showSetupFragment(PinPlusFirmwareUploadFailedFragment.class);
                break;
            default:
                showSetupFragment(PinPlusFirmwareUploadFailedFragment.class);
                break;
        }
    }

    private void showMobileDeviceNotBTLECapableFragment() {
        showSetupFragment(MobileDeviceNotBTLECapableFragment.class);
    }

    private void showNextTroubleshootingFragmentForBluetooth(TroubleshootingData nextScreenData) {
        // The result comes back in onActivityResult under 1005, which passes the data to the
        // controller and restarts Bluetooth setup.
        startActivityForResult(ReaderTroubleshootingActivity.getIntent(this, nextScreenData), 1005);
    }

    /**
     * Start setup for Bluetooth readers.
     */
    private void startBluetoothSetup() {
        // After the scan screen is shown, handleConnectionRequest may still switch to USB if an
        // eligible USB device is present.
        PinPlusBtScanFragment pinPlusBtScanFragment = (PinPlusBtScanFragment) Fragment.instantiate(this, PinPlusBtScanFragment.class.getName());
        showFragment(pinPlusBtScanFragment, false);
        handleConnectionRequest();
    }

    /**
     * Start setup for Cable readers (Solo).
     */
    private void startCableSetup() {
        // Checks run in order. With no USB device at all, the reader is cleaned and woken and the
        // no-cable screen is shown. With a device that is not eligible, the not-eligible screen is
        // shown. Only an eligible device goes on to connect.
        if (!mSoloUsbIdentifier.isAnyUsbDeviceConnected()) {
            mReaderCoreManager.cleanAndWakePinPlusDevice();
            showSetupFragment(NoUsbCablePluggedFragment.class);
            return;
        }

        if (!mSoloUsbIdentifier.isEligibleToConnect()) {
            showSetupFragment(NoSoloUsbDeviceFragment.class);
            return;
        }

        showConnectingFragment();
        handleConnectionRequest();
    }

    private void startDeviceDiscovery() {
        // Bluetooth outside update mode shows the scan screen and needs Bluetooth on. If it is
        // off, the system enable prompt is launched under request code 1, and onActivityResult
        // re-enters this method on RESULT_OK. Cable and update mode show the connect screen
        // instead.
        if (getConnectionMode() != ConnectionMode.CABLE && !mIsFirmwareUpdateMode) {
            showSetupFragment(PinPlusBtScanFragment.class);
            if (!mBluetoothHelper.isBluetoothEnabled()) {
                Intent enableBluetoothIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBluetoothIntent, 1);
                Log.dAndCrashTracker("Starting device discovery but Bluetooth is disabled, showing popup to enable Bluetooth.");
                return;
            }
        } else {
            showConnectingFragment();
        }

        // Only BLUETOOTH_SMART and CABLE are handled; any other mode throws before a scan starts.
        switch (getConnectionMode()) {
            case BLUETOOTH_SMART:
                mNumOfBluetoothScans++;
                break;
            case CABLE:
                mNumOfConnectionAttempts++;
                break;
            default:
                throw new IllegalArgumentException("Illegal Argument: ConnectionMode " + getConnectionMode());
        }

        startScan();
    }

    private void startScan() {
        // Only BLE scans are marked running and counted; a cable connection goes through the same
        // controller call without them.
        if (getConnectionMode() == ConnectionMode.BLUETOOTH_SMART) {
            mIsScanRunning = true;
            mScanCount++;
        }

        // The update-mode flag is passed to the controller along with the mode.
        mSetupController.startDeviceScan(getConnectionMode(), mIsFirmwareUpdateMode);
        Log.dAndCrashTracker("Starting device scan, scan count=" + mScanCount);
    }

    private void startTroubleshooting(BtTroubleshootingActivity.Mode mode) {
        Intent intent = BtTroubleshootingActivity.getIntent(
                this,
                mode,
                BtTroubleshootingActivity.Caller.SETUP
        );
        startActivityForResult(intent, 1994);
    }

    /**
     * @return the current ConnectionMode.
     */
    public ConnectionMode getConnectionMode() {
        return mSetupController.getConnectionMode();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void handleBluetoothScanResult(CardReaderBTScanResultEvent event) {
        mIsScanRunning = false;

        if (event.getDevices().isEmpty()) {
            mSetupController.onEmptyScanResult();
        } else {
            fadeInFragment(PinPlusSelectBtSmartDiscoveryFragment.newInstance(event.getDevices()));
        }
    }

    public void handleConnectionRequest() {
        // The previously chosen reader type is cleared. An eligible USB device then takes priority
        // over the requested connection mode.
        mSetupController.forgetSelectedReaderType();

        // Check if there is a USB device eligible to connect (but by not requesting permission to connect)
        if (mSoloUsbIdentifier.isEligibleToConnect()) {
            handleUsbConnectionRequest();
        } else {
            startDeviceDiscovery();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void handleConnectionResult(CardReaderConnectionResultEvent event) {
        mEventBusWrapper.removeStickyEvent(event);

        if (event.isSuccess()) {
            // Success stores the reported battery level, then moves into the firmware check.
            mReaderPreferencesManager.setPreferenceReaderBatteryPercentage(event.getDeviceInfo().getBatteryLevel());
            checkForFirmwareUpdates(event.getDeviceInfo());
        } else {
            // A disabled-location result is checked before the mode, so it shows the location
            // screen for both Bluetooth and cable.
            if (event.getResult() == CardReaderResultEvent.Result.LOCATION_DISABLED) {
                showSetupFragment(PinPlusNoLocationFragment.class);
                return;
            }

            if (getConnectionMode() == ConnectionMode.BLUETOOTH_SMART) {
                mSetupController.onConnectionAttemptFailed();
            } else {
                // Cable failures: a USB-not-responding result asks the user to enable USB on the
                // reader; any other failure shows the generic error screen.
                if (event.getResult().isUsbNotResponding()) {
                    showSetupFragment(EnableUsbFromReaderFragment.class);
                } else {
                    showSetupFragment(CardReaderSetupGenericErrorFragment.class);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleConnectionRetry(PinPlusConnectionRetryEvent event) {
        showConnectingFragment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleFirmwareUpdateResult(CardReaderFirmwareUpdateResultEvent event) {
        onFirmwareUpdateResult(event.getResult());
    }

    public void handleUsbConnectionRequest() {
        mSetupController.onUsbInterfaceSelected();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handle enable Bluetooth dialog result.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                Log.dAndCrashTracker("User has enabled Bluetooth, starting device discovery again.");
                startDeviceDiscovery();
            } else {
                Log.dAndCrashTracker("User has not enabled Bluetooth, closing popup.");
                onBackPressed();
            }
        }

        if(requestCode == CardReaderSetupActivity.REQUEST_READER_SETUP) {
            setResult(resultCode);
            finish();
        }

        // Code 10 acts only on RESULT_OK, and only when the current screen is a
        // PinPlusSetupFragment; that fragment then retries the connection in the current mode.
        if(resultCode == RESULT_OK && requestCode == 10) {
            Fragment currentFragment = getCurrentFragment();
            if(currentFragment instanceof PinPlusSetupFragment){
                ((PinPlusSetupFragment)currentFragment).attemptConnection(getConnectionMode());
            }
        }

        if(requestCode == 1005) {
            mSetupController.onReaderTroubleshootingActivityResult(data);
            startBluetoothSetup();
        }

        // Returning from Bluetooth troubleshooting switches the stored mode to LONG and restarts
        // Bluetooth setup.
        if(requestCode == 1994) {
            mNextTroubleShootingMode = BtTroubleshootingActivity.Mode.LONG;
            startBluetoothSetup();
        }

        if (requestCode == REQUEST_BLUETOOTH_PERMISSIONS) {
            // If this is reached the user has interacted with the dialog, and handled the BLE by either granting
            // or denying

            if (mPermissionUtils.hasBluetoothPermissions(this)) {
                startBluetoothSetup();
            } else {
                finish();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Repeated presses after the first teardown are ignored.
        if (mIsAlreadyBackPressed) {
            return;
        }

        Fragment fragment = getCurrentFragment();
        // During firmware upload the press only opens the cancel confirmation, and the flag stays
        // false so the user can press back again after answering "no".
        if (fragment != null && fragment instanceof PinPlusFirmwareUploadOngoingFragment) {
            /* If we are uploading firmware then in case of back pressed,
             ask the user if he really wants to cancel the firmware update */
            showConfirmCancelFWUpdateDialog();

            /* Do not change mIsAlreadyBackPressed in that case because we may want to try again
             * if the user cancels the cancel request*/

            return;
        }

        mIsAlreadyBackPressed = true;

        if (mIsSetupFailing) {
            ReaderCompatibilityTracking.trackSetupEvent(
                    mAnalyticsTracker,
                    mCardReaderHelper,
                    mReaderPreferencesManager,
                    "failed");
        }

        buildAndPostReaderSetupFlowLog();
        cleanAndFinish();
    }

    /**
     * The connect screen is shown first. Bluetooth is then turned on, and onComplete counts the
     * attempt, registers the bonding receiver once for an AIR reader, and hands the device to the
     * controller.
     */
    public void onBtSmartDeviceSelected(final ScannedCardReaderDevice device) {
        // we call showConnectingFragment() before turnBluetoothOn() to make sure we
        // go to the correct fragment instead of the turnOnBluetooth fragment
        showConnectingFragment();

        mBluetoothStateChangeHelper.turnBluetoothOn(mBluetoothHelper, new BluetoothStateChangeHelper.Callback() {
            @Override
            public void onComplete() {
                mNumOfConnectionAttempts++;

                if (device.getReaderType() == Reader.Type.AIR && mBluetoothPairingReceiver == null) {
                    initBondingReceiver();
                }

                mSetupController.onBtSmartDeviceSelected(device);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so the injected fields are set before the base
        // class onCreate runs.
        DaggerHandler.INSTANCE.getReaderComponent().inject(this);
        super.onCreate(savedInstanceState);
    }

    @SuppressWarnings("deprecated")
    @Override
    public Dialog onCreateDialog(int id) {
        switch (id) {
            // The message is built from the firmware info the controller found. OK starts the
            // download path; "later" only cancels the dialog, leaving the success screen.
            case DIALOG_CONFIRM_FIRMWARE_UPDATE: {
                String message = mFirmwareUpdateUtil.getFirmwareUpdateMessage(
                        mPinPlusFirmwareUpdateController.getFirmwareInfo(),
                        this
                );

                return new AlertDialog.Builder(this)
                        .setMessage(message)
                        .setPositiveButton(R.string.sumup_btn_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                handleFirmwareDownload();
                            }
                        })
                        .setNegativeButton(getString(R.string.sumup_btn_later), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        })
                        .create();
            }
            // Both progress dialogs are shown here and are cancelable; cancelling one leads into
            // the back-press path.
            case DIALOG_CHECKING_FOR_FIRMWARE_UPDATE: {
                Dialog dialog = getCancelableDialogBuilder(R.string.sumup_checking_firmware_info);
                dialog.show();
                return dialog;
            }
            case DIALOG_DOWNLOADING_FIRMWARE: {
                Dialog dialog = getCancelableDialogBuilder(R.string.sumup_downloading_firmware);
                dialog.show();
                return dialog;
            }
        }

        throw new RuntimeException("Unexpected Dialog id: " + id);
    }

    @Override
    public void onDestroy() {
        // Covers an activity destroyed without cleanAndFinish having unregistered the receiver.
        if (mBluetoothPairingReceiver != null) {
            unregisterReceiver(mBluetoothPairingReceiver);
            mBluetoothPairingReceiver = null;
        }
        mSetupController.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        // The firmware controller is told of the pause, and the flag suppresses the delayed
        // pairing toast.
        mPinPlusFirmwareUpdateController.onViewPaused();
        mIsActivityPaused = true;

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_BLUETOOTH_PERMISSIONS) {
            // An empty grantResults array counts as denied. Only the first result is checked; a
            // denial is recorded and the activity finishes.
            boolean isDenied = grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED;

            if (isDenied) {
                mPermissionUtils.setBluetoothPermissionDenied();
                finish();
            } else {
                startBluetoothSetup();
            }

        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();

        // Registering again, since the activity is unregistered in onStop
        mEventBusWrapper.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        mIsActivityPaused = false;
    }

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        // A connection result left from an earlier session is removed before registering, so it
        // cannot fire the sticky handler at once.
        mEventBusWrapper.removeStickyEvent(CardReaderConnectionResultEvent.class);
        mEventBusWrapper.register(this);

        getSupportActionBar().hide();
        setTitle(null);
        setContentView(R.layout.sumup_fragment_container_transparent);

        Bundle extras = getIntent().getExtras();
        if (mConfigProvider.isSdk()) {
            mAffiliateModel.APIInformation().setApiInformationPopulated(true);
        }

        // A missing connection mode throws. A null caller skips the troubleshooting reset, as does
        // "troubleshooting".
        if (extras.get(CardReaderSetupActivity.EXTRA_CONNECTION_MODE) == null) {
            throw new IllegalArgumentException("Missing connection type");
        }

        ConnectionMode mode = (ConnectionMode)extras.getSerializable(CardReaderSetupActivity.EXTRA_CONNECTION_MODE);
        mCaller = extras.getString(CardReaderSetupActivity.EXTRA_CALLER);

        if (mCaller != null && !mCaller.equals("troubleshooting")) {
            // Not called from troubleshooting, so reset the state of the troubleshooting options
            mBtTroubleshootingPresenter.resetTroubleshootingOptionsState();
        }

        mSetupStartTime = SystemClock.elapsedRealtime();
        mSetupController.setConnectionMode(mode);
        mSetupController.setActivityReference(this);
        mIsFirmwareUpdateMode = extras.getBoolean(CardReaderSetupActivity.EXTRA_FIRMWARE_UPDATE_MODE);
        mIsCalledFromCheckout = extras.getBoolean(CardReaderSetupActivity.EXTRA_IS_CALLED_FROM_CHECKOUT);

        initObserver();

        if (getConnectionMode() == ConnectionMode.BLUETOOTH_SMART) {

            // Without permissions, setup stops here and resumes in onRequestPermissionsResult or
            // onActivityResult, which start Bluetooth setup once the permissions are present.
            if (!mPermissionUtils.hasBluetoothPermissions(this)) {
                mPermissionUtils.requestBluetoothPermissions(
                        this,
                        REQUEST_BLUETOOTH_PERMISSIONS,
                        REQUEST_BLUETOOTH_PERMISSIONS);
                return;
            }

            // for cable readers, we don't need BTLE
            if (!mBluetoothHelper.isBTLECapable()) {
                showMobileDeviceNotBTLECapableFragment();
                return;
            }
        }

        switch (getConnectionMode()) {
            case BLUETOOTH_SMART:
                startBluetoothSetup();
                break;
            case CABLE:
                startCableSetup();
                break;
            default:
                throw new IllegalArgumentException("Illegal Argument: ConnectionMode " + getConnectionMode());
        }
    }

    /**
     * Called when the setup has actually been successful .
     * <p/>
     * Sends the result back to the caller activity, closing the setup activity.
     */
    public void onSetupSuccessful() {
        Log.dAndCrashTracker("CardReaderSetupActivity.onSetupSuccessful - setting result");
        // RESULT_OK is set before cleanAndFinish, so the caller gets it when the scan-abort
        // callback calls finish.
        setResult(RESULT_OK);

        if (!mIsCalledFromCheckout) {
            mSetupController.handleEndOfSession();
        }

        buildAndPostReaderSetupFlowLog();
        cleanAndFinish();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Without Bluetooth permissions, an interrupted scan is not resumed.
        if (!mPermissionUtils.hasBluetoothPermissions(this)) {
            return;
        }

        // The flag is cleared before restarting, so one interruption leads to one restart.
        if (mWentToBackgroundDuringScanning && !mIsFirmwareUpdateMode) {
            mWentToBackgroundDuringScanning = false;
            startScan();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistered here and registered again in onRestart. A running BLE scan is aborted, and
        // its abort callback marks it for a restart in onStart.
        mEventBusWrapper.unregister(this);

        if (mIsScanRunning) {
            mSetupController.abortBtScan(new CardReaderBTSmartDiscoveryController.ScanAbortListener() {
                @Override
                public void onScanAborted() {
                    mIsScanRunning = false;
                    mWentToBackgroundDuringScanning = true;
                }
            });
        }
    }

    @Subscribe
    public void onUsbConnection(UsbConnectionEvent event) {
        showConnectingFragment();
        startDeviceDiscovery();
    }

    @Subscribe
    public void onUsbConnectionFailed(UsbConnectionFailedEvent event) {
        // Each failure reason has its own screen; any other reason throws.
        switch (event.getReason()) {
            case PERMISSION_DENIED:
                showSetupFragment(PinPlusUsbPermissionRequiredFragment.class);
                break;

            case NO_USB_DEVICE:
                showSetupFragment(NoUsbCablePluggedFragment.class);
                break;

            case NO_SOLO_USB_DEVICE:
                showSetupFragment(NoSoloUsbDeviceFragment.class);
                break;

            default:
                throw new IllegalStateException("unknown reason: " + event.getReason());
        }
    }

    public void resetFragmentCounter() {
        mFragmentIndex = 0;
    }

    public void retryUpdate() {
        // If the firmware is still ready to upload, only the upload is retried; otherwise the full
        // download is repeated.
        if (mPinPlusFirmwareUpdateController.isReadyToUpload()) {
            showSetupFragment(PinPlusFirmwareUploadOngoingFragment.class);
            mPinPlusFirmwareUpdateController.startFirmwareUpload();
        } else {
            startFirmwareDownload();
        }
    }

    /**
     * sets the connection mode BEFORE connecting to the reader
     */
    public void setConnectionMode(ConnectionMode mode) {
        // The mode has to be set on the controller before a connection starts.
        mSetupController.setConnectionMode(mode);
    }

    /**
     * Sets the card reader workflow's previous screen
     *
     * @param previousScreen SetupFragment screen type
     */
    public void setLastScreen(String previousScreen) {
        mLastScreen = previousScreen;
    }

    /**
     * used then Bluetooth TroubleShooting flow is used, and bluetooth is turned off, on, or done
     */
    public void setWasBluetoothToogled(boolean wasBluetoothToogled) {
        // The troubleshoot action label is set whatever the argument is.
        mLastTroubleshootAction = "setup_phone_bt_reset_done";
        mWasBluetoothToggled = wasBluetoothToogled;
    }

    public void showBtHelpScreen() {
        showSetupFragment(PinPlusBtToggleFragment.class);
    }

    public void showConfirmCancelFWUpdateDialog() {
        // "Yes" cancels the firmware update through the controller; "no" has no listener and only
        // dismisses.
        new AlertDialog.Builder(CardReaderSetupActivity.this)
                .setMessage(R.string.sumup_pp_setup_firmware_cancel_sure)
                .setPositiveButton(getResources().getText(R.string.sumup_btn_yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        mPinPlusFirmwareUpdateController.cancelFirmwareUpdate();
                    }
                })
                .setNegativeButton(getResources().getText(R.string.sumup_btn_no), null)
                .create()
                .show();
    }

    public void showConnectingFragment() {
        // show the next fragment (Connecting to Card Reader)
        mIsSetupFailing = true;

        Fragment currentScreen = getCurrentFragment();
        // Already on the connect screen, the method returns before counting. Two calls in a row
        // raise mConnectionAttemptCount by 1, not 2, but both set the failing flag.
        if (currentScreen != null && currentScreen.getClass().equals(PinPlusConnectFragment.class)) {
            return;
        }

        showSetupFragment(PinPlusConnectFragment.class);

        mConnectionAttemptCount++;
    }

    public void showPinPlusMoreHelp() {
        showSetupFragment(PinPlusBtMoreHelpFragment.class);
        // The label is sent with the setup flow log.
        mLastTroubleshootAction = "setup_more_help_shown";
    }

    public void showSetupFragment(Class fragmentClass) {
        // Creates a new instance with no arguments on every call, so the screen's state is not
        // carried over from an earlier instance.
        fadeInFragment(Fragment.instantiate(this, fragmentClass.getName()));
    }

    /**
     * Shows the upload screen with a downloading dialog over it. The controller result either
     * starts the upload at once or routes to the failed screen via onFirmwareUpdateResult.
     */
    public void startFirmwareDownload() {
        showSetupFragment(PinPlusFirmwareUploadOngoingFragment.class);

        if (isActivityAlive()) {
            showDialog(DIALOG_DOWNLOADING_FIRMWARE);
        }

        mObservabilityAdapter.logFirmwareDownloadEvent(Step.Start.INSTANCE, null);
        // Wall-clock start time, passed with the failed or success step so the download duration
        // can be logged.
        final long startDownloadTime = System.currentTimeMillis();
        mPinPlusFirmwareUpdateController.startFirmwareDownload(new CardReaderFirmwareUpdateController.OnFirmwareDownloadResult() {
            @Override
            public void onFirmwareDownloadFailed() {
                if (isActivityAlive()) {
                    removeDialog(DIALOG_DOWNLOADING_FIRMWARE);
                }
                onFirmwareUpdateResult(CardReaderResultEvent.Result.FW_DOWNLOAD_FAILED);
                mObservabilityAdapter.logFirmwareDownloadEvent(Step.Failed.INSTANCE, startDownloadTime);

            }

            @Override
            public void onFirmwareDownloadSucceeded() {
                if (isActivityAlive()) {
                    removeDialog(DIALOG_DOWNLOADING_FIRMWARE);
                }
                mPinPlusFirmwareUpdateController.startFirmwareUpload();
                mObservabilityAdapter.logFirmwareDownloadEvent(Step.Success.INSTANCE, startDownloadTime);

            }
        });
    }
}
