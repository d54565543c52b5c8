/*
 * Supplies new ReceiptPrintingHelperStub objects; since it needs no dependencies, one shared
 * factory instance is enough.
 */
package com.fenvevo.print.contract;

import dagger.internal.Factory;

public final class ReceiptPrintingHelperStub_Factory implements Factory<ReceiptPrintingHelperStub> {
  @Override
  public ReceiptPrintingHelperStub get() {
    return newInstance();
  }

  public static ReceiptPrintingHelperStub_Factory create() {
    // Returns the single factory held by InstanceHolder, which the JVM creates the first time that
    // holder class is used.
    return InstanceHolder.INSTANCE;
  }

  public static ReceiptPrintingHelperStub newInstance() {
    return new ReceiptPrintingHelperStub();
  }

  public static final class InstanceHolder {
    private static final ReceiptPrintingHelperStub_Factory INSTANCE = new ReceiptPrintingHelperStub_Factory();

    private InstanceHolder() {
    }
  }
}
