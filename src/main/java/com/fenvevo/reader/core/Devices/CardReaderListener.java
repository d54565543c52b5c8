package com.fenvevo.reader.core.Devices;

import com.fenvevo.reader.core.model.ConnectionMode;
import com.fenvevo.reader.core.model.ReaderError;
import com.fenvevo.reader.core.model.ReaderResponse;
import com.fenvevo.reader.core.pinplus.model.CardReaderParseErrorException;
import com.fenvevo.reader.core.pinplus.model.EnterTipResponse;

import java.util.List;

/**
 * Listener interface for handling the communication with a card reader.
 */
public interface CardReaderListener {

    /**
     * Called with the result of waiting for a card.
     *
     * @param cardReaderDevice the CardReaderDevice that notified this callback
     * @param commands
     */
    void onWaitingForCardResultPinPlus(CardReaderDevice cardReaderDevice, final ReaderResponse commands);

    /**
     * Called with the card status, e.g. the battery level.
     *
     * @param cardReaderDevice the CardReaderDevice that notified this callback
     * @param batteryStatus
     */
    void onCardStatusResult(CardReaderDevice cardReaderDevice, final ReaderResponse batteryStatus);

    /**
     * Called after the device information has been received.
     *
     * @param cardReaderDevice the CardReaderDevice that notified this callback
     */
    void onDeviceInfoReceived(CardReaderDevice cardReaderDevice);


    /**
     * Called when handling the device information has failed.
     */
    void onDeviceInfoError(final CardReaderParseErrorException exception, final ConnectionMode connectionMode);


    /**
     * Asks to show a "Please wait" text.
     *
     * @param cardReaderDevice the CardReaderDevice that notified this callback
     */
    void onDisplayTextPleaseWait(CardReaderDevice cardReaderDevice);


    /**
     * Called after loading files has finished.
     *
     * @param cardReaderDevice the CardReaderDevice that notified this callback
     */
    void onLoadFileResult(CardReaderDevice cardReaderDevice);


    /**
     * Called after preparing the file load.
     *
     * @param cardReaderDevice
     */

    void onPrepareFileLoadResult(CardReaderDevice cardReaderDevice);



    /**
     * Called with the result of an echo.
     *
     * @param cardReaderDevice the CardReaderDevice that notified this callback
     * @param echoResult       contains the message data received from the cardreader
     */
    void onEchoResult(CardReaderDevice cardReaderDevice, ReaderResponse echoResult);

    /**
     * Called when the terminal has entered protected mode.
     *
     * @param cardReaderDevice the CardReaderDevice that notified this callback
     * @param loadResponseL2
     */
    void onEnteredProtectedMode(final CardReaderDevice cardReaderDevice, final ReaderResponse loadResponseL2);


    /**
     * Called after receiving a tip response.
     *
     * @param tipResponse
     */
    void onTipResponseReceived(EnterTipResponse tipResponse);


    void onReady(CardReaderDevice cardReaderDevice);


    void onStarted(CardReaderDevice cardReaderDevice);


    void onStopped(CardReaderDevice cardReaderDevice);

    /**
     * commands is null when the error comes through CardReaderDevice.onCardReaderError.
     * BaseReaderThread.sendError passes its list and device through unchanged. Implementations
     * must handle both cases.
     */
    void onError(CardReaderDevice cardReaderDevice, List<ReaderResponse> commands, ReaderError readerError);

    void onProcessedMessage(CardReaderDevice cardReaderDevice, List<ReaderResponse> serverResponse);


}
