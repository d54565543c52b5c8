/*
 * Dagger factory for ReaderObservabilityAdapterStub, which takes no dependencies; create() returns
 * the one factory in the holder, and every get() or newInstance call constructs a separate stub.
 */
package com.fenvevo.merchant.reader.monitoring.reader.stub;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ReaderObservabilityAdapterStub_Factory implements Factory<ReaderObservabilityAdapterStub> {
  @Override
  public ReaderObservabilityAdapterStub get() {
    return newInstance();
  }

  public static ReaderObservabilityAdapterStub_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ReaderObservabilityAdapterStub newInstance() {
    return new ReaderObservabilityAdapterStub();
  }

  // INSTANCE is created when this class is first initialised, which the JVM does once, so no
  // locking is needed.
  public static final class InstanceHolder {
    private static final ReaderObservabilityAdapterStub_Factory INSTANCE = new ReaderObservabilityAdapterStub_Factory();

    private InstanceHolder() {
    }
  }
}
