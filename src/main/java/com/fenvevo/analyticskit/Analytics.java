package com.fenvevo.analyticskit;

/**
 * Adds switching tracking on or off, querying that state and flushing, on top of the event
 * tracking calls.
 */
public interface Analytics extends AnalyticsEventTracker {

    /**
     * Disable (or reenable) analytics tracking.
     *
     * @param status Whether to disable/enable tracking
     */
    void setEnabled(boolean status);

    /**
     * @return True if Analytics tracking is enabled
     */
    boolean isEnabled();

    /**
     * Flush pending events
     */
    void flush();
}
