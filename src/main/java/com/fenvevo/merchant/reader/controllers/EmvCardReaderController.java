/*
 * Runs one card-reader payment by passing messages back and forth between a reader device and a
 * payment server over an event bus, with a state machine object tracking where the exchange
 * stands. startNewTransaction stores the device and reader manager, builds a fresh state machine,
 * registers on the bus and starts checkout; a checkout reply or the merged flow leads to
 * sendDeviceInfo. Each server reply reaches ServerResponseHandler.onSuccess, which forwards raw
 * reader commands or runs the unprotected card-detection commands. Reader results come back as bus
 * events and are sent to the server again, and this loop repeats until a stop action, an error or
 * a cancel ends it. Outgoing requests pass through sendRequestToServer, which keeps at most one
 * pending event in mEventToResume while paused. The flags mIgnoreNextResponseFromReader and
 * mDeviceInfoErrorEvent are set by server handlers and decide what the next reader response does.
 */
package com.fenvevo.merchant.reader.controllers;

import android.app.Dialog;
import android.text.TextUtils;

import com.fenvevo.android.logging.Log;
import com.fenvevo.base.common.eventbus.EventBusWrapper;
import com.fenvevo.merchant.reader.bluetooth.LogMessageBuilder;
import com.fenvevo.merchant.reader.cardreader.ReaderCoreManager;
import com.fenvevo.merchant.reader.cardreader.events.CardReaderErrorEvent;
import com.fenvevo.merchant.reader.cardreader.events.UpdateAppEvent;
import com.fenvevo.merchant.reader.events.CardReaderResponseEvent;
import com.fenvevo.merchant.reader.events.CardStatusResultEvent;
import com.fenvevo.merchant.reader.events.CheckoutScreensReceivedEvent;
import com.fenvevo.merchant.reader.events.CompleteTransactionEvent;
import com.fenvevo.merchant.reader.events.DeviceInfoEvent;
import com.fenvevo.merchant.reader.events.DisplayedTextPleaseWaitResultEvent;
import com.fenvevo.merchant.reader.events.EmvUserActionEvent;
import com.fenvevo.merchant.reader.events.PaymentEvent;
import com.fenvevo.merchant.reader.events.ProtectedModeEnteredEvent;
import com.fenvevo.merchant.reader.events.ScreenErrorEvent;
import com.fenvevo.merchant.reader.events.SendAppSelectionEvent;
import com.fenvevo.merchant.reader.events.SendCancelPaymentEvent;
import com.fenvevo.merchant.reader.events.SendCheckoutRequestEvent;
import com.fenvevo.merchant.reader.events.SendReaderResponseEvent;
import com.fenvevo.merchant.reader.events.SendSignatureEvent;
import com.fenvevo.merchant.reader.events.UnsolicitedMessageScreenEvent;
import com.fenvevo.merchant.reader.events.UpdateReadCardUiEvent;
import com.fenvevo.merchant.reader.events.WaitForCardResultEvent;
import com.fenvevo.merchant.reader.helpers.CardReaderHelper;
import com.fenvevo.merchant.reader.helpers.EmvCancelReason;
import com.fenvevo.merchant.reader.helpers.MergedCheckoutFeatureFlag;
import com.fenvevo.merchant.reader.helpers.ReaderQualityIndicatorEventHandler;
import com.fenvevo.merchant.reader.helpers.RpcEventProgressHelper;
import com.fenvevo.merchant.reader.helpers.TransactionHelper;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.models.CheckoutResponseData;
import com.fenvevo.merchant.reader.models.OrderModel;
import com.fenvevo.merchant.reader.models.ReaderConfigurationModel;
import com.fenvevo.merchant.reader.models.TransactionStatus;
import com.fenvevo.merchant.reader.network.rpcEvents.emv.rpcEventEmvServerResponse;
import com.fenvevo.merchant.reader.network.rpcEvents.rpcEvent;
import com.fenvevo.merchant.reader.network.rpcEvents.rpcEventCheckout;
import com.fenvevo.merchant.reader.network.rpcReaderManager;
import com.fenvevo.merchant.reader.serverdriven.model.Directive;
import com.fenvevo.merchant.reader.serverdriven.model.Screen;
import com.fenvevo.reader.core.Devices.CardReaderDevice;
import com.fenvevo.reader.core.Devices.PinPlusReaderDevice;
import com.fenvevo.reader.core.model.CardReaderDeviceInfo;
import com.fenvevo.reader.core.model.CardReaderError;
import com.fenvevo.reader.core.model.ConnectionMode;
import com.fenvevo.reader.core.model.ReaderResponse;
import com.fenvevo.reader.core.pinplus.OnReaderResponse;
import com.fenvevo.reader.core.pinplus.model.PinPlusUnsolicitedMessage;
import com.fenvevo.reader.core.pinplus.model.UnprotectedCommand;
import com.fenvevo.reader.core.pinplus.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A single injected instance serves every transaction, so per-transaction fields are reset in
 * startNewTransaction and resetState instead of by building a new controller.
 */
@Singleton
public class EmvCardReaderController {

