/*
 * Tracks one command-response exchange at a time for quality reporting. startRecordingEvent opens
 * a fresh Builder from the outgoing message, and other code can raise counters through
 * getCurrentEventBuilder while the exchange runs. finishRecordingEvents adds the response length
 * and elapsed time and returns the finished indicator. sendEvent then delivers that indicator with
 * the raw response on the EventBus. The builder and the protected-message flag are shared between
 * these calls, so start must come before finish, and a new start discards the previous builder.
 */
package com.fenvevo.reader.core.pinplus;

import android.os.Handler;
import android.os.Looper;

import com.fenvevo.reader.core.pinplus.model.BaseMessage;
import com.fenvevo.reader.core.pinplus.util.Utils;
import com.fenvevo.reader.core.utils.HexUtils;

import java.util.Date;
import java.util.Objects;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class ReaderQualityIndicatorCollector {
    private EventBus mBus;
    private ReaderQualityIndicator.Builder mCurrentEventBuilder;
    /**
     * Set by startRecordingEvent and read by finishRecordingEvents to decide whether to record the
     * random value from the response.
     */
    private boolean mIsProtectedMessage;

    @Inject
    public ReaderQualityIndicatorCollector(final EventBus bus) {
        mBus = bus;
    }

    /**
     * With a null response the response length stays 0 but the duration is still set; calling this
     * before startRecordingEvent throws NullPointerException because the builder is still null.
     */
    public ReaderQualityIndicator finishRecordingEvents(final byte[] resp) {
        if (resp != null) {
            byte[] payload = Utils.removeFrame(resp);
            mCurrentEventBuilder.setRspLength(payload.length);
            if (mIsProtectedMessage) {
                // For protected messages, the byte at index 4 of the framed response is read as
                // unsigned and stored as hex; a response shorter than five bytes throws
                // ArrayIndexOutOfBoundsException here.
                mCurrentEventBuilder.setRandomPEDValue(HexUtils.intToHexString(Utils.unsignedByte(resp[4])));
            }
        }

        return mCurrentEventBuilder
                .setDuration()
                .create();
    }

    public ReaderQualityIndicator.Builder getCurrentEventBuilder() {
        return mCurrentEventBuilder;
    }

    public void sendEvent(final ReaderQualityIndicator indicator, final byte[] resp) {
        // Posting through a main-looper Handler means subscribers receive the event on the main
        // thread, whatever thread calls sendEvent.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mBus != null) {
                    final ReaderQualityIndicatorEvent event = new ReaderQualityIndicatorEvent(indicator, resp);
                    event.toString();
                    mBus.post(event);
                }
            }
        });
    }

    public void startRecordingEvent(final BaseMessage message) {
        Objects.toString(message);
        mCurrentEventBuilder = new ReaderQualityIndicator.Builder()
                .setCmdLength(message.getLengthWithoutFrame())
                .setSeqNo(HexUtils.intToHexString(message.getSequenceNumber()))
                .setTimeStamp(new Date());

        // The assignment inside the condition both stores the flag for finishRecordingEvents and
        // chooses which identifiers to record.
        if (mIsProtectedMessage = message.isProtectedMessage()) {
            mCurrentEventBuilder.setRandomServerValue(HexUtils.intToHexString(message.getRandomServerNumber()));
        } else {
            mCurrentEventBuilder.setCommandId(HexUtils.intToHexString(message.getCommandId())).setModuleId(HexUtils.intToHexString(message.getModuleId()));
        }
    }
}
