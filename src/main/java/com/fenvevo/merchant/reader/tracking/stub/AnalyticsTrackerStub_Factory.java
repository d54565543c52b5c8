/*
 * Dagger factory for AnalyticsTrackerStub. create returns one shared factory held in the nested
 * holder class, while get and newInstance build a new stub on every call.
 */
package com.fenvevo.merchant.reader.tracking.stub;

import dagger.internal.Factory;

public final class AnalyticsTrackerStub_Factory implements Factory<AnalyticsTrackerStub> {
  @Override
  public AnalyticsTrackerStub get() {
    return newInstance();
  }

  public static AnalyticsTrackerStub_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AnalyticsTrackerStub newInstance() {
    return new AnalyticsTrackerStub();
  }

  /**
   * The JVM initialises this holder on first access, so the shared factory is created lazily, and
   * exactly once, when create is first called.
   */
  public static final class InstanceHolder {
    private static final AnalyticsTrackerStub_Factory INSTANCE = new AnalyticsTrackerStub_Factory();

    private InstanceHolder() {
    }
  }
}