    /**
     * Result action in a server reply that ends the transaction; onSuccess compares it with
     * equals, so case must match exactly.
     */
    private static final String ACTION_STOP_ACTION = "stop";
    /**
     * The state fragments below are matched with contains against the state machine's current
     * state name, so any state whose name includes a fragment counts as that state.
     */
    private static final String STATE_EXIT = "Exit";
    private static final String STATE_IN_PROTECTED_MODE = "InProtectedMode";
    private static final String STATE_READER_PLUGGED_IN = "ReaderPluggedIn";
    private static final String STATE_WAIT_FOR_READER_RESPONSE = "WaitForReaderResponse";
    private static final String STATE_WAIT_FOR_SERVER_RESPONSE = "WaitForServerResponse";
    private final PaymentController mPaymentController;
    private final ReaderConfigurationModel mReaderConfigurationModel;
    private final ReaderPreferencesManager mReaderPreferencesManager;
    private final ReaderQualityIndicatorEventHandler mReaderQualityIndicatorEventHandler;
    private final CardReaderHelper mCardReaderHelper;
    private final rpcReaderManager mRpcReaderManager;
    private final MergedCheckoutFeatureFlag mMergedCheckoutFeatureFlag;
    private final EventBusWrapper mEventBusWrapper;
    /**
     * Replaced in initStateMachine for each transaction and null before the first
     * startNewTransaction, so every state check here needs a transaction to have been started.
     */
    public EmvCardReaderControllerContext mFsm;
    /**
     * Within this class, only TxCheckoutResponseHandler assigns this; sendDeviceInfo passes
     * whatever it holds.
     */
    public CheckoutResponseData mCheckoutResponseData;
    /**
     * The single server request waiting to go out: it is stored while paused, replaced by
     * cancellations, and cleared once sendRequestToServer posts it.
     */
    private PaymentEvent mEventToResume;
    private boolean mTransactionPaused;
    /**
     * Last transaction message key shown, used by sendUpdateUiEvent to skip repeated UI updates.
     */
    private String mCurrentMessageId;
    private boolean mTransactionRunning;
    private CardReaderDevice mDevice;
    /**
     * A device-info request error that is held back until the next reader response, where
     * onReaderResponse reports it and clears it.
     */
    private rpcEvent mDeviceInfoErrorEvent;
    /**
     * Derived from the cancel reason in sendRequestToServer and reported when the server later
     * answers with the stop action; it stays null when no cancel was sent.
     */
    private TransactionStatus mTransactionCancellationStatus;
    /**
     * Set when the server sends the stop action, so the reader response that follows ends the
     * session instead of going back to the server.
     */
    private boolean mIgnoreNextResponseFromReader;
    private ReaderCoreManager mReaderCoreManager;
    /**
     * Once set by a reader error, onSuccess stops forwarding any server commands to the reader for
     * the rest of this transaction.
     */
    private boolean mIsConnectionWithReaderLost;
    /**
     * Card-status and wait-for-card replies are kept so they can be sent to the server together
     * with the protected-mode reply.
     */
    private ReaderResponse mCardStatusResponse;
    private ReaderResponse mWaitForCardResponse;
    /**
     * Screen list from the server used to map unsolicited reader notifications to screens; it
     * stays null until a server reply carries one.
     */
    private List<Screen> mUnsolicitedMessageScreens;
    private boolean mIsPinPlusWaitingForCard;
    /**
     * Guards unregister so the bus is unregistered at most once per register call.
     */
    private boolean mRegisteredWithBus = false;

    @Inject
    public EmvCardReaderController(PaymentController paymentController,
                            ReaderConfigurationModel readerConfigurationModel,
                            ReaderPreferencesManager readerPreferencesManager,
                            ReaderQualityIndicatorEventHandler readerQualityIndicatorEventHandler,
                            CardReaderHelper cardReaderHelper, rpcReaderManager rpcReaderManager,
                            MergedCheckoutFeatureFlag mergedCheckoutFeatureFlag,
                            EventBusWrapper eventBusWrapper) {
        mPaymentController = paymentController;
        mReaderConfigurationModel = readerConfigurationModel;
        mReaderPreferencesManager = readerPreferencesManager;
        mReaderQualityIndicatorEventHandler = readerQualityIndicatorEventHandler;
        mCardReaderHelper = cardReaderHelper;
        mRpcReaderManager = rpcReaderManager;
        mMergedCheckoutFeatureFlag = mergedCheckoutFeatureFlag;
        mEventBusWrapper = eventBusWrapper;
    }

    /**
     * Returns false while a reader reply is outstanding. For a server reply, it returns true only
     * when the reply carries no reader requests and no unprotected commands. For example, a stop
     * reply that still lists 2 reader requests gives false, so the reader is kept running and
     * onSuccess goes on to send those requests.
     */
    private boolean canCleanUpOnCompletionEvent(rpcEvent event) {
        if (isWaitingForReaderResponse()) {
            return false;
        }
        if (event instanceof rpcEventEmvServerResponse) {
            rpcEventEmvServerResponse emvServerResponseEvent =
                    (rpcEventEmvServerResponse) event;
            return emvServerResponseEvent.getReaderRequests().isEmpty() && emvServerResponseEvent.getReaderUnprotectedCommands().isEmpty();
        }
        return true;
    }

    /**
     * Moves the state machine to its reader-response step before the card-status call, and marks
     * that a card is awaited; the next onReaderResponse clears the mark.
     */
    private void cardDetection(PinPlusReaderDevice pinPlusReaderDevice) {
        Log.dAndCrashTracker("cardDetection() called with: pinPlusReaderDevice = [" + pinPlusReaderDevice + "]");
        mFsm.SendResponseToReader();
        pinPlusReaderDevice.cardStatus();
        mIsPinPlusWaitingForCard = true;
    }

