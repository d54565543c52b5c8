/*
 * Sends app monitoring events: the SSL exception text goes into a Bundle under ssl_exception, and
 * trackEvent posts it to the Analytics tracker under the app_monitoring event name.
 */
package com.fenvevo.merchant.reader.tracking;

import android.os.Bundle;

import com.fenvevo.analyticskit.Analytics;

public class AppMonitoringTracking {

    public static final String EVENT_APP_MONITORING = "app_monitoring";

    private static final String PARAM_SSL_EXCEPTION = "ssl_exception";

    public static void trackCertificateExceptionCaught(Analytics tracker, String sslEx) {
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_SSL_EXCEPTION, sslEx);

        trackEvent(tracker, bundle);
    }

    private static void trackEvent(Analytics tracker, Bundle bundle) {
        tracker.trackEvent(EVENT_APP_MONITORING, bundle);
    }
}
