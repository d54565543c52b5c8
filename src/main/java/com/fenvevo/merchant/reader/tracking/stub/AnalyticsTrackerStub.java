/*
 * No-op Analytics implementation, built by injection, for builds that should record nothing: each
 * event, screen, user property and flush call discards its input, and isEnabled always reports
 * false.
 */
package com.fenvevo.merchant.reader.tracking.stub;

import android.os.Bundle;

import com.fenvevo.analyticskit.Analytics;

import javax.inject.Inject;

public class AnalyticsTrackerStub implements Analytics {

    @Inject
    public AnalyticsTrackerStub() {
    }

    @Override
    public void trackEvent(String eventName, Bundle properties) {
    }

    @Override
    public void setCurrentScreen(String screenName) {

    }

    @Override
    public void setCurrentScreen(String screenName, Bundle properties) {

    }

    @Override
    public void flush() {

    }

    @Override
    public void setUserProperties(Bundle properties) {

    }

    @Override
    public void setUserProperty(String propertyName, String propertyValue) {

    }

    @Override
    public void setUserID(String userID) {

    }

    @Override
    public void setSuperProperties(Bundle properties) {

    }

    /**
     * Returns false even after setEnabled(true), because setEnabled keeps no state.
     */
    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void setEnabled(boolean status) {

    }
}
