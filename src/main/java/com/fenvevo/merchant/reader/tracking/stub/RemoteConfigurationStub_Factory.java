/*
 * Dagger factory for RemoteConfigurationStub. create returns the single factory held in the nested
 * holder class, while get and newInstance build a new stub on every call.
 */
package com.fenvevo.merchant.reader.tracking.stub;

import dagger.internal.Factory;

public final class RemoteConfigurationStub_Factory implements Factory<RemoteConfigurationStub> {
  @Override
  public RemoteConfigurationStub get() {
    return newInstance();
  }

  public static RemoteConfigurationStub_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RemoteConfigurationStub newInstance() {
    return new RemoteConfigurationStub();
  }

  public static final class InstanceHolder {
    private static final RemoteConfigurationStub_Factory INSTANCE = new RemoteConfigurationStub_Factory();

    private InstanceHolder() {
    }
  }
}
