package com.fenvevo.base.analytics.model;

/**
 * Analytics settings of a hosting app. The SDK runs without one (null).
 */
public class AppConfiguration {
}
