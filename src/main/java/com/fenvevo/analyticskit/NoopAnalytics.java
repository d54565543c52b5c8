package com.fenvevo.analyticskit;

import android.os.Bundle;

/**
 * Analytics that does absolutely nothing, so that no null checks are necessary throughout the app.
 */
public class NoopAnalytics implements Analytics {
    /**
     * The status is ignored, so isEnabled stays false even after setEnabled(true).
     */
    @Override
    public void setEnabled(final boolean status) {
        // NOOP
    }

    @Override
    public boolean isEnabled() {
        // Reports tracking as off, so callers that check isEnabled skip work that would be
        // discarded anyway.
        return false;
    }

    @Override
    public void flush() {
        // NOOP
    }

    @Override
    public void setUserID(final String userID) {
        // NOOP
    }

    @Override
    public void setUserProperty(final String propertyName, final String propertyValue) {
        // NOOP
    }

    @Override
    public void setUserProperties(final Bundle properties) {
        // NOOP
    }

    @Override
    public void setSuperProperties(final Bundle properties) {
        // NOOP
    }

    @Override
    public void setCurrentScreen(final String screenName) {
        // NOOP
    }

    @Override
    public void setCurrentScreen(final String screenName, final Bundle properties) {
        // NOOP
    }

    @Override
    public void trackEvent(final String eventName, final Bundle properties) {
        // NOOP
    }
}
