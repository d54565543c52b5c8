/*
 * Holds the event name and parameter keys shared by every ReceiptEvent, and forwards an event's
 * name and Bundle to Analytics.
 */
package com.fenvevo.merchant.reader.receipt

import com.fenvevo.analyticskit.Analytics

internal const val EVENT_RECEIPT_SCREEN = "receipt_screen"
internal const val PARAM_SCREEN: String = "screen"
internal const val PARAM_TOGGLE = "toggle"
internal const val PARAM_AUTO_ENABLED = "auto_enabled"
internal const val PARAM_TIME_INTERVAL = "time_interval"
internal const val PARAM_DESTINATION = "destination"
internal const val PARAM_ACTION = "action"
internal const val PARAM_DETAILS = "details"

internal fun Analytics.trackReceiptEvent(event: ReceiptEvent) {
    this.trackEvent(event.name, event.parameters)
}

/**
 * Both functions compile to static methods taking Analytics and ReceiptEvent, so the separate JVM
 * name keeps their signatures from clashing.
 */
@JvmName("trackReceiptEventWith")
internal fun trackReceiptEvent(analytics: Analytics, event: ReceiptEvent) = analytics.trackReceiptEvent(event)