    /**
     * With merged checkout on, the checkout step is skipped and device info goes out directly;
     * otherwise the checkout request's handler calls sendDeviceInfo after storing the checkout
     * data.
     */
    private void doTxCheckout() {
        if (mMergedCheckoutFeatureFlag.isEnabled()) {
            sendDeviceInfo();
        } else {
            mEventBusWrapper.postEvent(new SendCheckoutRequestEvent(Directive.SEND_TXGW_CHECKOUT,
                    mDevice.getDeviceInfo(), new TxCheckoutResponseHandler()));
        }
    }

    /**
     * The checks run in a fixed order: paused, then ignore-next-response, then the current state.
     * For example, a cable TRANSPORT_DISCONNECTED ends as a user-style READER_UNPLUGGED cancel,
     * while the same error over Bluetooth is a forced READER_NOT_RESPOND cancel that also marks
     * the connection lost.
     */
    private void handleCardReaderError(CardReaderErrorEvent cardReaderErrorEvent) {
        Log.e(LogMessageBuilder.create("Reader error received: ").append(cardReaderErrorEvent.getReaderError()).toString());
        String connectionType = mReaderPreferencesManager.getConnectionType();
        // The quality indicator for this checkout is finished on every reader error, whichever
        // branch follows.
        mReaderQualityIndicatorEventHandler.finishAndSend(LogMessageBuilder.create("pinplus#checkout#")
                .append(OrderModel.Instance().getClientUniqueTransactionId()).toString());

        // A paused transaction is cancelled as app-in-background, passing the failed reader
        // responses on to the cancel request.
        if (mTransactionPaused) {
            mFsm.UnPlug();
            forceCancelTransaction(EmvCancelReason.CANCELLATION_APP_IN_BACKGROUND, cardReaderErrorEvent.getReaderResponses());
            return;
        }

        // The stop transition runs before the state checks below, so those checks see the state
        // after the stop.
        if (mIgnoreNextResponseFromReader) {
            mFsm.HandleStop();
        }

        // Once the transaction is exiting, the only step left is to end the reader session; no
        // completion event is posted.
        if (isInExitEmvState()) {
            mReaderCoreManager.handleEndOfSession();
        } else if (isInProtectedModeState()) {
            mFsm.HandleError();
            sendCompleteTransactionEvent(TransactionStatus.READER_ERROR);
        } else {
            // A null connection type preference falls through to the forced-cancel branch.
            if (cardReaderErrorEvent.getReaderError() == CardReaderError.TRANSPORT_DISCONNECTED &&
                    connectionType != null &&
                    connectionType.equals(ConnectionMode.CABLE.name())) {
                mFsm.UnPlug();
                cancelTransactionByUser(EmvCancelReason.READER_UNPLUGGED);
            } else {
                mFsm.UnPlug();
                // Stops onSuccess from sending further commands to a reader that no longer
                // answers.
                mIsConnectionWithReaderLost = true;
                forceCancelTransaction(EmvCancelReason.READER_NOT_RESPOND, cardReaderErrorEvent.getReaderResponses());
            }
        }
    }

    /**
     * Keeps the card-status reply for the protected-mode step. When no card is detected, it asks
     * the reader to show the insert-card text. It then calls waitForCard in either case.
     */
    private void handleCardStatusResult(ReaderResponse cardStatusResponse) {
        cardStatusResponse.getBase64String();
        mCardStatusResponse = cardStatusResponse;
        // Assumes the current device is a PinPlusReaderDevice; any other device type throws
        // ClassCastException here.
        PinPlusReaderDevice pinPlusReaderDevice = (PinPlusReaderDevice) mDevice;
        if (!Utils.cardDetected(cardStatusResponse.getBytes(), false)) {
            pinPlusReaderDevice.displayTextInsertCard(new OnReaderResponse() {

                @Override
                public void onResult(byte[] data) {

                }

                @Override
                public void onError(CardReaderError error) {
                    Objects.toString(error);
                }
            });
        }
        pinPlusReaderDevice.waitForCard();
    }

    private void handleDisplayedTextPleaseWait() {
        proceedToProtectedMode();
    }

    /**
     * Sends three responses to the server in this order: card status, wait-for-card, then the
     * protected-mode reply. Both stored responses must already be set, by the handlers or the
     * public setters, or this throws NullPointerException.
     */
    private void handleEnterProtectedModeReaderResult(ProtectedModeEnteredEvent protectedModeEnteredEvent) {
        Objects.toString(protectedModeEnteredEvent);
        ReaderResponse readerResponse = protectedModeEnteredEvent.getReaderResponse();
        mCardStatusResponse.getBase64String();
        mWaitForCardResponse.getBase64String();
        readerResponse.getBase64String();
        ArrayList<ReaderResponse> responses = new ArrayList<>();
        responses.add(mCardStatusResponse);
        responses.add(mWaitForCardResponse);
        responses.add(readerResponse);
        sendReaderResponsesToServer(responses, protectedModeEnteredEvent.getCardReaderDeviceInfo());
    }

