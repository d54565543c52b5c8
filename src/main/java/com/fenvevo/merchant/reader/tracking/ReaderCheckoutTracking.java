/*
 * Reports card reader state during checkout to two sinks. reportCheckoutReaderState builds one map
 * of connection time, connection status, reader type, connection type and last step. It first
 * sends that map as a metric to the observability adapter, with merchant country, OS release and
 * app id added to a copy. It then sends it as a checkout_reader_state analytics event, with reader
 * software versions and the serial number added from preferences. trackReaderCheckoutEvent sends a
 * separate reader_checkout event about the checkout as a whole.
 */
package com.fenvevo.merchant.reader.tracking;

import android.os.Build;
import android.os.Bundle;

import com.fenvevo.analyticskit.Analytics;
import com.fenvevo.base.common.config.ConfigProvider;
import com.fenvevo.merchant.reader.cardreader.ReaderCoreManager;
import com.fenvevo.merchant.reader.helpers.CardReaderHelper;
import com.fenvevo.merchant.reader.identitylib.models.IdentityModel;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.monitoring.reader.ReaderObservabilityAdapterApi;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class ReaderCheckoutTracking {

    public static final String VALUE_READER_CONNECTED = "reader_connected";
    public static final String VALUE_TROUBLESHOOTING_STARTED_AUTOMATICALLY = "troubleshooting_started_automatically";
    public static final String VALUE_TROUBLESHOOTING_STARTED_MANUALLY = "troubleshooting_started_manually";
    public static final String VALUE_CLOSE_CHECKOUT = "close_checkout";

    public static final String EVENT_READER_CHECKOUT = "reader_checkout";
    public static final String CHECKOUT_READER_STATE = "checkout_reader_state";

    private static final String PARAM_LAST_CHECKOUT_ACTION = "last_checkout_action";
    private static final String PARAM_HAS_TROUBLESHOOTING = "has_troubleshooting";
    private static final String PARAM_READER = "reader";
    private static final String PARAM_MAIN_SOFTWARE_VERSION = "main_sv";
    private static final String PARAM_READER_NOT_FOUND_EVENT_COUNT = "reader_not_found_event_count";
    private static final String PARAM_BLUETOOTH_SOFTWARE_VERSION = "bluetooth_sv";
    private static final String PARAM_READER_SERIAL_NUMBER = "reader_serial_number";
    private static final String PARAM_CHECKOUT_DURATION = "duration_in_milliseconds";

    private Analytics mTracker;
    private ReaderObservabilityAdapterApi mObservabilityAdapter;
    private ConfigProvider mConfigProvider;
    private IdentityModel mIdentityModel;
    private CardReaderHelper mCardReaderHelper;
    private ReaderCoreManager mReaderCoreManager;
    private ReaderPreferencesManager mReaderPreferencesManager;

    /**
     * Built by dependency injection; ReaderCheckoutTracking_Factory calls it with its arguments in
     * this exact order.
     */
    @Inject
    public ReaderCheckoutTracking(Analytics tracker, ReaderObservabilityAdapterApi observabilityAdapter,
                                  ConfigProvider configProvider, IdentityModel identityModel,
                                  ReaderCoreManager readerCoreManager, CardReaderHelper cardReaderHelper,
                                  ReaderPreferencesManager readerPreferencesManager) {
        mTracker = tracker;
        mObservabilityAdapter = observabilityAdapter;
        mConfigProvider = configProvider;
        mIdentityModel = identityModel;
        mReaderCoreManager = readerCoreManager;
        mCardReaderHelper = cardReaderHelper;
        mReaderPreferencesManager = readerPreferencesManager;
    }

    /**
     * Copies the map before adding the three context keys, so the caller's map stays unchanged for
     * trackCheckoutReaderState, which receives it next; keys added here replace same-named keys in
     * the copy only.
     */
    private void logCheckoutReaderStateMetric(final Map<String, String> metricValues) {
        final Map<String, String> logValues = new HashMap<>(metricValues);
        logValues.put("merchant_country_code", mIdentityModel.getBusinessCountryCode());
        logValues.put("system_version", Build.VERSION.RELEASE);
        logValues.put("app_id", mConfigProvider.getApplicationId());

        mObservabilityAdapter.logMetric(CHECKOUT_READER_STATE, logValues);
    }

    /**
     * Every map entry goes into the bundle as a string, and then the three reader fields from
     * preferences are added, replacing any same-named keys. The event name is
     * checkout_reader_state, not reader_checkout.
     */
    @SuppressWarnings("ConstantConditions")
    private void trackCheckoutReaderState(final Map<String, String> trackingData) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : trackingData.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }

        bundle.putString(PARAM_MAIN_SOFTWARE_VERSION, mReaderPreferencesManager.getSavedReaderMainSoftwareVersion());
        bundle.putString(PARAM_READER_SERIAL_NUMBER, mReaderPreferencesManager.getDeviceSerialNumber());
        bundle.putString(PARAM_BLUETOOTH_SOFTWARE_VERSION, mReaderPreferencesManager.getSavedReaderBluetoothSoftwareVersion());

        mTracker.trackEvent(CHECKOUT_READER_STATE, bundle);
    }

    public void reportCheckoutReaderState(long checkoutStartTimeInMillis, String lastStep) {
        Map<String, String> trackingData = new HashMap<>();

        // The cast applies to the sum before the integer division, so elapsed time is rounded to
        // the nearest second with halves going up: 2499 ms gives 2999 / 1000 = 2, and 2500 ms
        // gives 3.
        int connectionTime = (int) (System.currentTimeMillis() - checkoutStartTimeInMillis + 500L) / 1000;
        // Any value above 10 is reported as 11, so 11 means more than ten seconds: 10499 ms stays
        // 10, while 10500 ms rounds to 11 and 30000 ms also becomes 11.
        if (connectionTime > 10) {
            connectionTime = 11;
        }
        trackingData.put("connection_time", String.valueOf(connectionTime));

        // The public constant doubles as the map key, and the boolean is stored as the text true
        // or false.
        trackingData.put(VALUE_READER_CONNECTED, String.valueOf(mReaderCoreManager.isCardReaderConnected()));
        trackingData.put("reader_type", mCardReaderHelper.getReaderModelName());
        trackingData.put("connection_type", mCardReaderHelper.getConnectionTypeForReporting());
        trackingData.put("last_step", lastStep);

        // The order matters for the shared map: the metric step works on a copy, so the analytics
        // step still sees exactly the five entries built above.
        logCheckoutReaderStateMetric(trackingData);
        trackCheckoutReaderState(trackingData);
    }

    /**
     * Sends one reader_checkout event with every value stored as a string, including the boolean,
     * the count and the duration. It carries the main software version but not the serial number
     * or the Bluetooth version.
     */
    public void trackReaderCheckoutEvent(String lastCheckoutAction, boolean hasTroubleShooting,
                                         int readerNotFoundEventCount, long checkoutTimeInMillis) {
        Bundle bundle = new Bundle();

        bundle.putString(PARAM_LAST_CHECKOUT_ACTION, lastCheckoutAction);
        bundle.putString(PARAM_HAS_TROUBLESHOOTING, String.valueOf(hasTroubleShooting));
        bundle.putString(PARAM_READER, mCardReaderHelper.getReaderModelName());
        bundle.putString(PARAM_MAIN_SOFTWARE_VERSION, mReaderPreferencesManager.getSavedReaderMainSoftwareVersion());
        bundle.putString(PARAM_READER_NOT_FOUND_EVENT_COUNT, String.valueOf(readerNotFoundEventCount));
        bundle.putString(PARAM_CHECKOUT_DURATION, String.valueOf(checkoutTimeInMillis));

        bundle.toString();

        mTracker.trackEvent(EVENT_READER_CHECKOUT, bundle);
    }
}
