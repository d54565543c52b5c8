/*
 * Sends one "reader_setup" analytics event that summarises a card reader setup flow.
 * trackReaderSetupFlowEvent packs the caller, last troubleshooting action, counters, last screen
 * and duration into a fresh Bundle, storing every value as a string. It then hands the bundle to
 * trackEvent, which adds the reader model name and the saved main software version and passes it
 * to the injected Analytics. The public caller and outcome constants are values that callers pass
 * in as readerSetupCaller or lastTroubleshootAction.
 */
package com.fenvevo.merchant.reader.tracking;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvevo.analyticskit.Analytics;
import com.fenvevo.merchant.reader.helpers.CardReaderHelper;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;

public class ReaderSetupTracking {

    // ################### EVENT

    public static final String EVENT_READER_SETUP = "reader_setup";

    // ################### SETUP CALLER

    public static final String VALUE_SETUP_CALLER_CARD_READER_ONBOARDING = "card_reader_onboarding";

    public static final String VALUE_SETUP_CALLER_CHECKOUT_SOS = "checkout_sos";

    public static final String VALUE_SETUP_CALLER_CHECKOUT_NO_READER_SETUP = "checkout_no_reader_setup";

    public static final String VALUE_SETUP_CALLER_TROUBLESHOOTING = "troubleshooting";

    public static final String VALUE_SETUP_CALLER_FW_UPDATE = "fw_update";

    public static final String VALUE_SETUP_CALLER_PAYMENT_METHODS = "payment_methods";

    // ################### SETUP OUTCOME

    public static final String VALUE_SETUP_MORE_HELP_SHOWN = "setup_more_help_shown";

    public static final String VALUE_SETUP_PHONE_BT_RESET_DONE = "setup_phone_bt_reset_done";

    public static final String VALUE_SETUP_RETRY_TO_CONNECT = "setup_retry_to_connect";

    /**
     * Ends with an underscore, so it becomes a complete outcome value only after a suffix is
     * appended to it.
     */
    public static final String VALUE_SETUP_TROUBLESHOOTING_MODE_PREFIX = "setup_troubleshooting_mode_";

    private static final String PARAM_READER = "reader";

    private static final String PARAM_MAIN_SOFTWARE_VERSION = "main_sv";

    private static final String PARAM_READER_SETUP_CALLER = "reader_setup_caller";

    private static final String PARAM_READER_SETUP_CONNECTION_ATTEMPT_COUNT = "reader_setup_connection_attempt_count";

    private static final String PARAM_READER_SETUP_SCAN_COUNT = "reader_setup_scan_count";

    private static final String PARAM_READER_SETUP_LAST_TROUBLESHOOT_ACTION = "reader_setup_last_troubleshoot_action";

    private static final String PARAM_READER_SETUP_LAST_SCREEN = "reader_setup_last_screen";

    /**
     * The duration argument is stored unchanged under this key, so callers must already supply it
     * in milliseconds.
     */
    private static final String PARAM_READER_SETUP_DURATION = "reader_setup_duration_in_milliseconds";

    private static final String PARAM_READER_SETUP_READER_NOT_FOUND_EVENT_COUNT = "reader_not_found_event_count";

    /**
     * Mutates the bundle it is given rather than copying it, and sets the reader and software
     * version keys last, so these two keys overwrite any earlier values under the same names.
     */
    private static void trackEvent(@NonNull Analytics analytics, @NonNull CardReaderHelper cardReaderHelper, @NonNull ReaderPreferencesManager readerPreferencesManager, @NonNull Bundle bundle) {
        final String readerModel = cardReaderHelper.getReaderModelName();
        bundle.putString(PARAM_READER, readerModel);
        bundle.putString(PARAM_MAIN_SOFTWARE_VERSION, readerPreferencesManager.getSavedReaderMainSoftwareVersion());
        bundle.toString();
        analytics.trackEvent(EVENT_READER_SETUP, bundle);
    }

    /**
     * Every numeric argument goes through String.valueOf, so the event carries only string
     * parameters; for example connectionAttempt 3 becomes "3" and duration 1500 becomes "1500". A
     * null readerSetupCaller or lastScreen is stored as a null string value rather than being left
     * out.
     */
    public static void trackReaderSetupFlowEvent(@NonNull Analytics analytics,
                                                 @NonNull CardReaderHelper cardReaderHelper,
                                                 @NonNull ReaderPreferencesManager readerPreferencesManager,
                                                 @Nullable String readerSetupCaller,
                                                 @NonNull String lastTroubleshootAction,
                                                 int connectionAttempt,
                                                 int scanCount,
                                                 @Nullable String lastScreen,
                                                 int readerNotFoundEventCount,
                                                 long duration) {
        final Bundle bundle = new Bundle();
        bundle.putString(PARAM_READER_SETUP_CALLER, readerSetupCaller);
        bundle.putString(PARAM_READER_SETUP_LAST_TROUBLESHOOT_ACTION, lastTroubleshootAction);
        bundle.putString(PARAM_READER_SETUP_CONNECTION_ATTEMPT_COUNT, String.valueOf(connectionAttempt));
        bundle.putString(PARAM_READER_SETUP_SCAN_COUNT, String.valueOf(scanCount));
        bundle.putString(PARAM_READER_SETUP_LAST_SCREEN, lastScreen);
        bundle.putString(PARAM_READER_SETUP_READER_NOT_FOUND_EVENT_COUNT, String.valueOf(readerNotFoundEventCount));
        bundle.putString(PARAM_READER_SETUP_DURATION, String.valueOf(duration));

        // Reader details are added here, after the flow fields, so the event always includes the
        // current model name and saved software version.
        trackEvent(analytics, cardReaderHelper, readerPreferencesManager, bundle);
    }
}
