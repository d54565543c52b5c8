package com.fenvevo.merchant.reader.tracking.stub;

import android.os.Bundle;

import com.fenvevo.analyticskit.Analytics;

import javax.inject.Inject;

/**
 * Analytics that does nothing: every tracking and property call is dropped, so nothing is stored
 * or sent.
 */
public class AnalyticsTrackerStub implements Analytics {

    @Inject
    public AnalyticsTrackerStub() {
    }

    @Override
    public void trackEvent(String s, Bundle bundle) {
    }

    @Override
    public void setCurrentScreen(String s) {

    }

    @Override
    public void setCurrentScreen(String s, Bundle bundle) {

    }

    @Override
    public void flush() {

    }

    @Override
    public void setUserProperties(Bundle bundle) {

    }

    @Override
    public void setUserProperty(String s, String s1) {

    }

    @Override
    public void setUserID(String s) {

    }

    @Override
    public void setSuperProperties(Bundle bundle) {

    }

    @Override
    public boolean isEnabled() {
        // Always reports disabled. setEnabled below ignores its argument, so this cannot be
        // switched on.
        return false;
    }

    @Override
    public void setEnabled(boolean b) {

    }
}