    /**
     * Errors that arrive while exiting are ignored. Otherwise the state machine takes its error
     * transition and the status is chosen in this order: code 1008 only posts an update-app event,
     * an IO error gives SERVER_CONNECTION_LOST, codes 1006, 1002 and 1007 give FAILED, and
     * anything else gives UNEXPECTED_RESPONSE. Because IO is checked first, an IO error with code
     * 1002 is reported as SERVER_CONNECTION_LOST.
     */
    private void handleErrorResponse(rpcEvent event) {
        Log.e(LogMessageBuilder.create("Error for in emv response: ").append(event.getPrintableErrorMessage()).toString());

        if (isInExitEmvState()) {
            return;
        }

        mFsm.HandleError();

        if (event.getErrorCode() == 1008) {
            mEventBusWrapper.postEvent(new UpdateAppEvent());
        } else if (event.isIOError()) {
            sendCompleteTransactionEvent(event, TransactionStatus.SERVER_CONNECTION_LOST);
        } else if (event.getErrorCode() == 1006 ||
                event.getErrorCode() == 1002 ||
                event.getErrorCode() == 1007) {
            sendCompleteTransactionEvent(event, TransactionStatus.FAILED);
        } else {
            sendCompleteTransactionEvent(event, TransactionStatus.UNEXPECTED_RESPONSE);
        }
    }

    /**
     * Forced cancel that sends no reader responses with the cancel request.
     */
    public void forceCancelTransaction(EmvCancelReason reason) {
        forceCancelTransaction(reason, null);
    }

    private void handleTaggedPinPlusCommands(rpcEventEmvServerResponse event) {
        PinPlusReaderDevice pinPlusReaderDevice = (PinPlusReaderDevice) mDevice;
        List<UnprotectedCommand> commands = event.getReaderUnprotectedCommands();

        // All commands are handed to the device before deciding which one to start with.
        setCommands(pinPlusReaderDevice, commands);
        boolean wasInitCommand = false;

        // A single InitTransaction anywhere in the list picks the init path. For example, [other,
        // InitTransaction] starts initTransaction, while a list without one starts card detection.
        for (UnprotectedCommand command : commands) {
            if (command.getType().equals(UnprotectedCommand.Type.InitTransaction)) {
                wasInitCommand = true;
                break;
            }
        }

        if (wasInitCommand) {
            initTransaction(pinPlusReaderDevice);
        } else {
            cardDetection(pinPlusReaderDevice);
        }
    }

    /**
     * A good status with a card already seen in the stored card-status reply goes straight to
     * protected mode. A good status without a card, or any other status except a timeout, shows
     * please-wait, and its result event then also leads to protected mode. A timeout cancels with
     * the wait-for-card reply attached. This needs mCardStatusResponse to be set already.
     */
    private void handleWaitForCardResult(WaitForCardResultEvent event) {
        Objects.toString(event);
        mWaitForCardResponse = event.getPinPlusReaderResponse();
        final byte[] deviceCommandStatusByteArray = mWaitForCardResponse.getBytes();
        PinPlusReaderDevice pinPlusReaderDevice = (PinPlusReaderDevice) mDevice;

        if (Utils.cardStatusOk(deviceCommandStatusByteArray, false)) {
            if (Utils.cardDetected(mCardStatusResponse.getBytes(), false)) {
                proceedToProtectedMode();
            } else {
                pinPlusReaderDevice.displayTextPleaseWait();
            }
        } else if (Utils.isCommandStatusTimeout(deviceCommandStatusByteArray, false)) {
            forceCancelTransaction(EmvCancelReason.READER_NOT_RESPOND, Collections.singletonList(mWaitForCardResponse));
        } else {
            pinPlusReaderDevice.displayTextPleaseWait();
        }
    }

    private void initStateMachine() {
        // A fresh context per transaction, so no state carries over from a previous one; PlugIn is
        // its first transition.
        mFsm = new EmvCardReaderControllerContext(this);
        mFsm.PlugIn();
        Log.dAndCrashTracker("Start emv transaction");
        setTransactionRunning(true);
    }

    /**
     * Same flow as cardDetection, except the reader starts its init command instead of a
     * card-status query.
     */
    private void initTransaction(PinPlusReaderDevice pinPlusReaderDevice) {
        Log.dAndCrashTracker("initTransaction() called with: pinPlusReaderDevice = [" + pinPlusReaderDevice + "]");
        mFsm.SendResponseToReader();
        pinPlusReaderDevice.initTransaction();
        mIsPinPlusWaitingForCard = true;
    }

    /**
     * These state checks all dereference mFsm, so they are only valid after initStateMachine.
     */
    private boolean isInExitEmvState() {
        return mFsm.getState().getName().contains(STATE_EXIT);
    }

    private boolean isInProtectedModeState() {
        return mFsm.getState().getName().contains(STATE_IN_PROTECTED_MODE);
    }

    /**
     * This has a side effect: while paused, it overwrites any earlier pending event with this one.
     */
    private boolean isPausedTransaction(PaymentEvent event) {
        if (mTransactionPaused) {
            mEventToResume = event;
            return true;
        }
        return false;
    }

    private boolean isWaitingForReaderResponse() {
        return mFsm.getState().getName().contains(STATE_WAIT_FOR_READER_RESPONSE);
    }

    private boolean isWaitingForServerResponse() {
        return mFsm.getState().getName().contains(STATE_WAIT_FOR_SERVER_RESPONSE);
    }

    /**
     * True when the state name contains none of the four fragments. For example, a state named
     * WaitForReaderResponse counts as ready, so resumeTransaction can send a pending request while
     * a reader reply is still due.
     */
    private boolean isWaitingToSendRequestToServer() {
        String stateName = mFsm.getState().getName();
        return !stateName.contains(STATE_WAIT_FOR_SERVER_RESPONSE) &&
                !stateName.contains(STATE_IN_PROTECTED_MODE) &&
                !stateName.contains(STATE_EXIT) &&
                !stateName.contains(STATE_READER_PLUGGED_IN);
    }

