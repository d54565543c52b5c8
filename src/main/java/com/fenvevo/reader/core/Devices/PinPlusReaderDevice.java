/*
 * Controls a card reader through a transport adapter: each reader request becomes a queued
 * command, and its callback handles the reply on a worker thread. attachDevice creates the adapter
 * and registers this object as its transport listener, so readiness and errors come back through
 * onTransportReady and onTransportError. startReaderThread then starts the thread that runs the
 * queue. Each queued command's result callback calls next() on that thread, then parses the bytes
 * and forwards the result to mListener or the printer listener. Most command errors go through
 * onTransportError, whose behaviour depends on whether the device is ready. Commands are queued
 * only while an adapter exists and the reader state is STATE_STARTED.
 */
package com.fenvevo.reader.core.Devices;

import com.fenvevo.analyticskit.RemoteConfig;
import com.fenvevo.android.logging.Log;
import com.fenvevo.reader.core.CardReaderHelper;
import com.fenvevo.reader.core.CardReaderManager;
import com.fenvevo.reader.core.model.CardReaderDeviceInfo;
import com.fenvevo.reader.core.model.CardReaderError;
import com.fenvevo.reader.core.model.CommandWithTimeout;
import com.fenvevo.reader.core.model.ConnectionMode;
import com.fenvevo.reader.core.model.ReaderCommandType;
import com.fenvevo.reader.core.model.ReaderParameters;
import com.fenvevo.reader.core.model.ReaderResponse;
import com.fenvevo.reader.core.pinplus.LiveCartRow;
import com.fenvevo.reader.core.pinplus.OnReaderResponse;
import com.fenvevo.reader.core.pinplus.PinPlusAdapter;
import com.fenvevo.reader.core.pinplus.TransportController;
import com.fenvevo.reader.core.pinplus.model.CardReaderParseErrorException;
import com.fenvevo.reader.core.pinplus.model.EnterTipResponse;
import com.fenvevo.reader.core.pinplus.model.PinPlusDeviceInfo;
import com.fenvevo.reader.core.pinplus.model.SoloPrinterResult;
import com.fenvevo.reader.core.pinplus.model.SoloPrinterResultMapper;
import com.fenvevo.reader.core.pinplus.model.TransferCommandResponse;
import com.fenvevo.reader.core.pinplus.model.UnprotectedCommand;
import com.fenvevo.reader.core.pinplus.model.readercommands.BaseReaderCommand;
import com.fenvevo.reader.core.pinplus.model.readercommands.EchoCommand;
import com.fenvevo.reader.core.pinplus.model.readercommands.EnterTipCommand;
import com.fenvevo.reader.core.pinplus.model.readercommands.LiveCartCommand;
import com.fenvevo.reader.core.pinplus.model.readercommands.LoadFileCommand;
import com.fenvevo.reader.core.pinplus.model.readercommands.PayloadCommand;
import com.fenvevo.reader.core.pinplus.model.readercommands.ProcessMessageCommand;
import com.fenvevo.reader.core.pinplus.model.readercommands.TransferCommand;
import com.fenvevo.reader.core.pinplus.util.Utils;
import com.fenvevo.reader.core.utils.HexUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * Holds the adapter, the worker thread and the last parsed device info, and shares them with the
 * anonymous callbacks created for each command.
 */
public class PinPlusReaderDevice extends CardReaderDevice implements TransportController.TransportControllerListener {

    /**
     * Firmware threshold that deviceInfo compares with the parsed firmware version integer; at or
     * above it, the adapter is switched to the new EOM handling.
     */
    public static final int FIRST_FIRMWARE_WITH_NEW_EOM_SUPPORT = 16786440;

