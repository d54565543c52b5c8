/*
 * Commands go out through sendData, which waits on a one-shot latch, records the frame, its
 * sequence number and callback, and arms an acknowledge timer on a main-looper handler. The latch
 * is released by onTransportReady or by the end of the previous exchange. Replies come back
 * through onReceive, which parses them, checks the sequence number and routes them to the ACK,
 * NACK, error, unsolicited or response handlers. An ACK swaps the acknowledge timer for a response
 * timer, and a response cancels that timer, hands the unframed payload to the pending
 * OnReaderResponse and releases the latch. Every state change goes through TransportState
 * transitions, and those that throw CommunicationFailedException end the exchange with a
 * transmission error.
 */
package com.fenvevo.reader.core.pinplus;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fenvevo.analyticskit.RemoteConfig;
import com.fenvevo.android.logging.Log;
import com.fenvevo.reader.core.CardReaderHelper;
import com.fenvevo.reader.core.CardReaderManager;
import com.fenvevo.reader.core.model.CardReaderError;
import com.fenvevo.reader.core.model.ConnectionMode;
import com.fenvevo.reader.core.model.ReaderParameters;
import com.fenvevo.reader.core.pinplus.model.BaseMessage;
import com.fenvevo.reader.core.pinplus.model.CardReaderParseErrorException;
import com.fenvevo.reader.core.pinplus.model.PinPlusUnsolicitedMessage;
import com.fenvevo.reader.core.pinplus.transport.BtSmartPinPlusTransport;
import com.fenvevo.reader.core.pinplus.transport.CardReaderTransport;
import com.fenvevo.reader.core.pinplus.transport.TransportListener;
import com.fenvevo.reader.core.pinplus.util.Utils;
import com.fenvevo.reader.core.utils.HexUtils;

import java.util.Objects;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.EventBus;

/**
 * This class represents a layer between a reader and other parts of the system. It sets up the
 * transport to a reader, sends commands to it and pushes responses and unsolicited messages
 * further (eg. over the event bus of the card reader manager).
 *
 * Only one instance of this class is kept at a time: preparing a new one replaces the previous one.
 *
 * Until the transport is ready, and until the previous command has been answered, sending a
 * command blocks.
 */
public class TransportController implements TransportListener {
    /**
     * The acknowledge wait grows with frame size: this base plus the per-byte share below,
     * computed in calculateAcknowledgeTimeout.
     */
    private static final int ACK_BASE_TIMEOUT_MS = 2500;
    private static final int ACK_PER_BYTE_TIMEOUT_MS = 50;
    /**
     * Set in the constructor, so both prepare and direct construction replace it, and cleared by
     * stop, after which getInstance throws.
     */
    private static TransportController sInstance;
    /**
     * Initialization timeouts in milliseconds; installInitializationErrorAction picks one by
     * reader type.
     */
    private static final int INIT_TIMEOUT_MS = 5000;
    private static final int INIT_TIMEOUT_AIR_BT_SMART = 20000;
    private static final int INIT_TIMEOUT_PINCSR_MS = 20000;
    private static final int INIT_TIMEOUT_WUBLE = 6000;
    /**
     * Upper bound applied by calculateAcknowledgeTimeout to SoloUL readers when the remote flag is
     * off.
     */
    private static final int CAPPED_ACK_TIMEOUT_MS = 5000;
    private final Context mContext;
    private final Handler mHandler;
    private final ReaderParameters mReaderParameters;

