/*
 * Sends reader_monitoring analytics events about Bluetooth scanning through static methods. Each
 * method fills a new Bundle and passes it to the shared trackEvent. The three scan-start methods
 * write the same start_scan_caller key and differ only in its value, so one event name covers
 * every caller.
 */
package com.fenvevo.merchant.reader.tracking;

import android.os.Bundle;

import com.fenvevo.analyticskit.Analytics;

public class ReaderMonitoringTracking {

    public static final String EVENT_READER_MONITORING = "reader_monitoring";

    private static final String PARAM_START_SCAN_CALLER = "start_scan_caller";
    private static final String PARAM_BT_SCAN_ALREADY_RUNNING = "bt_scan_already_running";
    private static final String PARAM_SCAN_COUNT = "scan_count";
    private static final String PARAM_COLLECTION_SIZE = "collection_size";
    private static final String PARAM_IS_ABORTED = "is_aborted";

    private static final String VALUE_NO_BLE = "no_ble";
    private static final String VALUE_AIR_DETECTION = "air_detection";
    private static final String VALUE_PIN_PLUS_RETRY = "pin_plus_retry";
    private static final String VALUE_SETUP = "setup";
    private static final String VALUE_LATER = "later";
    private static final String VALUE_SWITCH = "switch";

    public static void trackScanStartedAirDetection(Analytics tracker) {
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_START_SCAN_CALLER, VALUE_AIR_DETECTION);

        trackEvent(tracker, bundle);
    }

    public static void trackScanStartedSetup(Analytics tracker) {
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_START_SCAN_CALLER, VALUE_SETUP);

        trackEvent(tracker, bundle);
    }

    public static void trackScanStartedPinPlusRetry(Analytics tracker) {
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_START_SCAN_CALLER, VALUE_PIN_PLUS_RETRY);

        trackEvent(tracker, bundle);
    }


    /**
     * Here the caller name is the value and bt_scan_already_running is the key, unlike the
     * scan-start events, which use start_scan_caller as the key.
     */
    public static void trackBtScanAlreadyRunning(Analytics tracker, String startCaller) {
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_BT_SCAN_ALREADY_RUNNING, startCaller);

        trackEvent(tracker, bundle);
    }

    /**
     * Uses typed putInt and putBoolean, so these three values reach the tracker as numbers and a
     * boolean rather than as strings.
     */
    public static void trackMaxScanAttemptsReached(Analytics tracker, int scanCount,
                                                   int collectionSize, boolean isAborted) {
        Bundle bundle = new Bundle();
        bundle.putInt(PARAM_SCAN_COUNT, scanCount);
        bundle.putInt(PARAM_COLLECTION_SIZE, collectionSize);
        bundle.putBoolean(PARAM_IS_ABORTED, isAborted);

        trackEvent(tracker, bundle);
    }

    /**
     * Single point where the event name is attached for every method above.
     */
    private static void trackEvent(Analytics tracker, Bundle bundle) {
        tracker.trackEvent(EVENT_READER_MONITORING, bundle);
    }
}
