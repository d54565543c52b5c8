/*
 * Tracks an AnalyticsEvent by handing its name and parameters to the tracker's trackEvent; the
 * second function makes the same call under a Java-friendly name.
 */
package com.fenvevo.base.analytics.util

import com.fenvevo.analyticskit.AnalyticsEventTracker
import com.fenvevo.base.analytics.model.AnalyticsEvent

fun AnalyticsEventTracker.trackEvent(event: AnalyticsEvent) {
    trackEvent(event.name, event.parameters)
}

@JvmName("trackEventWith")
fun trackEvent(tracker: AnalyticsEventTracker, event: AnalyticsEvent) {
    tracker.trackEvent(event)
}