    /**
     * Passed to the adapter and also read for the connection mode, the service UUID, the
     * reader-type EOM check and the device info conversion.
     */
    public ReaderParameters mReaderParameters;
    /**
     * Null until startReaderThread and again after stopReaderThread; command callbacks call next()
     * on it when a reply arrives.
     */
    private PinPlusReaderThread mReaderThread = null;
    private PinPlusDeviceInfo mPinPlusDeviceInfo;
    /**
     * Shared by both printer commands, so a later printer request replaces the listener of an
     * earlier one; replies are delivered to whichever listener is stored when they arrive.
     */
    private SoloPrinterResponseListener mSoloPrinterResponseListener;
    /**
     * Only stored and returned here, through setHasTriedToLeaveProtected and
     * hasTriedToLeaveProtectedMode.
     */
    private boolean mHasTriedToLeaveProtected;
    /**
     * Created in attachDevice and set to null in stopReaderThread; isConnected and isReady both
     * return false while it is null.
     */
    private PinPlusAdapter mPinPlusAdapter;
    private RemoteConfig mRemoteConfig;
    /**
     * The same manager is handed to the superclass; this copy is used for the internal-build check
     * and is passed to the adapter.
     */
    private CardReaderManager mCardReaderManager;

    @Inject
    public PinPlusReaderDevice(CardReaderManager cardReaderManager,
                               DeviceId deviceId,
                               ReaderParameters readerParameters,
                               RemoteConfig remoteConfig) {
        super(cardReaderManager, deviceId);
        mReaderParameters = readerParameters;
        mRemoteConfig = remoteConfig;
        mCardReaderManager = cardReaderManager;
    }

    @Override
    public void onTransportReady() {
        // The transport is up, so the manager is told this device is attached; the failure branch
        // of onTransportError reports null instead.
        getManager().deviceAttached(this);
    }

    @Override
    public void onTransportError(CardReaderError error) {
        // Transport errors carry no partial status responses, so null is passed on.
        onTransportError(error, null);
    }

    /**
     * Three cases follow. Before the device is ready, detection fails: the device is stopped and
     * the manager gets null as the attached device. Once ready but with no thread, the error is
     * only logged. Otherwise pending commands are dropped and the error, with any status responses
     * collected so far, is reported through the thread. After stopReaderThread the adapter is null
     * and isReady is false, so a late error takes the first branch.
     */
    private void onTransportError(CardReaderError error, List<ReaderResponse> statusResponses) {
        Log.e("onTransportError() " + error);

        if (!isReady()) {
            Log.i("Device not ready, failing detection");
            stop();
            getManager().deviceAttached(null);
        } else if (mReaderThread == null) {
            Log.w("reader thread is already dead, ignoring");
        } else {
            mReaderThread.clearQueue();
            mReaderThread.sendError(this,error, statusResponses);
        }
    }

    @Override
    public boolean isConnected() {
        // Only checks the transport link; a connected device may still not be ready.
        return mPinPlusAdapter != null && mPinPlusAdapter.isTransportConnected();
    }

    @Override
    public boolean isReady() {
        // mReaderState comes from the base class; readiness needs both the adapter and the started
        // state.
        return mPinPlusAdapter != null && mReaderState == ReaderState.STATE_STARTED;
    }

    @Override
    public void wakeup() {
        // Requires attachDevice to have run; the adapter is null before that and after
        // stopReaderThread.
        mPinPlusAdapter.wakeup();
    }

    @Override
    public void onReaderSleeping(boolean sleeping) {
        // Only records the flag reported by the transport; it is not read in this class.
        mIsSleeping = sleeping;
    }

    @Override
    public void disconnect() {
        mPinPlusAdapter.disconnect();
    }

    public void attachDevice() {
        // Passing this as the listener routes the adapter's transport callbacks to
        // onTransportReady and onTransportError.
        mPinPlusAdapter = new PinPlusAdapter(getContext(), mReaderParameters, this, mRemoteConfig, mCardReaderManager);
    }

    // Queues the command; returns false only if queueing was interrupted.
    private boolean queueReaderCommand(BaseReaderCommand readerCommand) {
        boolean success = false;
        try {
            // When the device is not ready the command is not queued; a general error goes to
            // onCardReaderError instead.
            if (isReady()) {
                mReaderThread.queue(readerCommand);
            } else {
                onCardReaderError(CardReaderError.GENERAL_ERROR);
            }
            // Reached after queue returns or after the not-ready error is reported; an
            // InterruptedException from queue skips it and leaves success false.
            success = true;
        } catch (InterruptedException e) {
        }
        return success;
    }

