/*
 * Supplies ReaderTroubleshootingViewModel, which takes no dependencies. create hands out one
 * shared factory held in InstanceHolder, while get and newInstance build a fresh view model on
 * every call.
 */
package com.fenvevo.merchant.reader.troubleshooting;

import dagger.internal.Factory;

public final class ReaderTroubleshootingViewModel_Factory implements Factory<ReaderTroubleshootingViewModel> {
  @Override
  public ReaderTroubleshootingViewModel get() {
    return newInstance();
  }

  public static ReaderTroubleshootingViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ReaderTroubleshootingViewModel newInstance() {
    return new ReaderTroubleshootingViewModel();
  }

  public static final class InstanceHolder {
    private static final ReaderTroubleshootingViewModel_Factory INSTANCE = new ReaderTroubleshootingViewModel_Factory();

    private InstanceHolder() {
    }
  }
}