    /**
     * A single Runnable instance per timer lets removeCallbacks cancel exactly the pending posting
     * of that timer.
     */
    private AcknowledgeTimeoutAction mAcknowledgeTimeoutAction = new AcknowledgeTimeoutAction();
    private ResponseTimeoutAction mResponseTimeoutAction = new ResponseTimeoutAction();
    private InitializationErrorAction mInitializationErrorAction
            = new InitializationErrorAction();
    private CardReaderTransport mCardReaderTransport;
    private TransportControllerListener mListener;
    /**
     * Starts in NOT_READY, so onReceive discards everything until onTransportReady moves the state
     * on.
     */
    private TransportState mTransportState
            = TransportState.NOT_READY.resetCommunicationErrorCounters();
    /**
     * The last frame given to sendData, kept so resendCommand can send it again.
     */
    private byte[] mLastMessage;
    /**
     * mLastSequenceNumber is the sequence number of the last sent frame, and
     * mLastAckedSequenceNumber is taken from the last ACK; checkSequenceNumber compares replies
     * against one or the other.
     */
    private int mLastSequenceNumber;
    private int mLastAckedSequenceNumber;
    /**
     * Callback for the command in flight. It is cleared after a result or error, so a later stray
     * response is only logged.
     */
    private OnReaderResponse mOnReaderResponse;
    private final EventBus mEventBus;
    private ReaderQualityIndicatorCollector mReaderQualityIndicatorCollector;

    private RemoteConfig mRemoteConfig;
    /**
     * One-shot latch that sendData waits on. It is created with a count of one in
     * setCardReaderTransport and again after each wait, and released by onTransportReady or the
     * end of an exchange.
     */
    private CountDownLatch mBarrier;
    private final CardReaderManager mCardReaderManager;
    /**
     * Set per command by sendData and used when an ACK arrives to arm the response timer.
     */
    private int mResponseTimeoutMilliseconds;

    public TransportController(Context context,
                               ReaderParameters readerParameters,
                               TransportControllerListener listener,
                               RemoteConfig remoteConfig,
                               CardReaderManager cardReaderManager) {
        // The instance is kept in a static field, so the application context is held rather than
        // the caller's.
        mContext = context.getApplicationContext();
        // Bound to the main looper, so timeout actions, resends, NACKs and unsolicited event posts
        // all run on the main thread.
        mHandler = new Handler(Looper.getMainLooper());
        sInstance = this;
        mReaderParameters = readerParameters;
        mCardReaderManager = cardReaderManager;
        mEventBus = mCardReaderManager.getEventBus();
        mReaderQualityIndicatorCollector = new ReaderQualityIndicatorCollector(mEventBus);
        mListener = listener;
        mRemoteConfig = remoteConfig;
    }

    private void cancelAcknowledgeTimeoutActions() {
        mHandler.removeCallbacks(mAcknowledgeTimeoutAction);
    }

    private void cancelInitializationErrorAction() {
        mHandler.removeCallbacks(mInitializationErrorAction);
    }

    private void cancelResponseTimeoutAction() {
        mHandler.removeCallbacks(mResponseTimeoutAction);
    }

    /**
     * A NACK is expected to carry the sequence number of the last acknowledged message,
     * every other reply the sequence number of the last sent message.
     */

    private boolean checkSequenceNumber(BaseMessage message) {

        int sequenceNumber = message.getSequenceNumber();

        // A NACK is matched against the sequence number recorded by handleAck; any other reply is
        // matched against the one stored by sendData.
        if (message.isNack()) {
            // Checking last ACKed sequence number
            if (mLastAckedSequenceNumber == sequenceNumber) {
                return true;
            }
        } else {
            // Checking normal last sequence number
            if (mLastSequenceNumber == sequenceNumber) {
                return true;
            }
        }
        return false;
    }

