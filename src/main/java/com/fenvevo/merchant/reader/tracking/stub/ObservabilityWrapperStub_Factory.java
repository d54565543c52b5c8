/*
 * Dagger factory for ObservabilityWrapperStub. create always returns the single factory kept in
 * the nested holder, whereas get and newInstance build a new stub object each time.
 */
package com.fenvevo.merchant.reader.tracking.stub;

import dagger.internal.Factory;

public final class ObservabilityWrapperStub_Factory implements Factory<ObservabilityWrapperStub> {
  @Override
  public ObservabilityWrapperStub get() {
    return newInstance();
  }

  public static ObservabilityWrapperStub_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ObservabilityWrapperStub newInstance() {
    return new ObservabilityWrapperStub();
  }

  public static final class InstanceHolder {
    private static final ObservabilityWrapperStub_Factory INSTANCE = new ObservabilityWrapperStub_Factory();

    private InstanceHolder() {
    }
  }
}