    /**
     * Handles the reader reply in a fixed order: clear the waiting-for-card mark, ignore it when
     * exiting, report any held device-info error, finish up after a stop, and only then forward
     * the responses to the server.
     */
    private void onReaderResponse(CardReaderResponseEvent cardReaderResponseEvent) {
        if (mIsPinPlusWaitingForCard)
            mIsPinPlusWaitingForCard = false;

        if (isInExitEmvState()) {
            return;
        }

        // The device-info error is reported here instead of in its handler, and it is consumed so
        // it is reported only once.
        if (mDeviceInfoErrorEvent != null) {
            handleErrorResponse(mDeviceInfoErrorEvent);
            mDeviceInfoErrorEvent = null;
            return;
        }

        // After a stop action, this reader reply is consumed and not forwarded; the controller
        // resets, ends the reader session and unregisters from the bus.
        if (mIgnoreNextResponseFromReader) {
            mIgnoreNextResponseFromReader = false;
            if (isTransactionRunning()) {
                Log.dAndCrashTracker("Stopping tx. ");
                mFsm.HandleStop();
            }
            resetControllerStateAndStopReader();
            return;
        }

        Objects.toString(cardReaderResponseEvent);

        List<ReaderResponse> responses = cardReaderResponseEvent.getReaderResponses();
        ServerResponseHandler responseHandler = new ServerResponseHandler();

        // A null or empty response list is treated as a silent reader, and it sends a
        // READER_NOT_RESPOND cancel to the server.
        if (responses != null && responses.size() > 0) {
            sendRequestToServer(new SendReaderResponseEvent(responses, responseHandler, mDevice.getDeviceInfo()));
        } else {
            Log.e("Reader did not respond, canceling transaction");
            forceCancelTransaction(EmvCancelReason.READER_NOT_RESPOND);
        }
    }

    private void proceedToProtectedMode() {
        enterProtectedMode();
    }

    /**
     * After this, no bus events reach the controller until register is called again, which
     * startNewTransaction does.
     */
    private void resetControllerStateAndStopReader() {
        resetState();
        mReaderQualityIndicatorEventHandler.finishAndSend(LogMessageBuilder.create("pinplus#checkout#")
                .append(OrderModel.Instance().getClientUniqueTransactionId()).toString());
        stopReaderAndUnregisterListeners();
    }

    /**
     * Passing false keeps the ignore flag, so the reader reply that follows a stop is still
     * swallowed. mEventToResume and the cancellation status are not touched here.
     */
    private void resetState(boolean clearIgnoreNextResponse) {
        if (clearIgnoreNextResponse)
            mIgnoreNextResponseFromReader = false;
        mCurrentMessageId = null;
        mTransactionRunning = false;
        mTransactionPaused = false;
        mDeviceInfoErrorEvent = null;
        mIsPinPlusWaitingForCard = false;
    }

    private void sendCommandsToReader(List<String> commands, List<Integer> timeouts) {
        Log.dAndCrashTracker("Received reader commands to process");
        // The state machine moves to its reader step before the reader is called, so a reply or
        // error that comes back finds the state already set.
        mFsm.SendResponseToReader();
        mReaderCoreManager.processMessages(commands, timeouts);
        Log.dAndCrashTracker("processMessage returned");
    }

    /**
     * Posts the completion with the server event's details. It then either only resets the flags,
     * when reader work is still due, or also ends the reader session and unregisters.
     */
    private void sendCompleteTransactionEvent(rpcEvent event, TransactionStatus status) {
        Objects.toString(event);
        Objects.toString(status);
        String transactionId = event.getTransactionId();
        String resultString = event.getResultString();
        String errorMessage = event.getPrintableErrorMessage();
        int errorCode = event.getErrorCode();
        mEventBusWrapper.postEvent(new CompleteTransactionEvent(transactionId, status, resultString, errorMessage, errorCode));

        //stop the reader only when no reader response is pending and the server sent no further reader or unprotected commands
        if (!canCleanUpOnCompletionEvent(event)) {
            resetState(false);
        } else {
            resetControllerStateAndStopReader();
        }
    }

    /**
     * Uses the gateway transaction id stored at checkout, and it always stops the reader and
     * unregisters.
     */
    private void sendCompleteTransactionEvent(TransactionStatus status) {
        Objects.toString(status);
        String transactionId = OrderModel.Instance().getTxGatewayTransactionId();
        mEventBusWrapper.postEvent(new CompleteTransactionEvent(transactionId, status));
        resetControllerStateAndStopReader();
    }

    /**
     * Posts directly, without the pause check and state transitions that sendRequestToServer
     * applies.
     */
    private void sendReaderResponsesToServer(List<ReaderResponse> readerResponses, CardReaderDeviceInfo cardReaderDeviceInfo) {
        SendReaderResponseEvent event = new SendReaderResponseEvent(readerResponses, new ServerResponseHandler(), cardReaderDeviceInfo);
        mEventBusWrapper.postEvent(event);
    }