    @Override
    public boolean startReaderThread() {
        // At most one live worker: returns false while a thread is still alive or while the
        // transport is not connected.
        if (mReaderThread != null && mReaderThread.isAlive()) {
            return false;
        }

        if (!isConnected()) {
            return false;
        }

        // The thread receives the adapter and the current mListener when it is created.
        mReaderThread = new PinPlusReaderThread(this, mPinPlusAdapter, mListener);
        mReaderThread.start();
        return true;
    }

    // Returns true if the reader thread was running.
    @Override
    public boolean stopReaderThread() {
        boolean running = false;

        // The thread is finished before the adapter stops, and both fields are cleared, so later
        // commands get the not-ready error from queueReaderCommand.
        if (mReaderThread != null) {
            running = true;
            mReaderThread.finish();
            mReaderThread = null;
        }
        if (mPinPlusAdapter != null) {
            mPinPlusAdapter.stop();
            mPinPlusAdapter = null;
        }
        return running;
    }

    /**
     * Shared result path for both ways of leaving protected mode: it advances the queue, then
     * tells the listener the reader is ready.
     */
    public void handleLeaveProtectedModeResult() {
        mReaderThread.next();
        mListener.onReady(this);
    }

    @Override
    public CardReaderDeviceInfo getDeviceInfo() {
        // Null until a deviceInfo reply has been parsed; the conversion uses the current reader
        // parameters.
        if (mPinPlusDeviceInfo == null) {
            return null;
        } else {
            return mPinPlusDeviceInfo.getCardReaderDeviceInfo(mReaderParameters);
        }
    }

    public PinPlusDeviceInfo getPinPlusDeviceInfo() {
        return mPinPlusDeviceInfo;
    }

    /**
     * PIN+ specific methods
     */
    public boolean deviceInfo() {
        // Reads device info. A parse failure is rethrown on internal builds; on other builds it is
        // reported with the connection mode and then treated as a general transport error. A
        // parsed reply with no terminal serial number is reported as INVALID_DEVICE_INFO.
        // Otherwise the EOM switch is checked and the listener is told the info has arrived.
        return queueReaderCommand(new BaseReaderCommand(ReaderCommandType.DeviceInfo, new OnReaderResponse() {
            @Override
            public void onResult(byte[] response) {
                HexUtils.bsToString(response, false);
                // The queue advances before parsing, so a parse failure does not hold up the next
                // command.
                mReaderThread.next();
                try {
                    mPinPlusDeviceInfo = new PinPlusDeviceInfo(new ReaderResponse(response));
                } catch (CardReaderParseErrorException e) {
                    Log.e("Error parsing PIN+ device info");
                    if (mCardReaderManager.isInternalBuild()) {
                        throw e;
                    } else {
                        mReaderThread.sendDeviceInfoError(e, mReaderParameters.getConnectionMode());
                        onError(CardReaderError.GENERAL_ERROR);
                        return;
                    }
                }
                if (mPinPlusDeviceInfo.getTerminalSerialNumber() == null) {
                    onError(CardReaderError.INVALID_DEVICE_INFO);
                } else {
                    // The EOM check applies only to readers in the PIN+ family, identified by the
                    // service UUID.
                    if (CardReaderHelper.isPinPlusFamilyReader(mReaderParameters.getReaderServiceUUID())) {
                        // For a reader type without full support, firmware 16786440 satisfies the
                        // >= test and enables the new EOM handling, while 16786439 does not;
                        // getDeviceInfo converts the info parsed just above.
                        if (!mReaderParameters.isReaderTypeFullySupportingNewEOM() &&
                                getDeviceInfo().getFirmwareVersionInt() >= FIRST_FIRMWARE_WITH_NEW_EOM_SUPPORT) {
                            setNewEOMSupported();
                        }
                    }

                    if (mListener != null) {
                        mListener.onDeviceInfoReceived(PinPlusReaderDevice.this);
                    }
                }
            }

            @Override
            public void onError(CardReaderError err) {
                onTransportError(err);
            }
        }));
    }


