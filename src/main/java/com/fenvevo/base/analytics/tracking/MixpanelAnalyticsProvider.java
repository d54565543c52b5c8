package com.fenvevo.base.analytics.tracking;

/**
 * Hands out the Mixpanel analytics of the graph; it needs nothing to be built.
 */
public class MixpanelAnalyticsProvider {
}