    /**
     * A stored pending event takes precedence over the argument. For example, if a
     * READER_UNPLUGGED cancel is pending and a signature event arrives, the cancel is posted and
     * the signature event is dropped, with the status set to READER_NOT_DETECTED.
     */
    private void sendRequestToServer(PaymentEvent event) {
        Objects.toString(event);
        //transaction is paused: keep the event until resumeTransaction()
        if (isPausedTransaction(event)) {
            return;
        }
        if (mEventToResume == null) {
            mEventToResume = event;
        }

        // The cancel reason maps to the status reported when the server later sends its stop
        // action: the three in-app reasons give CANCELLED_IN_APP, unplugging gives
        // READER_NOT_DETECTED, and any other reason gives READER_ERROR.
        if (mEventToResume instanceof SendCancelPaymentEvent) {
            SendCancelPaymentEvent sendCancelPaymentEvent = (SendCancelPaymentEvent) mEventToResume;
            EmvCancelReason reason = sendCancelPaymentEvent.getReason();
            if (reason == EmvCancelReason.CANCELLATION_BY_USER || reason == EmvCancelReason.CANCELLATION_APP_IN_BACKGROUND || reason == EmvCancelReason.CANCELLATION_BACK_BUTTON_PRESSED) {
                mTransactionCancellationStatus = TransactionStatus.CANCELLED_IN_APP;
            } else if (reason == EmvCancelReason.READER_UNPLUGGED) {
                mTransactionCancellationStatus = TransactionStatus.READER_NOT_DETECTED;
            } else {
                mTransactionCancellationStatus = TransactionStatus.READER_ERROR;
            }
            // For a cancel, the reader session is ended before the cancel request is posted.
            mFsm.Cancel();
            mReaderCoreManager.handleEndOfSession();
        } else {
            mFsm.SendResponseToServer();
        }
        // The pending slot is cleared after posting, and the server-request transition comes last
        // for both cancel and normal events.
        mEventBusWrapper.postEvent(mEventToResume);
        mEventToResume = null;
        mFsm.SendRequestToServer();
    }

    /**
     * Posts only when the key is non-null and differs from the last one. For example, the keys A,
     * A, B post two updates.
     */
    private void sendUpdateUiEvent(String transactionMessageKey) {
        if (transactionMessageKey != null &&
                !transactionMessageKey.equals(mCurrentMessageId)) {
            mCurrentMessageId = transactionMessageKey;
            mEventBusWrapper.postEvent(new UpdateReadCardUiEvent());
        }
    }

    private void sendUpdateUiEventWithScreen(String resultString) {
        mEventBusWrapper.postEvent(new UpdateReadCardUiEvent(resultString));
    }

    private void setCommands(PinPlusReaderDevice pinPlusReaderDevice, List<UnprotectedCommand> commands) {
        pinPlusReaderDevice.setUnprotectedCommands(commands);
    }

    private void setUnsolictedMessages(List<Screen> screens) {
        // A server reply without screens leaves the previous mapping in place.
        mUnsolicitedMessageScreens = screens;
    }

    private void stopReaderAndUnregisterListeners() {
        mReaderCoreManager.handleEndOfSession();
        unregister();
    }

    private void turnOffPinPlusReader() {
        mReaderCoreManager.powerOffReader();
    }

    //User action events
    public void cancelTransactionByUser(EmvCancelReason reason) {
        // pendingServerResponse is read before the cancel overwrites mEventToResume. With
        // BLUETOOTH_SMART in the background, the in-app completion is posted and the transaction
        // stays paused, so the cancel waits for resumeTransaction. Otherwise the cancel is sent
        // now unless a reader reply is outstanding with nothing else pending, and in that case it
        // stays stored.
        Objects.toString(reason);

        boolean pendingServerResponse = mEventToResume != null;
        mEventToResume = new SendCancelPaymentEvent(reason, new ServerResponseHandler());
        mTransactionPaused = false;
        if (reason == EmvCancelReason.CANCELLATION_APP_IN_BACKGROUND) {
            mEventBusWrapper.postEvent(new CompleteTransactionEvent(null, TransactionStatus.CANCELLED_IN_APP));
            if (mCardReaderHelper.getConnectionMode() == ConnectionMode.BLUETOOTH_SMART) {
                mTransactionPaused = true;
                return;
            }
        }
        // Unplugging posts READER_NOT_DETECTED to the UI at once, before the cancel request goes
        // to the server.
        if (reason == EmvCancelReason.READER_UNPLUGGED) {
            mEventBusWrapper.postEvent(new CompleteTransactionEvent(null, TransactionStatus.READER_NOT_DETECTED));
        }

        if (reason == EmvCancelReason.CANCELLATION_APP_IN_BACKGROUND ||
                pendingServerResponse ||
                !isWaitingForReaderResponse() || reason == EmvCancelReason.READER_UNPLUGGED) {
            resumeTransaction();
        }
    }

    /**
     * The state moves to protected mode before the reader is asked to enter it.
     */
    public void enterProtectedMode() {
        Log.dAndCrashTracker("enterProtectedMode()");
        mFsm.EnterProtectedMode();
        mReaderCoreManager.enterProtectedMode();
    }

