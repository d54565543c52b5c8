/*
 * Dagger factory for MixpanelAnalyticsProvider, which needs no dependencies.
 */
package com.fenvevo.base.analytics.tracking;

import dagger.internal.Factory;

public final class MixpanelAnalyticsProvider_Factory implements Factory<MixpanelAnalyticsProvider> {
  @Override
  public MixpanelAnalyticsProvider get() {
    return newInstance();
  }

  public static MixpanelAnalyticsProvider_Factory create() {
    // Every caller gets the same factory, created lazily when InstanceHolder is first loaded; get
    // still builds a fresh provider on each call.
    return InstanceHolder.INSTANCE;
  }

  public static MixpanelAnalyticsProvider newInstance() {
    return new MixpanelAnalyticsProvider();
  }

  public static final class InstanceHolder {
    private static final MixpanelAnalyticsProvider_Factory INSTANCE = new MixpanelAnalyticsProvider_Factory();

    private InstanceHolder() {}
  }
}
