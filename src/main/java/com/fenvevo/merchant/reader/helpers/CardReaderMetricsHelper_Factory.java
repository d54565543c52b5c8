/*
 * Dagger factory for CardReaderMetricsHelper, which has no dependencies. create() returns one
 * shared factory from a holder class, while get() and newInstance build a new helper on every
 * call.
 */
package com.fenvevo.merchant.reader.helpers;

import dagger.internal.Factory;

public final class CardReaderMetricsHelper_Factory implements Factory<CardReaderMetricsHelper> {
  @Override
  public CardReaderMetricsHelper get() {
    return newInstance();
  }

  public static CardReaderMetricsHelper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CardReaderMetricsHelper newInstance() {
    return new CardReaderMetricsHelper();
  }

  /**
   * The holder's static field is created when the class is first loaded, on the first create()
   * call.
   */
  public static final class InstanceHolder {
    private static final CardReaderMetricsHelper_Factory INSTANCE = new CardReaderMetricsHelper_Factory();

    private InstanceHolder() {
    }
  }
}
