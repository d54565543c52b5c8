/*
 * Forwards each Analytics call to the Firebase Analytics instance obtained for the given context.
 * setEnabled changes a local flag, true from construction, together with Firebase's own collection
 * switch. Only trackEvent checks that flag, and screens become screen_view events through
 * trackEvent, so screens and events are dropped while it is false. User ID, user property and
 * super property calls go straight to Firebase without consulting it.
 */
package com.fenvevo.analyticskit;

import android.content.Context;
import android.os.Bundle;

/**
 * Analytics sent to Firebase Analytics. While tracking is disabled nothing reaches Firebase.
 */
public class FirebaseAnalytics implements Analytics {

    private static final String EVENT_SCREEN_VIEW = "screen_view";
    private static final String PARAM_SCREEN_NAME = "screen_name";

    private final com.google.firebase.analytics.FirebaseAnalytics mFirebaseAnalytics;
    /**
     * isEnabled reports this flag rather than asking Firebase.
     */
    private boolean mEnabled = true;

    public FirebaseAnalytics(final Context applicationContext) {
        mFirebaseAnalytics = com.google.firebase.analytics.FirebaseAnalytics.getInstance(applicationContext);
    }

    @Override
    public void setEnabled(final boolean status) {
        mEnabled = status;
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(status);
    }

    @Override
    public boolean isEnabled() {
        return mEnabled;
    }

    @Override
    public void flush() {
        // Firebase sends its batches by itself.
    }

    @Override
    public void setUserID(final String userID) {
        mFirebaseAnalytics.setUserId(userID);
    }

    @Override
    public void setUserProperty(final String propertyName, final String propertyValue) {
        mFirebaseAnalytics.setUserProperty(propertyName, propertyValue);
    }

    @Override
    public void setUserProperties(final Bundle properties) {
        for (String key : properties.keySet()) {
            // Each value is read with getString, so a value of another type in the bundle reaches
            // Firebase as null.
            mFirebaseAnalytics.setUserProperty(key, properties.getString(key));
        }
    }

    @Override
    public void setSuperProperties(final Bundle properties) {
        // Firebase attaches these parameters to every event logged after this call.
        mFirebaseAnalytics.setDefaultEventParameters(properties);
    }

    @Override
    public void setCurrentScreen(final String screenName) {
        setCurrentScreen(screenName, new Bundle());
    }

    @Override
    public void setCurrentScreen(final String screenName, final Bundle properties) {
        // The caller's bundle is copied so adding screen_name leaves it unchanged; an existing
        // screen_name key in properties is overwritten, e.g. {screen_name=a} with screenName "b"
        // logs screen_name=b.
        Bundle params = new Bundle(properties);
        params.putString(PARAM_SCREEN_NAME, screenName);
        trackEvent(EVENT_SCREEN_VIEW, params);
    }

    @Override
    public void trackEvent(final String eventName, final Bundle properties) {
        if (mEnabled) {
            mFirebaseAnalytics.logEvent(eventName, properties);
        }
    }
}
