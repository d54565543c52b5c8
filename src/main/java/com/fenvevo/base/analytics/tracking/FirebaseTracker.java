/*
 * Debug-logs analytics events and user properties, then forwards them to the base analytics class.
 * It rejects any user property key outside a fixed set of five names. Single properties and
 * bundles both go through one check, which forwards each allowed key on its own; an unknown key
 * raises IllegalStateException.
 */
package com.fenvevo.base.analytics.tracking;

import android.content.Context;
import android.os.Bundle;

import com.fenvevo.analyticskit.FirebaseAnalytics;
import com.fenvevo.android.logging.Log;

public class FirebaseTracker extends FirebaseAnalytics {

    public static final String USER_PROPERTY_HOME_SCREEN_ENABLED = "home_screen_enabled";
    public static final String USER_PROPERTY_PRODUCTS_COUNT = "products_count";
    public static final String USER_PROPERTY_MCC = "mcc";
    public static final String USER_PROPERTY_CURRENCY_CODE = "currency_code";
    public static final String USER_PROPERTY_COUNTRY_CODE = "country_code";

    public FirebaseTracker(final Context applicationContext) {
        super(applicationContext);
    }

    @Override
    public void setUserProperties(final Bundle userProperties) {
        // Each key is checked and sent one at a time before the whole bundle is passed up. A key
        // outside the list throws, so the bundle never reaches the superclass, although keys
        // checked before it have already been sent.
        for (String value : userProperties.keySet()) {
            checkFirebaseProperty(value, userProperties.getString(value));
        }
        super.setUserProperties(userProperties);
    }

    @Override
    public void setUserProperty(final String key, final String value) {
        // Forwarding happens inside the check, so a valid key reaches the superclass exactly once.
        checkFirebaseProperty(key, value);
    }

    private void checkFirebaseProperty(final String key, final String value) {
        switch (key) {
            case USER_PROPERTY_CURRENCY_CODE:
            case USER_PROPERTY_HOME_SCREEN_ENABLED:
            case USER_PROPERTY_MCC:
            case USER_PROPERTY_PRODUCTS_COUNT:
            case USER_PROPERTY_COUNTRY_CODE:
                Log.d("Sending Firebase user property: " + key + " with value: " + value);
                super.setUserProperty(key, value);
                break;

            default:
                throw new IllegalStateException("Invalid Firebase user property: " + key + ". "
                        + "Do NOT add another property without public discussion, there is limit of "
                        + "25 properties and they cannot be deleted");
        }
    }

    @Override
    public void trackEvent(final String event, final Bundle params) {
        Log.d("Sending Firebase event: " + event + " with bundle: " + params);
        super.trackEvent(event, params);
    }
}
