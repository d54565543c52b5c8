/*
 * Runs a thread loop that sends queued reader commands to the adapter one at a time. Callers add
 * commands with queue. run takes each command, maps its type to an adapter call, then blocks on a
 * one-count latch until next or clearQueue releases it, so only one command is in flight. On the
 * normal path the listener hears onStarted first and onStopped last. Any exception during sending
 * is reported as GENERAL_ERROR and the loop continues. A device that is not connected at start
 * gets TRANSPORT_ERROR and no commands are sent. finish ends the loop and also silences later
 * error reports.
 */
package com.fenvevo.reader.core.Devices;

import com.fenvevo.android.logging.Log;
import com.fenvevo.reader.core.model.CardReaderError;
import com.fenvevo.reader.core.model.CommandWithTimeout;
import com.fenvevo.reader.core.model.ConnectionMode;
import com.fenvevo.reader.core.pinplus.OnReaderResponse;
import com.fenvevo.reader.core.pinplus.PinPlusAdapter;
import com.fenvevo.reader.core.pinplus.model.CardReaderParseErrorException;
import com.fenvevo.reader.core.pinplus.model.readercommands.BaseReaderCommand;
import com.fenvevo.reader.core.pinplus.model.readercommands.EchoCommand;
import com.fenvevo.reader.core.pinplus.model.readercommands.EnterTipCommand;
import com.fenvevo.reader.core.pinplus.model.readercommands.LiveCartCommand;
import com.fenvevo.reader.core.pinplus.model.readercommands.LoadFileCommand;
import com.fenvevo.reader.core.pinplus.model.readercommands.PayloadCommand;
import com.fenvevo.reader.core.pinplus.model.readercommands.ProcessMessageCommand;
import com.fenvevo.reader.core.pinplus.model.readercommands.TransferCommand;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;

import javax.inject.Inject;

/**
 * Thread responsible for communicating with one card reader.
 */
public class PinPlusReaderThread extends BaseReaderThread {
    /**
     * Used for the connection check at start and as the device passed to every listener callback
     * and error report.
     */
    private final PinPlusReaderDevice mDevice;

    /**
     * Unbounded, so put in queue never waits for space, while take in run blocks whenever the
     * queue is empty.
     */
    private LinkedBlockingQueue<BaseReaderCommand> mMessageQueue = new LinkedBlockingQueue<BaseReaderCommand>();

    /**
     * Volatile, so a finish call from another thread is seen by the loop. It is read only between
     * commands, so a thread blocked in take or on the barrier keeps waiting until a command
     * arrives or next is called.
     */
    private volatile boolean mIsFinished;

    /**
     * Count of one. It is counted down by next and replaced after each await, so every command
     * needs its own release. A next that comes before the await makes the await return at once,
     * and extra next calls on a latch already at zero do nothing.
     */
    private CountDownLatch mBarrier;

    private final PinPlusAdapter mPinPlusAdapter;

    @Inject
    public PinPlusReaderThread(PinPlusReaderDevice pinPlusDevice, PinPlusAdapter pinPlusAdapter, CardReaderListener listener) {
        super(listener);
        mDevice = pinPlusDevice;
        mPinPlusAdapter = pinPlusAdapter;
        mBarrier = new CountDownLatch(1);
    }

    /**
     * Returns the finish flag and logs a warning whenever the flag is already set, including when
     * sendError checks it.
     */
    private boolean hasFinished() {
        if (mIsFinished) {
            Log.w("this reader thread has finished");
        }

        return mIsFinished;
    }

    /**
     * Like the other send helpers, this passes the command's callback through to the adapter and
     * returns. The thread then waits on the barrier in run, not here.
     */
    private void sendCardStatus(OnReaderResponse callback) {
        mPinPlusAdapter.cardStatus(callback);
    }

    /**
     * Unpacks the raw bytes and the timeout carried by the command object, so each ProcessMessage
     * can use its own timeout.
     */
    private void sendData(CommandWithTimeout commandWithTimeout, OnReaderResponse callback) {
        mPinPlusAdapter.sendData(commandWithTimeout.getCommandBytes(), callback,
                commandWithTimeout.getTimeout());
    }

    private void sendDeviceInfo(OnReaderResponse callback) {
        mPinPlusAdapter.getDeviceInfo(callback);
    }

    private void sendDisplayTextPleaseWait(OnReaderResponse callback) {
        mPinPlusAdapter.displayTextPleaseWait(callback);
    }

    private void sendEcho(byte[] message, int responseLen, OnReaderResponse callback) {
        mPinPlusAdapter.echoCommand(message, responseLen, callback);
    }

    private void sendEnterProtectedMode(OnReaderResponse callback) throws IOException {
        mPinPlusAdapter.enterProtectedMode(callback);
    }

    private void sendInitTransaction(OnReaderResponse callback) {
        mPinPlusAdapter.initTransaction(callback);
    }

    private void sendLeaveProtectedModeUnencrypted(OnReaderResponse callback) {
        mPinPlusAdapter.leaveProtectedModeUnencrypted(callback);
    }

    private void sendLoadFile(byte[] message, boolean isLastBlock, OnReaderResponse callback) throws IOException {
        mPinPlusAdapter.loadFile(message, isLastBlock, callback);
    }

    private void sendPrepareFileLoad(byte[] message, OnReaderResponse callback) throws IOException {
        mPinPlusAdapter.prepareFileLoad(message, callback);
    }

    private void sendTransferCommand(TransferCommand command, OnReaderResponse callback) {
        mPinPlusAdapter.sendTransferCommand(command, callback);
    }

    private void sendWaitForCard(OnReaderResponse callback) {
        mPinPlusAdapter.waitForCard(callback);
    }

