/*
 * Runs a card reader firmware update. Update info is looked up or downloaded and kept in the
 * shared FirmwareUpdateInfoModel singleton. Firmware files then go to the reader one at a time
 * through a CardReaderFirmwareFileLoadController, which reports each outcome back through
 * onFileLoadResult. After each successful file the reader is forgotten and expected to reboot, and
 * once device info arrives again the next file is sent; after the last file, handleResult reports
 * success. Reader events arrive on the main thread through the event bus and delays run on a
 * main-looper Handler; startFirmwareUpload registers before sending the first file, and
 * handleResult unregisters and clears every pending delay.
 */
package com.fenvevo.merchant.reader.controllers;

import android.os.Handler;
import android.os.Looper;

import com.fenvevo.analyticskit.RemoteConfig;
import com.fenvevo.android.logging.Log;
import com.fenvevo.base.common.eventbus.EventBusWrapper;
import com.fenvevo.merchant.reader.cardreader.ReaderCoreManager;
import com.fenvevo.merchant.reader.cardreader.events.CardReaderDeviceInfoEvent;
import com.fenvevo.merchant.reader.cardreader.events.CardReaderErrorEvent;
import com.fenvevo.merchant.reader.cardreader.events.CardReaderNotFoundEvent;
import com.fenvevo.merchant.reader.cardreader.events.CardReaderReadyEvent;
import com.fenvevo.merchant.reader.cardreader.events.LoadFileResultEvent;
import com.fenvevo.merchant.reader.cardreader.events.PrepareFileLoadResultEvent;
import com.fenvevo.merchant.reader.events.CardReaderFirmwareUpdateResultEvent;
import com.fenvevo.merchant.reader.events.CardReaderResultEvent.Result;
import com.fenvevo.merchant.reader.helpers.CardReaderHelper;
import com.fenvevo.merchant.reader.helpers.ReaderQualityIndicatorEventHandler;
import com.fenvevo.merchant.reader.helpers.RpcEventProgressHelper;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.models.FirmwareBytes;
import com.fenvevo.merchant.reader.models.FirmwareInfo;
import com.fenvevo.merchant.reader.models.FirmwareUpdateInfoModel;
import com.fenvevo.merchant.reader.network.rpcActions.rpcActionGetFirmwareUpdateInfo;
import com.fenvevo.merchant.reader.network.rpcEvents.rpcEvent;
import com.fenvevo.merchant.reader.network.rpcEvents.rpcEventGetFirmwareUpdateInfo;
import com.fenvevo.merchant.reader.network.rpcReaderManager;
import com.fenvevo.merchant.reader.serverdriven.model.Directive;
import com.fenvevo.merchant.reader.tracking.ReaderFirmwareUpdateTracking;
import com.fenvevo.merchant.reader.util.NetworkUtils;
import com.fenvevo.reader.core.Devices.PinPlusReaderDevice;
import com.fenvevo.reader.core.model.CardReaderDeviceInfo;

import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the listener that the file load controller calls with each file's result; mCurrentFile
 * is the one cursor into the firmware file list and is passed to that controller on every upload
 * call.
 */
public class CardReaderFirmwareUpdateController implements CardReaderFirmwareFileLoadController.FirmwareFileLoadResultListener {

