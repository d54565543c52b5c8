/*
 * Sends reader_compatibility analytics events through static methods that receive the tracker and
 * reader helpers on every call. trackSetupEvent and trackDetectionEvent each fill a new Bundle
 * with their own keys and hand it to trackEvent. trackEvent appends the reader model, main
 * software version, serial number and Bluetooth software version before posting. Both events
 * therefore share the same reader fields and differ only in the setup or detection keys.
 */
package com.fenvevo.merchant.reader.tracking;

import android.os.Bundle;

import com.fenvevo.analyticskit.Analytics;
import com.fenvevo.merchant.reader.helpers.CardReaderHelper;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;

public class ReaderCompatibilityTracking {

    /**
     * Public outcome strings for callers; the methods pass on whatever string they get without
     * checking it against these.
     */
    public static final String VALUE_SUCCESSFUL = "successful";
    public static final String VALUE_FAILED = "failed";

    public static final String EVENT_READER_COMPATIBILITY = "reader_compatibility";

    private static final String PARAM_SETUP = "setup";
    private static final String PARAM_DETECTION = "detection";
    private static final String PARAM_WITH_GLS = "with_google_location_services";
    private static final String PARAM_HAS_RECENT_LOCATION = "has_recent_location";

    private static final String PARAM_READER = "reader";
    private static final String PARAM_MAIN_SOFTWARE_VERSION = "main_sv";
    private static final String PARAM_BLUETOOTH_SOFTWARE_VERSION = "bluetooth_sv";
    private static final String PARAM_READER_SERIAL_NUMBER = "reader_serial_number";

    /**
     * The two flags go in as typed booleans, while the detection text stays a string.
     */
    public static void trackDetectionEvent(Analytics tracker, CardReaderHelper cardReaderHelper,
                                           ReaderPreferencesManager readerPreferencesManager,
                                           String detection, boolean withGoogleLocationServices,
                                           boolean hasRecentLocation) {
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_DETECTION, detection);
        bundle.putBoolean(PARAM_WITH_GLS, withGoogleLocationServices);
        bundle.putBoolean(PARAM_HAS_RECENT_LOCATION, hasRecentLocation);

        trackEvent(tracker, cardReaderHelper, readerPreferencesManager, bundle);
    }

    /**
     * Mutates the caller's bundle; the reader fields are written after the event-specific keys, so
     * they would replace any key with the same name.
     */
    private static void trackEvent(Analytics tracker, CardReaderHelper cardReaderHelper,
                                   ReaderPreferencesManager readerPreferencesManager, Bundle bundle) {

        bundle.putString(PARAM_READER, cardReaderHelper.getReaderModelName());
        bundle.putString(PARAM_MAIN_SOFTWARE_VERSION, readerPreferencesManager.getSavedReaderMainSoftwareVersion());
        bundle.putString(PARAM_READER_SERIAL_NUMBER, readerPreferencesManager.getDeviceSerialNumber());
        bundle.putString(PARAM_BLUETOOTH_SOFTWARE_VERSION, readerPreferencesManager.getSavedReaderBluetoothSoftwareVersion());

        tracker.trackEvent(EVENT_READER_COMPATIBILITY, bundle);
    }

    public static void trackSetupEvent(Analytics tracker, CardReaderHelper cardReaderHelper,
                                       ReaderPreferencesManager readerPreferencesManager, String setup) {
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_SETUP, setup);

        trackEvent(tracker, cardReaderHelper, readerPreferencesManager, bundle);
    }
}