    public boolean initTransaction() {
        // The reply is wrapped as a one-element list and sent to the same listener method that
        // processMessages uses for its batch.
        return queueReaderCommand(new BaseReaderCommand(ReaderCommandType.InitTransaction, new OnReaderResponse() {
            @Override
            public void onResult(byte[] response) {
                mReaderThread.next();
                if (mListener != null) {
                    mListener.onProcessedMessage(PinPlusReaderDevice.this, Collections.singletonList(new ReaderResponse(response)));
                }
            }

            @Override
            public void onError(CardReaderError err) {
                onTransportError(err);
            }
        }));
    }

    /**
     * Starts waiting for a card; the raw reply is handed to the listener as a ReaderResponse.
     */
    public boolean waitForCard() {
        return queueReaderCommand(new BaseReaderCommand(ReaderCommandType.WaitForCard, new OnReaderResponse() {
            @Override
            public void onResult(byte[] response) {
                HexUtils.bsToString(response, false);
                mReaderThread.next();
                if (mListener != null) {
                    mListener.onWaitingForCardResultPinPlus(PinPlusReaderDevice.this, new ReaderResponse(response));
                }
            }

            @Override
            public void onError(CardReaderError err) {
                onTransportError(err);
            }
        }));
    }

    /**
     * Queries card status; the reply goes to onCardStatusResult unparsed apart from the
     * ReaderResponse wrapper.
     */
    public boolean cardStatus() {
        return queueReaderCommand(new BaseReaderCommand(ReaderCommandType.CardStatus, new OnReaderResponse() {
            @Override
            public void onResult(byte[] response) {
                mReaderThread.next();
                if (mListener != null) {
                    mListener.onCardStatusResult(PinPlusReaderDevice.this, new ReaderResponse(response));
                }
            }

            @Override
            public void onError(CardReaderError err) {
                onTransportError(err);
            }
        }));
    }

    /**
     * The reply goes to the listener so it can decide how to continue in protected mode.
     */
    public boolean enterProtectedMode() {
        return queueReaderCommand(new BaseReaderCommand(ReaderCommandType.EnterProtectedMode, new OnReaderResponse() {
            @Override
            public void onResult(byte[] response) {
                HexUtils.bsToString(response, false);
                mReaderThread.next();
                mListener.onEnteredProtectedMode(PinPlusReaderDevice.this, new ReaderResponse(response));
            }

            @Override
            public void onError(CardReaderError err) {
                onTransportError(err);
            }
        }));
    }

    /**
     * Sends the caller's external command as a process-message command with a 5000 timeout; on
     * success the reply is not parsed and handleLeaveProtectedModeResult marks the reader ready.
     */
    public boolean leaveProtectedMode(String externalCommand) {
        ProcessMessageCommand processMessageCommand = new ProcessMessageCommand(new OnReaderResponse() {
            @Override
            public void onResult(byte[] response) {
                HexUtils.bsToString(response, false);
                handleLeaveProtectedModeResult();
            }

            @Override
            public void onError(CardReaderError err) {
                onTransportError(err);
            }
        }, new CommandWithTimeout(externalCommand, 5000));

        return queueReaderCommand(processMessageCommand);
    }

    /**
     * Same completion path as leaveProtectedMode, but uses a fixed command type with no external
     * payload.
     */
    public boolean leaveProtectedModeUnencrypted() {
        return queueReaderCommand(new BaseReaderCommand(ReaderCommandType.LeaveProtectedModeUnencrypted, new OnReaderResponse() {
            @Override
            public void onResult(byte[] response) {
                HexUtils.bsToString(response, false);
                handleLeaveProtectedModeResult();
            }

            @Override
            public void onError(CardReaderError err) {
                onTransportError(err);
            }
        }));
    }

    /**
     * The listener gets only the device, not the reply content.
     */
    public boolean displayTextPleaseWait() {
        return queueReaderCommand(new BaseReaderCommand(ReaderCommandType.DisplayTextPleaseWait, new OnReaderResponse() {
            @Override
            public void onResult(byte[] response) {
                HexUtils.bsToString(response, false);
                mReaderThread.next();
                if (mListener != null) {
                    mListener.onDisplayTextPleaseWait(PinPlusReaderDevice.this);
                }
            }

            @Override
            public void onError(CardReaderError err) {
                onTransportError(err);
            }
        }));

    }

