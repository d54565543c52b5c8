/*
 * Supplies ReaderAffiliateHelper instances. get() resolves the config provider and the affiliate
 * model from their providers on each call and builds a new helper. newInstance takes values that
 * are already resolved. create only stores providers.
 */
package com.fenvevo.merchant.reader.api;

import com.fenvevo.base.common.config.ConfigProvider;
import com.fenvevo.merchant.reader.models.AffiliateModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReaderAffiliateHelper_Factory implements Factory<ReaderAffiliateHelper> {
  private final Provider<ConfigProvider> configProvider;

  private final Provider<AffiliateModel> affiliateModelProvider;

  public ReaderAffiliateHelper_Factory(Provider<ConfigProvider> configProvider,
      Provider<AffiliateModel> affiliateModelProvider) {
    this.configProvider = configProvider;
    this.affiliateModelProvider = affiliateModelProvider;
  }

  @Override
  public ReaderAffiliateHelper get() {
    // Returns a new helper on each call; the state it acts on lives in the injected objects and in
    // OrderModel, not in the helper.
    return new ReaderAffiliateHelper(configProvider.get(), affiliateModelProvider.get());
  }

  public static ReaderAffiliateHelper_Factory create(Provider<ConfigProvider> configProvider,
      Provider<AffiliateModel> affiliateModelProvider) {
    return new ReaderAffiliateHelper_Factory(configProvider, affiliateModelProvider);
  }

  public static ReaderAffiliateHelper newInstance(ConfigProvider configProvider,
      AffiliateModel affiliateModel) {
    return new ReaderAffiliateHelper(configProvider, affiliateModel);
  }
}