    /**
     * Limit on how long reader errors count as part of a reboot; it is armed after each successful
     * file and only clears mIsRebooting, so later reader errors are handled as upload failures.
     */
    private static final long REBOOT_TIMEOUT_MS = 60_000;
    /**
     * Wait before a failed upload on an Air V4/V5 reader is retried as if the reader were
     * rebooting.
     */
    private static final long DEVICE_INFO_POLL_DELAY_MS = 10_000;
    private final Handler mHandler;
    private final Runnable mRebootTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // Reboot timeout in case we don't receive a CardReaderError or a good info response after the reader restarts
            mIsRebooting = false;
        }
    };
    /**
     * Set by both startFirmwareDownload and startFirmwareUpload and cleared only in cleanup;
     * onViewPaused checks it to decide whether pausing cancels the run.
     */
    public boolean mIsFirmwareUpdateOnGoing;
    private final CardReaderFirmwareFileLoadController mCardReaderFirmwareFileLoadController;
    /**
     * Index of the next firmware file to send; it is reset to 0 at upload start and advanced only
     * on a successful file, so a retry after a failure resends the same index.
     */
    private int mCurrentFile;
    /**
     * While true, reader error and not-found events are treated as the expected loss of connection
     * during a reboot rather than as failures.
     */
    private boolean mIsRebooting;
    private final ReaderCoreManager mReaderCoreManager;
    private final CardReaderHelper mCardReaderHelper;
    private final rpcReaderManager mRpcReaderManager;
    private final FirmwareDownloadController mFirmwareDownloadController;
    private final ReaderPreferencesManager mReaderPreferencesManager;
    private final EventBusWrapper mEventBusWrapper;
    private final ReaderQualityIndicatorEventHandler mReaderQualityIndicatorEventHandler;
    private final ReaderFirmwareUpdateTracking mReaderFirmwareUpdateTracking;
    private final NetworkUtils mNetworkUtils;
    private final RemoteConfig mRemoteConfig;
    /**
     * Wall-clock milliseconds at upload start; handleResult turns the elapsed time into seconds.
     */
    private long mFirmwareUploadStartTime;

    @Inject
    public CardReaderFirmwareUpdateController(final ReaderQualityIndicatorEventHandler readerQualityIndicatorEventHandler, final CardReaderHelper cardReaderHelper, final ReaderCoreManager readerCoreManager, final rpcReaderManager rpcReaderManager, final NetworkUtils networkUtils, final FirmwareDownloadController firmwareDownloadController, final EventBusWrapper eventBusWrapper, final ReaderPreferencesManager readerPreferencesManager, final ReaderFirmwareUpdateTracking readerFirmwareUpdateTracking, final RemoteConfig remoteConfig) {
        mReaderQualityIndicatorEventHandler = readerQualityIndicatorEventHandler;
        mCardReaderHelper = cardReaderHelper;
        mReaderCoreManager = readerCoreManager;
        mFirmwareDownloadController = firmwareDownloadController;
        mEventBusWrapper = eventBusWrapper;
        mReaderPreferencesManager = readerPreferencesManager;
        mRemoteConfig = remoteConfig;
        // The file load controller gets this instance as its result listener, so its outcomes come
        // back in through onFileLoadResult.
        mCardReaderFirmwareFileLoadController = new CardReaderFirmwareFileLoadController(this, eventBusWrapper, cardReaderHelper, readerPreferencesManager, remoteConfig);
        // Main-looper handler, so delayed polls, retries and the reboot timeout run on the main
        // thread, the same thread as the event subscribers.
        mHandler = new Handler(Looper.getMainLooper());
        mRpcReaderManager = rpcReaderManager;
        mNetworkUtils = networkUtils;
        mReaderFirmwareUpdateTracking = readerFirmwareUpdateTracking;
    }

    /**
     * Goes through onFileLoadResult so the file load controller is cleaned up before the run ends.
     */
    private void abortFirmwareUpdate() {
        onFileLoadResult(Result.CANCELLATION_APP_IN_BACKGROUND);
    }

    /**
     * Runs when device info arrives. With 3 files, after the third success mCurrentFile is 3, so 3
     * < 3 is false and the update ends with SUCCESS.
     */
    private void goToNextFile() {
        if(mCurrentFile < getFirmwareInfo().getFirmwareFiles().size()) {
            uploadNextFile();
        } else {
            handleResult(Result.SUCCESS);
        }
    }

    private void handleCancelledCase(final Result result) {
        handleResult(result);
    }

    private void handleCancelledInBackground(final Result result) {
        handleResult(result);
    }

    /**
     * Reached from reader error and not-found events and from scheduled retries; outside a reboot,
     * the error fails the current file.
     */
    private void handleCardReaderError() {
        // While the reader is rebooting we may temporarily lose connection with it.
        if (mIsRebooting) {
            // Air V4/V5 readers are forgotten so that they are detected again.
            if (mCardReaderHelper.isAirV4OrV5ReaderSaved()) {
                // Forgetting also clears mIsRebooting, so if the following poll errors again, the
                // error becomes a failure, which for these readers schedules another retry.
                mReaderCoreManager.forgetDevice();
                mIsRebooting = false;
            }

            // Other reader types stay in rebooting mode and poll again on each error, until device
            // info arrives or the reboot timeout clears the flag.
            pollDeviceInfo();
            return;
        }

        onFileLoadResult(Result.FAILURE);
    }

    private void handleFailureCase(final Result result) {
        handleResult(result);
    }

    private void handleSuccessCase() {
        // The index moves on before the reboot, so the goToNextFile triggered by the next device
        // info sends the following file.
        mCurrentFile++;

        // Removing first keeps at most one reboot timeout pending, measured from the latest
        // successful file.
        mHandler.removeCallbacks(mRebootTimeoutRunnable);
        mHandler.postDelayed(mRebootTimeoutRunnable, REBOOT_TIMEOUT_MS);

        mReaderCoreManager.forgetDevice();

        mIsRebooting = true;

        // PinPlus readers need more time after restarting than other readers
        int delay = mCardReaderHelper.isPinPlusLiteReaderSaved() ||
                mCardReaderHelper.isPinPlusClessReaderSaved() ? 12_000 : 8_000;

        // This poll is not cancelled on its own; cleanup removes it if the run ends before it
        // fires.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pollDeviceInfo();
            }
        }, delay);
    }

    /**
     * A disconnected reader is detected again, which leads to a ready event and another poll; a
     * connected reader is asked for device info, whose event moves the update on. The cast throws
     * ClassCastException for any device that is not a PinPlusReaderDevice.
     */
    private void pollDeviceInfo() {
        if (!mReaderCoreManager.isCardReaderConnected()) {
            mReaderCoreManager.detectCardReader(mCardReaderHelper.getConnectionMode());
        } else {
            ((PinPlusReaderDevice)mReaderCoreManager.getDevice()).deviceInfo();
        }
    }

    private void recordFirmwareUploadStartForTracking() {
        mFirmwareUploadStartTime = System.currentTimeMillis();
        mReaderFirmwareUpdateTracking.recordStartState();
    }

    private void scheduleRetry() {
        // After a delay, handle the failure as a reader error while rebooting.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Setting the flag first makes handleCardReaderError take its reboot branch
                // instead of failing again at once.
                mIsRebooting = true;
                handleCardReaderError();
            }
        }, DEVICE_INFO_POLL_DELAY_MS);
    }

    private void setFirmwareInfo(final CardReaderDeviceInfo cardReaderDeviceInfo, final FirmwareInfo firmwareInfo) {
        Objects.toString(cardReaderDeviceInfo);
        Objects.toString(firmwareInfo);
        FirmwareUpdateInfoModel.Instance().updateFirmwareInfo(cardReaderDeviceInfo, firmwareInfo);
    }

    private void setNoUpdateAvailable(final CardReaderDeviceInfo cardReaderDeviceInfo) {
        Objects.toString(cardReaderDeviceInfo);
        setFirmwareInfo(cardReaderDeviceInfo, null);
    }

    private void setUploadDurationForReporting() {
        // Integer division truncates, so a start 95,400 ms ago stores 95 seconds.
        int timeInSeconds = (int) ((System.currentTimeMillis() - mFirmwareUploadStartTime)/1000);
        mReaderPreferencesManager.setFirmwareUploadDuration(timeInSeconds);
    }

    /**
     * Without a connection no file is sent. Detection leads to a ready event, then a device info
     * poll, and then goToNextFile sends this same index.
     */
    private void uploadNextFile() {
        if (mReaderCoreManager.isCardReaderConnected()) {
            mCardReaderFirmwareFileLoadController.uploadNextFile(mCurrentFile);
        } else {
            mReaderCoreManager.detectCardReader(mCardReaderHelper.getConnectionMode());
        }
    }

    /**
     * Cancellation ends in handleResult's non-success branch, which also powers the reader off.
     */
    public void cancelFirmwareUpdate() {
        onFileLoadResult(Result.CANCELLED);
    }

    /**
     * Asks the download controller for update info and stores the answer in the shared model (null
     * info when there is none) before telling the caller.
     */
    public void checkForFirmwareUpdate(final OnFirmwareInfoResult callback, final CardReaderDeviceInfo deviceInfo) {
        mFirmwareDownloadController.getFirmwareUpdateInfo(new FirmwareDownloadController.OnFirmwareInfoResult() {
            @Override
            public void onFirmwareUpdateFound(final FirmwareInfo firmwareInfo) {
                setFirmwareInfo(deviceInfo, firmwareInfo);
                callback.onFirmwareUpdateFound();
            }

            @Override
            public void onNoFirmwareUpdateFound() {
                setNoUpdateAvailable(deviceInfo);
                callback.onNoFirmwareUpdateFound();
            }
        }, deviceInfo, mRpcReaderManager, mNetworkUtils);
    }

    /**
     * Background check that only updates the shared model; errors are logged and never shown.
     */
    public void checkForFirmwareUpdates(final CardReaderDeviceInfo deviceInfo) {
        if(!FirmwareUpdateInfoModel.Instance().shouldCheckForUpdates(deviceInfo)) {
            // Will allow to try drawing the notification again when the deadline approaches.
            if(FirmwareUpdateInfoModel.Instance().isMandatoryDeadlineSoon()) {
                FirmwareUpdateInfoModel.Instance().setUserWasNotified(false);
            }

            return;
        }

        final rpcActionGetFirmwareUpdateInfo rpcAction = new rpcActionGetFirmwareUpdateInfo(deviceInfo);
        // Sends the request to the URLs set for the reader firmware API directive.
        mNetworkUtils.setUrlsForRpcAction(rpcAction, Directive.Api.TXGW_READER_FW, null);

        mRpcReaderManager.postAction(rpcAction, new RpcEventProgressHelper.ResponseProgressHandler<rpcEventGetFirmwareUpdateInfo>() {
            @Override
            public void onError(final rpcEvent event) {
                Log.e("Error accessing firmware update API", event.getTechnicalErrorMessage());
            }

            @Override
            public void onSuccess(final rpcEventGetFirmwareUpdateInfo event) {
                // An up-to-date answer is stored as null info, the same as having no update.
                if(event.getFirmwareInfo().isUpToDate()) {
                    setNoUpdateAvailable(deviceInfo);
                } else {
                    setFirmwareInfo(deviceInfo, event.getFirmwareInfo());
                }
            }

            @Override
            public void showErrorMessage(rpcEvent event) {
                // No op
            }
        });
    }

    public void cleanup() {
        mFirmwareDownloadController.cancelFirmwareDownload();
        // Drops the reboot timeout, pending polls and retries, so no delayed step runs after the
        // run ends; the call above also cancels any firmware download still in progress.
        mHandler.removeCallbacksAndMessages(null);
        mIsFirmwareUpdateOnGoing = false;
        mIsRebooting = false;
    }

    public FirmwareInfo getFirmwareInfo() {
        return FirmwareUpdateInfoModel.Instance().getFirmwareInfo();
    }

    /**
     * Ends every run. Any result other than SUCCESS, including both kinds of cancellation, takes
     * the failure branch, which records FAILED and powers the reader off.
     */
    public void handleResult(Result result) {
        setUploadDurationForReporting();
        if(result == Result.SUCCESS) {
            mReaderPreferencesManager.setIsFirmwareUpdateSuccessful(true);
            FirmwareUpdateInfoModel.reset();
            mReaderQualityIndicatorEventHandler.finishAndSend("pinplus#firmware_update#success");
        } else {
            mReaderFirmwareUpdateTracking.recordEvent(ReaderFirmwareUpdateTracking.State.FAILED);
            mReaderCoreManager.powerOffReader();
            mReaderQualityIndicatorEventHandler.finishAndSend("pinplus#firmware_update#failure");
        }
        // Unregistering and cleanup happen before the result event is posted, so this controller
        // no longer reacts to reader events once listeners learn the outcome.
        unregister();
        cleanup();
        mEventBusWrapper.postEvent(new CardReaderFirmwareUpdateResultEvent(result));
    }

    public boolean isReadyToUpload() {
        return mCardReaderFirmwareFileLoadController.hasFirmwareBytes();
    }

    public boolean isUpdateAvailable() {
        return FirmwareUpdateInfoModel.Instance().isUpdateAvailable();
    }

    /**
     * Marks the reader as back after a reboot, then sends the next file or finishes. It also
     * arrives from the poll that follows a ready event after reconnection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCardReaderDeviceInfo(CardReaderDeviceInfoEvent event) {
        mIsRebooting = false;
        goToNextFile();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCardReaderError(CardReaderErrorEvent event) {
        handleCardReaderError();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCardReaderNotFound(CardReaderNotFoundEvent event) {
        handleCardReaderError();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCardReaderReady(final CardReaderReadyEvent event) {
        // Hands the connected device to the file load controller before polling, so later uploads
        // use it.
        mCardReaderFirmwareFileLoadController.setPinPlusReaderDevice((PinPlusReaderDevice) mReaderCoreManager.getDevice());

        pollDeviceInfo();
    }

    /**
     * Single path for outcomes from the file load controller and for local cancel and failure
     * paths; the file load controller is cleaned up first for every result.
     */
    @Override
    public void onFileLoadResult(final Result result) {
        Objects.toString(result);
        mCardReaderFirmwareFileLoadController.cleanup();

        switch (result) {
            case SUCCESS:
                handleSuccessCase();
                break;
            case CANCELLED:
                handleCancelledCase(result);
                break;
            case CANCELLATION_APP_IN_BACKGROUND:
                handleCancelledInBackground(result);
                break;
            case FAILURE:
                // Air V4/V5 readers get a delayed retry of the same file instead of ending the
                // update; other readers fail at once.
                if (mCardReaderHelper.isAirV4OrV5ReaderSaved()) {
                    scheduleRetry();
                } else {
                    handleFailureCase(result);
                }
                break;
            default:
                handleResult(result);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadFileResult(LoadFileResultEvent event) {
        mCardReaderFirmwareFileLoadController.onFileBlockLoaded();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPrepareFileLoadResult(PrepareFileLoadResultEvent event) {
        // Preparation is done, so the binary for the current index is sent; block results then
        // arrive as LoadFileResultEvent.
        mCardReaderFirmwareFileLoadController.uploadBinary(mCurrentFile);
    }

    public void onViewPaused() {
        // Aborts an ongoing firmware update when the view is paused.
        if (!mIsFirmwareUpdateOnGoing) {
            return;
        }

        abortFirmwareUpdate();
    }

    public void register() {
        mEventBusWrapper.register(this);
    }

    /**
     * Download outcomes go straight to the caller; on success the bytes are handed to the file
     * load controller, and isReadyToUpload then reports them.
     */
    public void startFirmwareDownload(final OnFirmwareDownloadResult firmwareDownloadResult) {
        mIsFirmwareUpdateOnGoing = true; // Used when downloading the firmware
        mFirmwareDownloadController.startFirmwareDownload(new FirmwareDownloadController.OnFirmwareDownloadResult() {

            @Override
            public void onFirmwareDownloadFailed() {
                firmwareDownloadResult.onFirmwareDownloadFailed();
            }

            @Override
            public void onFirmwareDownloadSucceeded(final List<FirmwareBytes> firmwareBytes) {
                mCardReaderFirmwareFileLoadController.setFirmwareBytes(firmwareBytes);
                firmwareDownloadResult.onFirmwareDownloadSucceeded();
            }

        }, getFirmwareInfo().getFirmwareFiles());
    }

    /**
     * Order: start time and tracking first, then the index and progress are reset, then
     * registration happens, so events from the first upload reach this controller.
     */
    public void startFirmwareUpload() {
        recordFirmwareUploadStartForTracking();
        mIsFirmwareUpdateOnGoing = true;
        mCurrentFile = 0;
        mReaderQualityIndicatorEventHandler.start();
        mCardReaderFirmwareFileLoadController.setPinPlusReaderDevice((PinPlusReaderDevice) mReaderCoreManager.getDevice());
        mCardReaderFirmwareFileLoadController.resetProgress();
        mCardReaderFirmwareFileLoadController.setLoadFileBlockSize();
        register();
        uploadNextFile();
    }

    public void unregister() {
        mEventBusWrapper.unregister(this);
    }

    /**
     * Result for the caller of startFirmwareDownload; success carries no bytes because they stay
     * with the file load controller.
     */
    public interface OnFirmwareDownloadResult {
        void onFirmwareDownloadFailed();
        void onFirmwareDownloadSucceeded();
    }

    /**
     * Result for the caller of checkForFirmwareUpdate, called after the shared model is updated.
     */
    public interface OnFirmwareInfoResult {
        void onFirmwareUpdateFound();
        void onNoFirmwareUpdateFound();
    }
}