    /**
     * Bypasses the queue and calls the adapter directly, so the caller's callback gets the reply
     * and the worker thread is not advanced here.
     */
    public void displayTextInsertCard(OnReaderResponse cb) {
        mPinPlusAdapter.displayTextInsertCard(cb);
    }

    /**
     * The reply is parsed into an EnterTipResponse, and the listener receives only that parsed
     * object.
     */
    public boolean tip(int subTotal, int[] tipValues) {

        return queueReaderCommand(new EnterTipCommand(subTotal, tipValues, new OnReaderResponse() {
            @Override
            public void onResult(byte[] response) {
                mReaderThread.next();
                EnterTipResponse enterTipResponse = new EnterTipResponse(new ReaderResponse(response));
                if (mListener != null) {
                    mListener.onTipResponseReceived(enterTipResponse);
                }
            }

            @Override
            public void onError(CardReaderError err) {
                onTransportError(err);
            }
        }));
    }

    /**
     * The listener is stored before the command is queued, and the callback reads the field when
     * the reply arrives, so removeSoloPrinterResponseListener stops delivery. Errors are mapped to
     * a printer result instead of going through onTransportError, so the queue is not cleared.
     */
    public boolean getSoloPrinterStatus(SoloPrinterResponseListener responseListener) {
        mSoloPrinterResponseListener = responseListener;
        return queueReaderCommand(new TransferCommand(TransferCommand.TransferAction.GetSoloPrinterStatus.INSTANCE, new OnReaderResponse() {
            @Override
            public void onResult(byte[] response) {
                HexUtils.bsToString(response, false);
                mReaderThread.next();
                TransferCommandResponse transferCommandResponse = new TransferCommandResponse(
                        TransferCommand.TransferAction.GetSoloPrinterStatus.INSTANCE,
                        new ReaderResponse(response));
                // The result combines two codes from the transfer response: the SECPP status code
                // and the printer status code.
                SoloPrinterResult mappedResult = SoloPrinterResultMapper.INSTANCE.getSoloPrinterStatusResult(
                        transferCommandResponse.getSecppStatusCode(),
                        transferCommandResponse.getSoloPrinterStatusCode()
                );
                if (mSoloPrinterResponseListener != null) {
                    mSoloPrinterResponseListener.onSoloPrinterResult(mappedResult);
                }
            }

            @Override
            public void onError(CardReaderError err) {
                SoloPrinterResult mappedResult = SoloPrinterResultMapper.INSTANCE.mapReaderErrorToSoloPrinterResult(err);
                if (mSoloPrinterResponseListener != null) {
                    mSoloPrinterResponseListener.onSoloPrinterResult(mappedResult);
                }
            }
        }));
    }

    /**
     * Sends receipt data as a print transfer with an ESC_POS header; the sequence number and the
     * customer and single-block flags are passed through unchanged.
     */
    public boolean transferReceiptData(int sequenceNumber, byte[] firstReceiptData, boolean isForCustomer,
                                       boolean isSingleBlock, SoloPrinterResponseListener responseListener) {
        mSoloPrinterResponseListener = responseListener;
        TransferCommand.TransferAction transferAction = new TransferCommand.TransferAction.PrintReceipt(sequenceNumber,
                firstReceiptData, isForCustomer, isSingleBlock, TransferCommand.DataHeader.ESC_POS);
        TransferCommand printReceiptCommand = new TransferCommand(transferAction, new OnReaderResponse() {
            @Override
            public void onResult(byte[] response) {
                HexUtils.bsToString(response, false);
                mReaderThread.next();
                // The same transfer action that built the command is used to parse its reply, so
                // the response is read against the matching request.
                TransferCommandResponse transferCommandResponse = new TransferCommandResponse(transferAction,
                        new ReaderResponse(response));
                // Uses the printing status code rather than the printer status code used by
                // getSoloPrinterStatus.
                SoloPrinterResult mappedResult = SoloPrinterResultMapper.INSTANCE.getSoloPrinterPrintingStatusResult(
                        transferCommandResponse.getSecppStatusCode(),
                        transferCommandResponse.getSoloPrintingStatusCode()
                );
                if (mSoloPrinterResponseListener != null) {
                    mSoloPrinterResponseListener.onSoloPrinterResult(mappedResult);
                }
            }

            @Override
            public void onError(CardReaderError err) {
                SoloPrinterResult mappedResult = SoloPrinterResultMapper.INSTANCE.mapReaderErrorToSoloPrinterResult(err);
                if (mSoloPrinterResponseListener != null) {
                    mSoloPrinterResponseListener.onSoloPrinterResult(mappedResult);
                }
            }
        });
        return queueReaderCommand(printReceiptCommand);
    }

