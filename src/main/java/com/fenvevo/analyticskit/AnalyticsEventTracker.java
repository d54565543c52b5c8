package com.fenvevo.analyticskit;

import android.os.Bundle;

/**
 * Calls for identifying the user, attaching user and super properties, naming the current screen
 * and recording custom events. Property sets travel as Android Bundles. Nothing here says how null
 * arguments are treated, so each implementation decides.
 */
public interface AnalyticsEventTracker {

    /**
     * Sets a user identifier
     *
     * @param userID the identifier to set
     */
    void setUserID(String userID);

    /**
     * Sets a user property
     *
     * @param propertyName  the name of the property to set
     * @param propertyValue the value of the property to set
     */
    void setUserProperty(String propertyName, String propertyValue);

    /**
     * Sets user properties to provided values
     *
     * @param properties bundle containing properties to set
     */
    void setUserProperties(Bundle properties);

    /**
     * Sets super properties
     *
     * @param properties bundle containing super properties
     */
    void setSuperProperties(Bundle properties);

    /**
     * Sets a screen name which will be used within analytics events
     *
     * @param screenName name of the screen to be used
     */
    void setCurrentScreen(String screenName);

    /**
     * Sets a screen name which will be used within analytics events, together with extra screen data
     *
     * @param screenName name of the screen to be used
     * @param properties bundle with additional screen data
     */
    void setCurrentScreen(String screenName, Bundle properties);

    /**
     * Indicates to the service to record an custom event
     *
     * @param eventName  the event to invoke
     * @param properties parameters for the event that should be recorded
     */
    void trackEvent(String eventName, Bundle properties);
}