    /**
     * Drops every pending command, then releases the current wait, so run goes back to take and
     * blocks until a new command is queued.
     */
    public void clearQueue() {
        mMessageQueue.clear();
        next();
    }

    /**
     * Only sets the flag. run stops once its current take or barrier wait returns and the loop
     * condition is checked again.
     */
    public void finish() {
        mIsFinished = true;
    }

    /**
     * Releases run from its wait after the current command so that it can take the next one.
     */
    public void next() {
        mBarrier.countDown();
    }

    /**
     * Appends to the queue, so commands are sent in the order they were queued.
     */
    public void queue(BaseReaderCommand command) throws InterruptedException {
        mMessageQueue.put(command);
    }

    @Override
    public void run() {
        // The listener may be null, and every callback in run checks for that first.
        if (mCardReaderListener != null) {
            mCardReaderListener.onStarted(mDevice);
        }

        // Connection is checked only once, at start. If it fails, no queued command is ever sent.
        if (mDevice.isConnected()) {
            if (mCardReaderListener != null) {
                mCardReaderListener.onReady(mDevice);
            }

            // an error is reported and the thread keeps processing commands
            while (true) {
                // After a caught exception the outer loop re-enters the command loop. The break
                // below runs only when the finish flag ends the inner loop.
                try {
                    while (!hasFinished()) {
                        BaseReaderCommand command = mMessageQueue.take();
                        command.getType().toString();
                        // The command's class must match its type. For example, an Echo type that
                        // is not an EchoCommand throws ClassCastException, which the catch below
                        // reports as GENERAL_ERROR.
                        switch (command.getType()) {

                            case CardStatus:
                                sendCardStatus(command.getCallback());
                                break;

                            case DeviceInfo:
                                sendDeviceInfo(command.getCallback());
                                break;

                            case DisplayTextPleaseWait:
                                sendDisplayTextPleaseWait(command.getCallback());
                                break;

                            case Echo:
                                EchoCommand echoCommand = (EchoCommand)command;
                                sendEcho(echoCommand.getMessage(), echoCommand.getResponseLength(),
                                        echoCommand.getCallback());
                                break;

                            case EnterProtectedMode:
                                sendEnterProtectedMode(command.getCallback());
                                break;

                            case InitTransaction:
                                sendInitTransaction(command.getCallback());
                                break;

                            case LeaveProtectedModeUnencrypted:
                                sendLeaveProtectedModeUnencrypted(command.getCallback());
                                break;

                            case PrepareFileLoad:
                                PayloadCommand payloadCommand = (PayloadCommand)command;
                                sendPrepareFileLoad(payloadCommand.getMessage(), payloadCommand.getCallback());
                                break;

                            case LoadFile:
                                LoadFileCommand loadFileCommand = (LoadFileCommand)command;
                                sendLoadFile(loadFileCommand.getMessage(), loadFileCommand.isLastBlock(),
                                        loadFileCommand.getCallback());
                                break;

                            case ProcessMessage:
                                ProcessMessageCommand processMessageCommand = (ProcessMessageCommand)command;
                                sendData(processMessageCommand.getCommandWithTimeout(), processMessageCommand.getCallback());
                                break;

                            // Tip and LiveCart call the adapter's sendData directly with a fixed
                            // 65000 timeout instead of a timeout taken from the command.
                            case Tip:
                                EnterTipCommand tipCommand = (EnterTipCommand)command;
                                mPinPlusAdapter.sendData(tipCommand.getPayload(), command.getCallback(), 65000);
                                break;

                            case WaitForCard:
                                sendWaitForCard(command.getCallback());
                                break;

                            case Transfer:
                                TransferCommand transferCommand = (TransferCommand)command;
                                sendTransferCommand(transferCommand, transferCommand.getCallback());
                                break;
                            case LiveCart:
                                LiveCartCommand liveCartCommand = (LiveCartCommand)command;
                                mPinPlusAdapter.sendData(liveCartCommand.generatePayload(), command.getCallback(), 65000);
                                break;
                            // A type with no case lands here. The exception is caught below, so
                            // the thread reports GENERAL_ERROR and takes the next command instead
                            // of stopping.
                            default:
                                Log.e("Unknown reader command received ");
                                throw new RuntimeException("Unknown reader command received " + command.getType());
                        }

                        // Blocks until next or clearQueue counts down, then installs a fresh latch
                        // for the following command.
                        mBarrier.await();
                        mBarrier = new CountDownLatch(1);
                    }
                    break;
                } catch (Exception e) {
                    // Exceptions from adapter calls, casts, the unknown-type branch and an
                    // InterruptedException from take or await all end up here, and the loop then
                    // carries on.
                    e.printStackTrace();
                    sendError(mDevice, CardReaderError.GENERAL_ERROR);
                }
            }

        } else {
            // Sent before onStopped. sendError drops it if finish was already called.
            sendError(mDevice, CardReaderError.TRANSPORT_ERROR);
        }

        if (mCardReaderListener != null) {
            mCardReaderListener.onStopped(mDevice);
        }
    }

    /**
     * Forwards a device-info parse failure to the listener together with the connection mode. It
     * does not check hasFinished the way sendError does.
     */
    public void sendDeviceInfoError(CardReaderParseErrorException e, ConnectionMode connectionMode) {
        mCardReaderListener.onDeviceInfoError(e, connectionMode);
    }

    /**
     * Drops every error once finish has been called. Otherwise it delegates to the three-argument
     * version with null as the last argument.
     */
    public void sendError(CardReaderDevice device, CardReaderError error) {
        if(hasFinished()) {
            return;
        }
        sendError(device, error, null);
    }
}
