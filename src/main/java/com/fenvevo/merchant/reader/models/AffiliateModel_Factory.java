/*
 * Builds AffiliateModel instances for the Dagger injection graph from a ReaderOSUtils provider.
 * get() asks the provider for a value on every call and constructs a new model through
 * newInstance, while create builds the factory itself.
 */
package com.fenvevo.merchant.reader.models;

import com.fenvevo.merchant.reader.util.ReaderOSUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AffiliateModel_Factory implements Factory<AffiliateModel> {
  private final Provider<ReaderOSUtils> readerOsUtilsProvider;

  public AffiliateModel_Factory(Provider<ReaderOSUtils> readerOsUtilsProvider) {
    this.readerOsUtilsProvider = readerOsUtilsProvider;
  }

  @Override
  public AffiliateModel get() {
    return newInstance(readerOsUtilsProvider.get());
  }

  public static AffiliateModel_Factory create(Provider<ReaderOSUtils> readerOsUtilsProvider) {
    return new AffiliateModel_Factory(readerOsUtilsProvider);
  }

  public static AffiliateModel newInstance(ReaderOSUtils readerOSUtils) {
    return new AffiliateModel(readerOSUtils);
  }
}