    /**
     * The reply only advances the queue; no listener is notified of success.
     */
    public boolean displayLiveCart(String barcode, String tableName, List<LiveCartRow> rows) {
        return queueReaderCommand(new LiveCartCommand(barcode, tableName, rows, new OnReaderResponse() {
            @Override
            public void onResult(byte[] response) {
                HexUtils.bsToString(response, false);
                mReaderThread.next();
            }

            @Override
            public void onError(CardReaderError err) {
                onTransportError(err);
            }
        }));
    }

    /**
     * A reply counts as success only if Utils.responseSuccessful accepts it. A failed reply goes
     * to the listener as a general error with the reply attached, without clearing the queue,
     * unlike a transport error.
     */
    public boolean echo(byte[] message, int timeout) {
        EchoCommand echoCommand = new EchoCommand(message, timeout, new OnReaderResponse() {
            @Override
            public void onResult(byte[] response) {
                HexUtils.bsToString(response, false);
                mReaderThread.next();
                if (Utils.responseSuccessful(response)) {
                    if (mListener != null) {
                        mListener.onEchoResult(PinPlusReaderDevice.this, new ReaderResponse(response));
                    }
                } else {
                    Log.e("Echo Command failed: " + HexUtils.bsToString(response, false));
                    if (mListener != null) {
                        mListener.onError(PinPlusReaderDevice.this, Collections.singletonList(new ReaderResponse(response)),
                                CardReaderError.GENERAL_ERROR);
                    }
                }
                HexUtils.bsToString(response, false);
            }

            @Override
            public void onError(CardReaderError err) {
                onTransportError(err);
            }
        });
        return queueReaderCommand(echoCommand);
    }

    /**
     * A rejected packet is reported through the reader thread's sendError rather than directly to
     * the listener; transport errors still go through onTransportError.
     */
    public boolean loadFile(byte[] fileData, boolean isLastPacket) {
        LoadFileCommand loadFileCommand = new LoadFileCommand(fileData, isLastPacket, new OnReaderResponse() {
            @Override
            public void onResult(byte[] response) {
                HexUtils.bsToString(response, false);
                mReaderThread.next();
                if (Utils.responseSuccessful(response)) {
                    if (mListener != null) {
                        mListener.onLoadFileResult(PinPlusReaderDevice.this);
                    }
                } else {
                    Log.e("Load file failed: " + HexUtils.bsToString(response, false));
                    mReaderThread.sendError(PinPlusReaderDevice.this, CardReaderError.GENERAL_ERROR);
                }
            }

            @Override
            public void onError(CardReaderError err) {
                Log.e("Exception: " + err);
                onTransportError(err);
            }
        });
        return queueReaderCommand(loadFileCommand);
    }

