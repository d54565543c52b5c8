/*
 * Dagger factory for the model: get and newInstance build a new instance on every call, while
 * create returns one shared factory held by a lazily loaded holder class.
 */
package com.fenvevo.merchant.reader.models;

import dagger.internal.Factory;

public final class ReaderConfigurationModel_Factory implements Factory<ReaderConfigurationModel> {
  @Override
  public ReaderConfigurationModel get() {
    return newInstance();
  }

  public static ReaderConfigurationModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ReaderConfigurationModel newInstance() {
    return new ReaderConfigurationModel();
  }

  public static final class InstanceHolder {
    private static final ReaderConfigurationModel_Factory INSTANCE = new ReaderConfigurationModel_Factory();

    private InstanceHolder() {
    }
  }
}
