package com.fenvevo.base.analytics.model

import android.os.Bundle

/**
 * An event as the trackers record it: its name and its parameters, if any.
 */
interface AnalyticsEvent {
    val name: String
    val parameters: Bundle?
}