    /**
     * A rejected reply goes straight to the listener with the reply attached as a general error.
     */
    public boolean prepareFileLoad(byte[] prepareCommandData) {
        PayloadCommand prepareFileLoadCommand = new PayloadCommand(ReaderCommandType.PrepareFileLoad, prepareCommandData, new OnReaderResponse() {
            @Override
            public void onResult(byte[] response) {
                HexUtils.bsToString(response, false);
                mReaderThread.next();
                if (Utils.responseSuccessful(response)) {
                    if (mListener != null) {
                        mListener.onPrepareFileLoadResult(PinPlusReaderDevice.this);
                    }
                } else {
                    Log.e("Prepare file load failed: " + HexUtils.bsToString(response, false));
                    if (mListener != null) {
                        mListener.onError(PinPlusReaderDevice.this,
                                Collections.singletonList(new ReaderResponse(response)),
                                CardReaderError.GENERAL_ERROR);
                    }
                }
            }

            @Override
            public void onError(CardReaderError err) {
                Log.e("Error: " + err);
                onTransportError(err);
            }
        });
        return queueReaderCommand(prepareFileLoadCommand);
    }

    /**
     * All commands share one callback, so responses build up across the batch. The listener is
     * called once, when the count matches the input size: with three commands, the third reply
     * triggers it. An error passes the responses collected so far. An empty list queues nothing
     * and returns true. If queueing fails partway, commands already queued stay queued and false
     * is returned.
     */
    public boolean processMessages(final List<CommandWithTimeout> commandsWithTimeout) {

        OnReaderResponse cb = new OnReaderResponse() {
            // Created once per processMessages call, so separate batches do not mix their
            // responses.
            final List<ReaderResponse> mReaderResponseWithStatuses = new ArrayList<>();

            @Override
            public void onResult(byte[] result) {
                HexUtils.bsToString(result, false);
                mReaderThread.next();
                ReaderResponse rr = new ReaderResponse(result);
                mReaderResponseWithStatuses.add(rr);

                if (mReaderResponseWithStatuses.size() == commandsWithTimeout.size()) {
                    if (mListener != null) {
                        mListener.onProcessedMessage(PinPlusReaderDevice.this, mReaderResponseWithStatuses);
                    }
                }
            }

            @Override
            public void onError(CardReaderError err) {
                onTransportError(err, mReaderResponseWithStatuses);
            }
        };
        for (CommandWithTimeout commandWithTimeout : commandsWithTimeout) {
            if (!queueReaderCommand(new ProcessMessageCommand(cb, commandWithTimeout))) {
                Log.e("Error queueing commands");
                return false;
            }
        }
        return true;
    }

    /**
     * Printer replies that arrive after this are mapped but not delivered.
     */
    public void removeSoloPrinterResponseListener() {
        this.mSoloPrinterResponseListener = null;
    }

    public void setHasTriedToLeaveProtected(boolean hasTriedToRecover) {
        mHasTriedToLeaveProtected = hasTriedToRecover;
    }

    public boolean hasTriedToLeaveProtectedMode() {
        return mHasTriedToLeaveProtected;
    }

    /**
     * Requires an adapter, so attachDevice must have run and stopReaderThread must not have run
     * since; otherwise IllegalStateException is thrown.
     */
    public void setUnprotectedCommands(List<UnprotectedCommand> unprotectedCommands) {
        if (mPinPlusAdapter == null) {
            throw new IllegalStateException("PinPlusAdapter is null");
        }
        mPinPlusAdapter.setUnprotectedCommands(unprotectedCommands);
    }

    /**
     * Called from the deviceInfo callback; it throws IllegalStateException if the adapter has been
     * cleared.
     */
    private void setNewEOMSupported() {
        if (mPinPlusAdapter == null) {
            throw new IllegalStateException("PinPlusAdapter is null");
        }
        mPinPlusAdapter.setNewEOMSupported();
    }

    /**
     * The connection mode comes from the live adapter, so this throws IllegalStateException when
     * no adapter exists.
     */
    public ConnectionMode getConnectionMode() {
        if (mPinPlusAdapter == null) {
            throw new IllegalStateException("PinPlusAdapter is null");
        }
        return mPinPlusAdapter.getConnectionMode();
    }

    @Override
    public int getBatteryLevel() {
        // The percentage from the parsed device info is used once available; before that, the base
        // class value is returned.
        if (getPinPlusDeviceInfo() != null) {
            return getPinPlusDeviceInfo().getBatteryStatePercent();
        }

        return super.getBatteryLevel();
    }
}
