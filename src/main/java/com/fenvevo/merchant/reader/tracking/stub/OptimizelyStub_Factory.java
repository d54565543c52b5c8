/*
 * Dagger factory for OptimizelyStub. create hands out one shared factory from the holder class,
 * and get and newInstance construct a fresh stub on every call.
 */
package com.fenvevo.merchant.reader.tracking.stub;

import dagger.internal.Factory;

public final class OptimizelyStub_Factory implements Factory<OptimizelyStub> {
  @Override
  public OptimizelyStub get() {
    return newInstance();
  }

  public static OptimizelyStub_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OptimizelyStub newInstance() {
    return new OptimizelyStub();
  }

  public static final class InstanceHolder {
    private static final OptimizelyStub_Factory INSTANCE = new OptimizelyStub_Factory();

    private InstanceHolder() {
    }
  }
}
