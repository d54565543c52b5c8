/*
 * Supplies PrintFailureReasonMessageMapper instances for dependency injection. create returns a
 * single factory that InstanceHolder holds and builds on first access, and get builds a fresh
 * mapper on each call through newInstance.
 */
package com.fenvevo.merchant.reader.print;

import dagger.internal.Factory;

public final class PrintFailureReasonMessageMapper_Factory implements Factory<PrintFailureReasonMessageMapper> {
  @Override
  public PrintFailureReasonMessageMapper get() {
    return newInstance();
  }

  public static PrintFailureReasonMessageMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PrintFailureReasonMessageMapper newInstance() {
    return new PrintFailureReasonMessageMapper();
  }

  public static final class InstanceHolder {
    private static final PrintFailureReasonMessageMapper_Factory INSTANCE = new PrintFailureReasonMessageMapper_Factory();

    private InstanceHolder() {
    }
  }
}