    public static TransportController getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("You must call prepare() before using this method.");
        }
        return sInstance;
    }

    private int getSequenceNumber(byte[] data) {
        // The sequence number is the unsigned fourth byte of the frame, so it ranges from 0 to
        // 255; for example, a byte of 0xF0 yields 240 instead of -16. The frame must be at least
        // four bytes long.
        return Utils.unsignedByte(data[3]);
    }

    private void handleAck(final BaseMessage message) {
        // Counted only while the collector has an event being recorded; the same null check guards
        // every counter update in this class.
        if (mReaderQualityIndicatorCollector.getCurrentEventBuilder() != null) {
            mReaderQualityIndicatorCollector.getCurrentEventBuilder()
                    .increaseAcksReceived();
        }
        // Once acknowledged, the reader is waiting on the response timer, armed with the timeout
        // passed to sendData.
        cancelAcknowledgeTimeoutActions();
        resetResponseTimeoutAction();
        setTransportState(mTransportState.ackReceived());
        // Kept so that a later NACK can be checked against this acknowledged sequence number.
        mLastAckedSequenceNumber = message.getSequenceNumber();
    }

    private void handleCommunicationFailedException(CommunicationFailedException e) {

        Log.e(new StringBuilder().append("handleCommunicationFailedException() ").append(e.getMessage()).toString());

        // The state is replaced before onFatalError runs, then the latch is released so a blocked
        // sendData can proceed.
        setTransportState(TransportState.IDLE.resetCommunicationErrorCounters());
        onFatalError(CardReaderError.TRANSMISSION_ERROR);
        unblockBarrier();
    }

    private void handleInvalidMessage() {
        try {
            // brokenResponseReceived may throw CommunicationFailedException, which turns the
            // broken frame into a transmission error.
            setTransportState(mTransportState = mTransportState.brokenResponseReceived());
        } catch (CommunicationFailedException e) {
            handleCommunicationFailedException(e);
        }

        if (mReaderQualityIndicatorCollector.getCurrentEventBuilder() != null) {
            mReaderQualityIndicatorCollector.getCurrentEventBuilder().increaseErrorsReceived();
        }
    }

    private void handleInvalidSequenceNumberInProtectedMode() {
        // Ends the exchange: the state returns to idle with counters reset, the waiting sender is
        // released, and the callback receives the specific error.
        setTransportState(TransportState.IDLE.resetCommunicationErrorCounters());
        unblockBarrier();
        mOnReaderResponse.onError(CardReaderError.INVALID_SEQUENCE_NUMBER_IN_PROTECTED_MODE);
    }

    private void handleNack() {
        if (mReaderQualityIndicatorCollector.getCurrentEventBuilder() != null) {
            mReaderQualityIndicatorCollector.getCurrentEventBuilder().increaseNacksReceived();
        }
        try {
            setTransportState(mTransportState.nackReceived());
        } catch (CommunicationFailedException e) {
            handleCommunicationFailedException(e);
        }
    }

    private void handleNotAllowedError() {
        setTransportState(TransportState.IDLE.resetCommunicationErrorCounters());
        unblockBarrier();
        mOnReaderResponse.onError(CardReaderError.NOT_ALLOWED);
    }

    private void handleResponse(byte[] data) {
        // The response timer is cancelled first so it cannot fire after the exchange has ended.
        cancelResponseTimeoutAction();
        setTransportState(mTransportState.responseReceived());
        ReaderQualityIndicator finishedEvent = mReaderQualityIndicatorCollector
                .finishRecordingEvents(data);
        mReaderQualityIndicatorCollector.sendEvent(finishedEvent, data);
        try {
            if (mOnReaderResponse != null) {
                HexUtils.bsToString(data);
                // The callback receives the payload with the frame stripped, then it is cleared so
                // it fires at most once.
                mOnReaderResponse.onResult(Utils.removeFrame(data));
                setOnReaderResponse(null);
            } else {
                Log.e("Unexpected response received: " + (data == null ? "No Data" : HexUtils.bsToString(data)));
            }
        } finally {
            // Placed in finally so the next sendData is released even if the callback throws.
            unblockBarrier();
        }
    }

    private void handleUnsolicitedMessage(BaseMessage baseMessage) {
        int id;
        try {
            // A payload whose notification id cannot be read raises IllegalArgumentException, and
            // the message is dropped silently.
            id = PinPlusUnsolicitedMessage.getNotificationIdFromPayload(baseMessage.getPayload());
        } catch (IllegalArgumentException e) {
            return;
        }

        final PinPlusUnsolicitedMessage unsolicitedMessage =
                new PinPlusUnsolicitedMessage(baseMessage.getCommandId(), id);

        int notificationId = unsolicitedMessage.getNotificationId();
        if (notificationId != 1 && notificationId != 2) {
            unsolicitedMessage.getNotificationId();
        }

        // Event bus delivery is posted to the main looper, so subscribers run on the main thread
        // whatever thread received the data.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mEventBus != null) {
                    mEventBus.post(unsolicitedMessage);
                }
            }
        });
    }

    private void installAcknowledgeTimeoutAction(final byte[] data) {
        calculateAcknowledgeTimeout(data);
        mHandler.postDelayed(mAcknowledgeTimeoutAction, calculateAcknowledgeTimeout(data));
    }

    private void installInitializationErrorAction() {
        long timeOut;
        // Checked in this order, so the first matching reader type wins: PinCSR 20 s, Wuble 6 s,
        // Air family 20 s, and 5 s otherwise.
        if (mReaderParameters.isPinCSR()) {
            timeOut = INIT_TIMEOUT_PINCSR_MS;
        } else if (mReaderParameters.isWubleReader()) {
            timeOut = INIT_TIMEOUT_WUBLE;
        } else if (CardReaderHelper.isAirFamilyReader(mReaderParameters.getReaderServiceUUID())) {
            timeOut = INIT_TIMEOUT_AIR_BT_SMART;
        } else {
            timeOut = INIT_TIMEOUT_MS;
        }

        mHandler.postDelayed(mInitializationErrorAction, timeOut);
    }

    private void installResponseTimeoutAction() {
        int timeoutMillis = mResponseTimeoutMilliseconds;
        mHandler.postDelayed(mResponseTimeoutAction, timeoutMillis);
    }

    private synchronized void onFatalError(final CardReaderError error) {
        // Before the transport is ready, a fatal error is reported through the initialization path
        // instead: the pending timer is cancelled and its action is posted to run at once.
        if (mTransportState == TransportState.NOT_READY) {
            cancelInitializationErrorAction();
            mHandler.post(mInitializationErrorAction);
            return;
        }
        // Once stopped, further errors are ignored.
        if (mTransportState == TransportState.STOPPED) {
            return;
        }
        Log.e("onFatalError() " + error);

        // An in-progress quality event receives the error code and is closed and sent without
        // response data.
        if (mReaderQualityIndicatorCollector.getCurrentEventBuilder() != null) {
            mReaderQualityIndicatorCollector.getCurrentEventBuilder().setErrorCode(error.getErrorCode());
            ReaderQualityIndicator finishedEvent = mReaderQualityIndicatorCollector.finishRecordingEvents(null);
            mReaderQualityIndicatorCollector.sendEvent(finishedEvent, null);

        }

        // The error goes to the command's callback if one is pending, otherwise to the controller
        // listener.
        if (mOnReaderResponse != null) {
            mOnReaderResponse.onError(error);
            setOnReaderResponse(null);
        } else {
            mListener.onTransportError(error);
        }

        // Only a disconnect tears the controller down; other errors leave it usable.
        if (error == CardReaderError.TRANSPORT_DISCONNECTED) {
            stop();
        }
    }

    public static void prepare(Context context,
                               ReaderParameters readerParameters,
                               TransportControllerListener listener,
                               RemoteConfig remoteConfig,
                               CardReaderManager cardReaderManager) {
        // The message is logged, but the existing instance is replaced anyway.
        if (sInstance != null) {
            Log.e("Can not prepare, transport already initialized");
        }

        sInstance = new TransportController(context, readerParameters, listener, remoteConfig, cardReaderManager);
        // init starts the timeout and creates the transport for the new instance.
        sInstance.init();
    }

    private void resetAcknowledgeTimeoutAction(final byte[] data) {
        cancelAcknowledgeTimeoutActions();
        installAcknowledgeTimeoutAction(data);
    }

    private void resetResponseTimeoutAction() {
        cancelResponseTimeoutAction();
        installResponseTimeoutAction();
    }

    private void setOnReaderResponse(OnReaderResponse onReaderResponse) {
        Objects.toString(onReaderResponse);
        mOnReaderResponse = onReaderResponse;
    }

    private void unblockBarrier() {
        // The latch starts at one, so the first countDown releases the waiter, and further calls
        // leave the count at zero.
        mBarrier.countDown();
    }

    public long calculateAcknowledgeTimeout(byte[] data) {

        // A null frame yields 0; resendCommand passes mLastMessage, which is null before any
        // sendData.
        if (data == null) {
            return 0;
        }

        // Example: a 40-byte frame gives 2500 + 50 × 40 = 4500 ms, and a 60-byte frame gives 5500
        // ms.
        long ackTimeout = ACK_BASE_TIMEOUT_MS + ACK_PER_BYTE_TIMEOUT_MS * data.length;
        boolean isSoloUL = CardReaderHelper.isSoloUL(mReaderParameters.getReaderServiceUUID());
        boolean isACKTimeoutCapped = mRemoteConfig.boolForIdentifier("capped_reader_timeout");

        // For a SoloUL reader with the "capped_reader_timeout" flag false, values above 5000 are
        // cut down; the 5500 ms example becomes 5000 ms.
        if (!isACKTimeoutCapped && isSoloUL && ackTimeout > CAPPED_ACK_TIMEOUT_MS) {
            ackTimeout = CAPPED_ACK_TIMEOUT_MS;
        }

        return ackTimeout;
    }

    @Override
    public void cancelInitTimeout() {
        cancelInitializationErrorAction();
    }

    public void disconnect() {
        mCardReaderTransport.disconnect();
    }

    public ConnectionMode getConnectionMode() {
        return mReaderParameters.getConnectionMode();
    }

    public ReaderQualityIndicatorCollector getReaderQualityIndicatorCollector() {
        return mReaderQualityIndicatorCollector;
    }

    public TransportState getTransportState() {
        return mTransportState;
    }

    public void init() {
        // The timer is armed before the transport is created, so it also covers connection setup.
        // The new transport comes with a fresh latch from setCardReaderTransport.
        installInitTimeout();
        setCardReaderTransport(TransportFactory.getTransport(mContext, this, mReaderParameters, mRemoteConfig, mCardReaderManager));
    }

    @Override
    public void installInitTimeout() {
        installInitializationErrorAction();
    }

    public boolean isDeviceConnected() {
        return mCardReaderTransport.isConnected();
    }


    @Override
    public void onFatalTransportError() {
        onFatalError(CardReaderError.TRANSPORT_ERROR);
    }

    @Override
    public void onMessageSent() {
    }

    @Override
    public void onReaderSleeping(boolean state) {
        mListener.onReaderSleeping(state);
        // Only the sleeping case changes state here; waking is only forwarded to the listener.
        if (state) {
            setTransportState(mTransportState.transportSleeping());
        }
    }

    @Override
    public synchronized void onReceive(byte[] data) {
        // Data arriving in idle, stopped or not-ready states is logged and dropped, so nothing
        // reaches the handlers outside an exchange.
        if (mTransportState == TransportState.IDLE || mTransportState == TransportState.STOPPED
                || mTransportState == TransportState.NOT_READY) {
            Log.e("Ignoring response received in " + mTransportState);
            return;
        }
        HexUtils.bsToString(data, false);

        BaseMessage baseMessage;
        try {
            // An unparseable frame counts as a broken response and may lead to a transmission
            // error.
            baseMessage = new BaseMessage(data);
        } catch (CardReaderParseErrorException e) {
            Log.e("Invalid message received: " + e.getMessage());
            handleInvalidMessage();
            return;
        }

        // The sequence check runs first, so unsolicited messages, ACKs and responses are only
        // processed if they carry the expected number.
        if (!checkSequenceNumber(baseMessage)) {

            Log.e(new StringBuilder()
                    .append("Wrong sequence number")
                    .append(": Expected: ")
                    .append(mLastSequenceNumber)
                    .append(", received: ")
                    .append(getSequenceNumber(data)).toString());

            // On a mismatch, a general error still ends the exchange, either as the protected-mode
            // error or as a normal response; any other mismatched frame counts as broken.
            if (baseMessage.isGeneralError()) {
                if (baseMessage.isInvalidSequenceNumberInProtectedMode()) {
                    handleInvalidSequenceNumberInProtectedMode();
                } else {
                    handleResponse(data);
                }
            } else {
                handleInvalidMessage();
            }
            return;

        } else if (baseMessage.isUnsolicitedMessage()) {
            handleUnsolicitedMessage(baseMessage);
            return;
        } else if (baseMessage.isAck()) {
            handleAck(baseMessage);
            return;
        } else if (baseMessage.isNack()) {
            handleNack();
            return;
        } else if (baseMessage.isRecoverableError()) {
            handleInvalidMessage();
            return;
        } else if (baseMessage.isNotAllowedError()) {
            handleNotAllowedError();
            return;
        } else {
            // Anything not matched above is the command's response.
            handleResponse(data);
        }
    }

    @Override
    public void onTransportDisconnected() {
        onFatalError(CardReaderError.TRANSPORT_DISCONNECTED);
    }

    @Override
    public void onTransportError() {
        // A transport-level error counts as a broken response, not as a fatal error.
        handleInvalidMessage();
    }

    @Override
    public void onTransportReady() {
        // The init timer is cancelled before the state changes, so it cannot report a failure
        // after the transport became ready. The latch is then released for the first sendData.
        cancelInitializationErrorAction();
        setTransportState(mTransportState.transportReady());
        mListener.onTransportReady();
        unblockBarrier();
    }

    public void resendCommand() {
        // The acknowledge timer is rearmed with the last frame's length before the resend is
        // posted.
        resetAcknowledgeTimeoutAction(mLastMessage);

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The resend reads mLastMessage when the runnable runs on the main thread, not
                // when it was posted.
                HexUtils.bsToString(mLastMessage, false);
                mCardReaderTransport.sendData(mLastMessage);
                if (mReaderQualityIndicatorCollector.getCurrentEventBuilder() != null) {
                    mReaderQualityIndicatorCollector.getCurrentEventBuilder().increaseResends();
                }
            }
        });
    }

    public void sendData(final byte[] data,
                         OnReaderResponse onReaderResponse,
                         int timeoutMilliseconds) {
        Objects.toString(onReaderResponse);

        try {
            // Blocks the caller until the transport is ready or the previous exchange has ended.
            // The latch is then replaced so the next caller waits for this exchange in turn.
            getSequenceNumber(data);
            mBarrier.await();
            getSequenceNumber(data);
            mBarrier = new CountDownLatch(1);
        } catch (InterruptedException e) {
            Log.e("InterruptedException: " + e);
            // On interrupt the command is not sent and the callback is never invoked.
            return;
        }

        // Locking this keeps the state, callback and sequence number consistent with onReceive and
        // onFatalError, which are synchronized on the same object.
        synchronized (this) {
            mLastMessage = data;
            setTransportState(mTransportState.send());
            setOnReaderResponse(onReaderResponse);
            mLastSequenceNumber = getSequenceNumber(data);
            // Stored now but used only when the ACK arrives, to arm the response timer.
            mResponseTimeoutMilliseconds = timeoutMilliseconds;
            BaseMessage baseData = new BaseMessage(data);
            mReaderQualityIndicatorCollector.startRecordingEvent(baseData);
            // The acknowledge timer is armed before the frame is handed to the transport, so a
            // fast ACK always finds it in place to cancel.
            installAcknowledgeTimeoutAction(data);
            HexUtils.bsToString(data, false);
            mCardReaderTransport.sendData(data);
        }
    }


    public void sendNack() {
        // The fixed NACK command is framed with the last sent sequence number.
        final byte[] data = Utils.getFramedCommand(HexUtils.stringToBytes("0004FF8001FFF8"), mLastSequenceNumber);
        // After a NACK the controller no longer waits for an ACK but rearms the response timer.
        cancelAcknowledgeTimeoutActions();
        resetResponseTimeoutAction();

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mCardReaderTransport.sendData(data);
                if (mReaderQualityIndicatorCollector.getCurrentEventBuilder() != null) {
                    mReaderQualityIndicatorCollector.getCurrentEventBuilder().increaseNackSent();
                }
            }
        });
    }

    public void setCardReaderTransport(CardReaderTransport messageTransport) {
        // A new transport gets a fresh latch, so sendData blocks until that transport reports
        // ready.
        mBarrier = new CountDownLatch(1);
        mCardReaderTransport = messageTransport;
    }

    public void setNewEOMSupported() {
        // Only the Bluetooth Smart PIN Plus transport has this setting; other transports ignore
        // the call.
        if (mCardReaderTransport instanceof BtSmartPinPlusTransport) {
            ((BtSmartPinPlusTransport) mCardReaderTransport).setNewEOMSupported();
        }
    }

    public void setTransportState(TransportState state) {
        mTransportState.name();
        Objects.toString(state);
        mTransportState = state;
    }

    public void stop() {
        setOnReaderResponse(null);
        synchronized (this) {
            // Removing every pending callback and message cancels all three timers, queued resends
            // and NACKs together.
            mHandler.removeCallbacksAndMessages(null);
            setTransportState(TransportState.STOPPED);
            // Clearing the static instance makes getInstance throw until prepare is called again.
            sInstance = null;
            mCardReaderTransport.cleanup();
        }
    }

    public void wakeup() {
        mCardReaderTransport.wakeup();
    }


    public interface TransportControllerListener {

        void onReaderSleeping(boolean sleeping);

        void onTransportError(CardReaderError error);

        void onTransportReady();
    }

    public class AcknowledgeTimeoutAction implements Runnable {
        private AcknowledgeTimeoutAction() {
        }

        @Override
        public void run() {
            try {
                // acknowledgeTimeout may throw CommunicationFailedException, which ends the
                // exchange with a transmission error.
                setTransportState(mTransportState.acknowledgeTimeout());
            } catch (CommunicationFailedException e) {
                handleCommunicationFailedException(e);
            }

            if (mReaderQualityIndicatorCollector.getCurrentEventBuilder() != null) {
                mReaderQualityIndicatorCollector.getCurrentEventBuilder().increaseAckTimeouts();
            }
        }
    }

    public class InitializationErrorAction implements Runnable {
        private InitializationErrorAction() {
        }

        @Override
        public void run() {
            // Reports the failure to the listener only, because no command callback is pending
            // before the transport is ready.
            setTransportState(mTransportState.initializationError());
            mListener.onTransportError(CardReaderError.TRANSPORT_ERROR);
        }
    }

    public class ResponseTimeoutAction implements Runnable {
        private ResponseTimeoutAction() {
        }

        @Override
        public void run() {
            try {
                // responseTimeout may throw CommunicationFailedException, which ends the exchange
                // with a transmission error.
                setTransportState(mTransportState.responseTimeout());
            } catch (CommunicationFailedException e) {
                handleCommunicationFailedException(e);
            }

            if (mReaderQualityIndicatorCollector.getCurrentEventBuilder() != null) {
                mReaderQualityIndicatorCollector.getCurrentEventBuilder().increaseResponseTimeouts();
            }
        }
    }
}