    public PaymentEvent getEventToResume() {
        return mEventToResume;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleUnsolicitedMessage(PinPlusUnsolicitedMessage unsolicitedMessage) {
        Objects.toString(unsolicitedMessage);
        // Until a server reply provides the screen mapping, unsolicited notifications are only
        // logged.
        if (mUnsolicitedMessageScreens == null) {
            Log.e("Mapping for unsolicited messages is missing");
            return;
        }
        // Screen refs are parsed as integers, so a non-numeric ref throws NumberFormatException.
        // The first screen that matches is posted, and when none matches, nothing is posted.
        for (Screen screen : mUnsolicitedMessageScreens) {
            if (Integer.parseInt(screen.getRef()) == unsolicitedMessage.getNotificationId()) {
                screen.toString();
                mEventBusWrapper.postEvent(new UnsolicitedMessageScreenEvent(screen));
                return;
            }
        }
        Objects.toString(unsolicitedMessage);
    }

    public boolean isTransactionRunning() {
        return mTransactionRunning;
    }

    /**
     * True between an init or card-status command and the next reader reply.
     */
    public boolean isWaitingForCard() {
        return mIsPinPlusWaitingForCard;
    }

    //events
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCardReaderError(CardReaderErrorEvent cardReaderErrorEvent) {
        // Bus subscribers in this class are delivered on the main thread.
        handleCardReaderError(cardReaderErrorEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCardReaderResponse(CardReaderResponseEvent cardReaderResponseEvent) {
        onReaderResponse(cardReaderResponseEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCardStatusResult(CardStatusResultEvent event) {
        handleCardStatusResult(event.getReaderResponse());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDisplayedTextPleaseWaitResult(DisplayedTextPleaseWaitResultEvent event) {
        handleDisplayedTextPleaseWait();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEmvUserActionEvent(EmvUserActionEvent event) {
        // The handler carries the event's progress dialog, and each action becomes the matching
        // server request; an unknown action throws IllegalStateException.
        ServerResponseHandler responseHandler = new ServerResponseHandler(
                event.getProgressDialog());
        PaymentEvent paymentEvent;

        switch (event.getUserAction()) {
            case CANCEL:
                paymentEvent = new SendCancelPaymentEvent(
                        EmvCancelReason.CANCELLATION_BY_USER, responseHandler);
                break;
            case SELECTION:
                paymentEvent = new SendAppSelectionEvent(event.getDirective(), responseHandler);
                break;
            case SIGNATURE:
                // Only the signature request carries the device info.
                paymentEvent = new SendSignatureEvent(event.getParams(), responseHandler,
                        mDevice.getDeviceInfo());
                break;
            default:
                throw new IllegalStateException(LogMessageBuilder.create("Unknown emv action event ")
                        .append(event.getUserAction()).toString());
        }

        // Goes through the pause check, so a user action during a pause may replace an earlier
        // pending event.
        sendRequestToServer(paymentEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProtectedModeEntered(ProtectedModeEnteredEvent event) {
        handleEnterProtectedModeReaderResult(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScreenErrorEvent(ScreenErrorEvent event) {
        // Tears down without posting any completion event.
        Log.e("Screen error event received");
        resetControllerStateAndStopReader();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWaitForCardResult(WaitForCardResultEvent waitForCardResult) {
        handleWaitForCardResult(waitForCardResult);
    }

    /**
     * Only sets the flag; later requests are then held by sendRequestToServer until
     * resumeTransaction.
     */
    public void pauseTransaction() {
        mTransactionPaused = true;
    }

    public void register() {
        // An EventBusException is taken to mean already registered, and the flag is set either way
        // so unregister still runs.
        try {
            mEventBusWrapper.register(this);
        } catch (EventBusException exception) {
            Log.w("Controller already registered on bus");
        }
        mRegisteredWithBus = true;
    }

    /**
     * Always clears the pause. The pending event is sent only when the state allows; otherwise it
     * stays stored for a later call.
     */
    public void resumeTransaction() {
        mTransactionPaused = false;
        if (isWaitingToSendRequestToServer() && mEventToResume != null) {
            sendRequestToServer(mEventToResume);
            mEventToResume = null;
        }
    }

    /**
     * Requires the device to be a PinPlusReaderDevice, since its device-info reply is sent to the
     * server. Errors go to DeviceInfoResponseHandler, which holds them back.
     */
    public void sendDeviceInfo() {
        Objects.toString(mDevice);
        Objects.toString(mDevice.getDeviceInfo());
        Objects.toString(mCheckoutResponseData);

        DeviceInfoEvent deviceInfoEvent = new DeviceInfoEvent(
                mCheckoutResponseData,
                ((PinPlusReaderDevice) mDevice).getPinPlusDeviceInfo().getReaderResponse(),
                new DeviceInfoResponseHandler(),
                mDevice.getDeviceInfo());

        mEventBusWrapper.postEvent(deviceInfoEvent);
    }

    /**
     * Lets callers supply the stored replies that the protected-mode step sends to the server.
     */
    public void setCardStatusResponse(ReaderResponse cardStatusResponse) {
        mCardStatusResponse = cardStatusResponse;
    }

    public void setTransactionRunning(boolean emvTransactionRunning) {
        mTransactionRunning = emvTransactionRunning;
    }

    public void setWaitForCardResponse(ReaderResponse waitForCardResponse) {
        mWaitForCardResponse = waitForCardResponse;
    }

    /**
     * The device and manager are set before anything uses them, state is reset before the new
     * state machine is built, and registering comes before checkout so that events from the
     * checkout reach this controller.
     */
    public void startNewTransaction(CardReaderDevice device, ReaderCoreManager coreManager) {
        mDevice = device;
        mReaderCoreManager = coreManager;
        mIsConnectionWithReaderLost = false;
        resetState();
        mEventToResume = null;
        mTransactionCancellationStatus = null;
        initStateMachine();
        register();
        doTxCheckout();
    }

    public void unregister() {
        if (mRegisteredWithBus) {
            mEventBusWrapper.unregister(this);
            mRegisteredWithBus = false;
        }
    }

    /**
     * Clears the rpc manager's response listeners, replaces any pending event with a cancel
     * carrying these reader responses, and sends it through resumeTransaction. It therefore also
     * ends a pause and is held back if the state does not allow sending.
     */
    public void forceCancelTransaction(EmvCancelReason reason, List<ReaderResponse> readerResponses) {
        Objects.toString(reason);
        mRpcReaderManager.clearResponseListeners();
        mEventToResume = new SendCancelPaymentEvent(reason, new ServerResponseHandler(), readerResponses);
        resumeTransaction();
    }

    private void resetState() {
        resetState(true);
    }

    /**
     * On error, it powers the reader off and stores the error instead of reporting it, and the
     * next onReaderResponse reports it. Success is handled by the inherited onSuccess.
     */
    public class DeviceInfoResponseHandler extends ServerResponseHandler {

        @Override
        public void onError(rpcEvent event) {
            turnOffPinPlusReader();
            mDeviceInfoErrorEvent = event;
        }
    }

    /**
     * Handles server replies for every payment request in the transaction, and feeds their
     * commands back to the reader.
     */
    public class ServerResponseHandler extends RpcEventProgressHelper.ResponseProgressHandler<rpcEventEmvServerResponse> {

        public ServerResponseHandler() {
            //empty constructor
        }

        public ServerResponseHandler(Dialog dialog) {
            super(dialog);
        }

        @Override
        public void onError(rpcEvent event) {
            handleErrorResponse(event);
        }

        @Override
        public void showErrorMessage(rpcEvent event) {
        }

        @Override
        public void onSuccess(rpcEventEmvServerResponse event) {
            // A reply that arrives while exiting is ignored completely, including its transaction
            // id and info.
            Log.dAndCrashTracker("ServerResponseHandler.onSuccess(): event: " + event);
            if (isInExitEmvState()) {
                return;
            }

            // A reply with an empty or null tx id keeps the stored transaction id.
            if (!TextUtils.isEmpty(event.getTxId())) {
                event.getTxId();
                OrderModel.Instance().setTransactionId(event.getTxId());
            }

            TransactionHelper.storeTransactionInfo(event.getTransaction());
            sendUpdateUiEvent(event.getTransactionMessageKey());

            List<String> readerRequests = event.getReaderRequests();
            List<Integer> readerTimeouts = event.getReaderTimeouts();
            boolean hasTransactionProgressScreen = event.hasTransactionProgressScreen();
            boolean isStopAction = ACTION_STOP_ACTION.equals(event.getResultAction());

            // Checkout screens are shown only when the reply has screens, no progress screen and
            // no stop action.
            if (event.hasScreens() && !hasTransactionProgressScreen && !isStopAction) {
                Log.dAndCrashTracker("Event has screens...");
                mEventBusWrapper.postEvent(new CheckoutScreensReceivedEvent(event.getResultString()));
                mFsm.ShowCheckoutScreen();
            }

            // A stop completes the transaction with the cancellation status, or UNKNOWN if nothing
            // was cancelled, and arms the ignore flag for the next reader reply.
            if (isStopAction) {
                mIgnoreNextResponseFromReader = true;
                TransactionStatus status = TransactionStatus.UNKNOWN;
                if (mTransactionCancellationStatus != null) {
                    status = mTransactionCancellationStatus;
                }
                sendCompleteTransactionEvent(event, status);
            }

            // Commands are forwarded unless the connection is lost, or this is a device-info reply
            // that arrives after the transaction stopped running. For example, a device-info reply
            // with running false is skipped, while a normal reply after a reset is still
            // forwarded.
            if ((isTransactionRunning() || !(this instanceof DeviceInfoResponseHandler)) && !mIsConnectionWithReaderLost) {
                List<Screen> unsolicitedScreens = event.getUnsolicitedMessageScreens();
                if (unsolicitedScreens != null) {
                    setUnsolictedMessages(unsolicitedScreens);
                }
                // Raw reader requests take precedence over unprotected commands, and when both
                // lists are empty nothing is sent to the reader.
                if (!readerRequests.isEmpty()) {
                    sendCommandsToReader(readerRequests, readerTimeouts);
                    if (hasTransactionProgressScreen) {
                        sendUpdateUiEventWithScreen(event.getResultString());
                    }
                    // The leave-protected-mode command is saved in preferences only when the
                    // server supplies one.
                    String leaveProtectedCommand = event.getLeaveProtectedModeCommand();
                    if (leaveProtectedCommand != null) {
                        mReaderPreferencesManager.setLeaveProtectedModeCommand(leaveProtectedCommand);
                    }
                } else if (!event.getReaderUnprotectedCommands().isEmpty()) {
                    handleTaggedPinPlusCommands(event);
                    if (hasTransactionProgressScreen) {
                        sendUpdateUiEventWithScreen(event.getResultString());
                    }
                }
            }
        }
    }

    public class TxCheckoutResponseHandler extends RpcEventProgressHelper.ResponseProgressHandler<rpcEventCheckout> {

        /**
         * The constructor is private, so only this controller creates the handler, in
         * doTxCheckout.
         */
        private TxCheckoutResponseHandler() {
            //empty constructor
        }

        @Override
        public void onError(rpcEvent event) {
            handleErrorResponse(event);
        }

        @Override
        public void onSuccess(rpcEventCheckout checkout) {
            // Store txGateway checkout id
            mCheckoutResponseData = checkout.getCheckoutResponseData();
            // This gateway id is the one that sendCompleteTransactionEvent(status) later reports.
            OrderModel.Instance().setTxGatewayTransactionId(mCheckoutResponseData.getId());
            sendDeviceInfo();
        }
    }
}
