/*
 * Records reader quality indicators between a start call and a finishAndSend call, and reports
 * them as a single observability event. start registers the handler on the event bus. Each
 * ReaderQualityIndicatorEvent then appends its indicator to an in-memory list. finishAndSend
 * unregisters the handler. If any indicators were collected, it serializes each one and a combined
 * summary to JSON and logs them under the name "Quality Indicators". The mIsStarted flag enforces
 * the start-then-finish order, and both methods are synchronized on the instance.
 */
package com.fenvevo.merchant.reader.helpers;

import com.fenvevo.android.logging.Log;
import com.fenvevo.base.common.eventbus.EventBusWrapper;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.monitoring.reader.ReaderObservabilityAdapterApi;
import com.fenvevo.merchant.reader.network.parser.JsonHelperFactory;
import com.fenvevo.merchant.reader.network.parser.JsonParsingException;
import com.fenvevo.reader.core.pinplus.ReaderQualityIndicator;
import com.fenvevo.reader.core.pinplus.ReaderQualityIndicatorEvent;
import com.fenvevo.reader.core.pinplus.ReaderQualityIndicatorSummary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Singleton
public class ReaderQualityIndicatorEventHandler {
    /**
     * Prepended to the caller's identifier in finishAndSend, so "success" is reported as
     * "quality_indicator#success".
     */
    private static final String IDENTIFIER_PREFIX = "quality_indicator#";
    public static final String IDENTIFIER_SUCCESS = "success";
    public static final String IDENTIFIER_FAILURE = "failure";
    public static final String IDENTIFIER_PIN_PLUS_SETUP = "pinplus#setup#";
    public static final String IDENTIFIER_PIN_PLUS_CHECKOUT = "pinplus#checkout#";
    public static final String IDENTIFIER_PIN_PLUS_FWUPDATE = "pinplus#firmware_update#";

    private final ReaderPreferencesManager mReaderPreferencesManager;
    private final CardReaderHelper mCardReaderHelper;
    private final ReaderObservabilityAdapterApi mObservabilityAdapter;
    private final EventBusWrapper mEventBusWrapper;

    /**
     * Null until the first event after start, and reset to null by start, so a session with no
     * events sends nothing.
     */
    private List<ReaderQualityIndicator> mReaderQualityIndicators;
    /**
     * True between start and finishAndSend, and it tracks whether the handler is registered on the
     * bus.
     */
    private boolean mIsStarted;

    @Inject
    public ReaderQualityIndicatorEventHandler(ReaderPreferencesManager readerPreferencesManager, CardReaderHelper cardReaderHelper,
                                              ReaderObservabilityAdapterApi observabilityAdapter, EventBusWrapper eventBusWrapper) {
        mReaderPreferencesManager = readerPreferencesManager;
        mCardReaderHelper = cardReaderHelper;
        mObservabilityAdapter = observabilityAdapter;
        mEventBusWrapper = eventBusWrapper;
    }

    /**
     * Creates the list lazily on the first indicator; later indicators are appended in arrival
     * order.
     */
    private void addEvent(ReaderQualityIndicator readerQualityIndicator) {
        if (null == mReaderQualityIndicators) {
            mReaderQualityIndicators = new ArrayList<>();
        }

        mReaderQualityIndicators.add(readerQualityIndicator);
    }

    /**
     * Folds every indicator into one ReaderQualityIndicatorSummary and returns it as JSON; a
     * serialization failure propagates to sendData.
     */
    private String getReaderQualityIndicatorSummary(List<ReaderQualityIndicator> readerQualityIndicators) throws JsonParsingException {
        ReaderQualityIndicatorSummary readerQualityIndicatorSummary = new ReaderQualityIndicatorSummary();
        for (ReaderQualityIndicator readerQualityIndicator : readerQualityIndicators) {
            readerQualityIndicatorSummary.add(readerQualityIndicator);
        }

        return JsonHelperFactory.getParser().toJsonString(readerQualityIndicatorSummary);
    }

    private void sendData(List<ReaderQualityIndicator> readerQualityIndicators, String identifier) {
        Objects.toString(readerQualityIndicators);
        try {
            HashMap<String, String> eventDataList = new HashMap<>(4);
            eventDataList.put("identifier", identifier);

            // Keys are numbered from 1, so three indicators give quality_indicator_1,
            // quality_indicator_2 and quality_indicator_3, plus the identifier, total and
            // connection_type keys.
            for (int i = 0; i < readerQualityIndicators.size(); i++) {
                eventDataList.put("quality_indicator_" + (i + 1), JsonHelperFactory.getParser().toJsonString(readerQualityIndicators.get(i)));
            }
            eventDataList.put("total", getReaderQualityIndicatorSummary(readerQualityIndicators));
            eventDataList.put("connection_type", mCardReaderHelper.getConnectionTypeForReporting());

            // The map goes to the observability adapter only after every value has serialized.
            mObservabilityAdapter.logEvent("Quality Indicators", eventDataList);

        } catch (JsonParsingException e) {
            // A JSON failure on any indicator or on the summary drops the whole event; nothing is
            // retried.
            Log.e("Failed to send quality indicator event", e);
        }
    }

    /**
     * Unregisters before sending so that no event arrives while the list is being reported. The
     * list is not cleared here; the next start clears it.
     */
    public synchronized void finishAndSend(String identifier) {
        if (mIsStarted) {
            mEventBusWrapper.unregister(this);
            mIsStarted = false;

            if (null != mReaderQualityIndicators) {
                if (!mReaderQualityIndicators.isEmpty()) {
                    sendData(mReaderQualityIndicators, IDENTIFIER_PREFIX + identifier);
                }
            }
        } else {
            // finishAndSend without a prior start only logs a warning and sends nothing.
            Log.w("Tried to finish recording but was not started before");
        }
    }

    /**
     * Subscribed on the main thread, and it receives events only while registered between start
     * and finishAndSend.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReaderQualityEvent(ReaderQualityIndicatorEvent readerQualityIndicatorEvent) {

        addEvent(readerQualityIndicatorEvent.getReaderQualityIndicator());
    }

    /**
     * The list is discarded even when a session is already running, so a second start loses the
     * indicators collected so far but keeps the existing registration.
     */
    public synchronized void start() {
        mReaderQualityIndicators = null;
        if (!mIsStarted) {
            mIsStarted = true;
            mEventBusWrapper.register(this);
        } else {
            Log.w("Tried to start event, but last event was not finished");
        }
    }
}
