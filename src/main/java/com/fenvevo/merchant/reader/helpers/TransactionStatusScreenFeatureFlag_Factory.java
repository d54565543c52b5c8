/*
 * Dagger factory for TransactionStatusScreenFeatureFlag. It holds providers for remote config,
 * feature utilities, Gson, user details and app config. get resolves all five providers and passes
 * the values, in constructor order, to newInstance, which calls the flag's constructor.
 */
package com.fenvevo.merchant.reader.helpers;

import com.google.gson.Gson;
import com.fenvevo.analyticskit.RemoteConfig;
import com.fenvevo.base.common.config.ConfigProvider;
import com.fenvevo.base.common.config.UserDetailsProvider;
import com.fenvevo.base.common.featureflag.FeatureUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Nothing is resolved at construction; each provider is consulted only inside get.
 */
public final class TransactionStatusScreenFeatureFlag_Factory implements Factory<TransactionStatusScreenFeatureFlag> {
  private final Provider<RemoteConfig> remoteConfigProvider;

  private final Provider<FeatureUtils> featureUtilsProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<UserDetailsProvider> userDetailsProvider;

  private final Provider<ConfigProvider> configProvider;

  /**
   * Stores the five providers unchanged; create wraps this constructor.
   */
  public TransactionStatusScreenFeatureFlag_Factory(Provider<RemoteConfig> remoteConfigProvider,
      Provider<FeatureUtils> featureUtilsProvider, Provider<Gson> gsonProvider,
      Provider<UserDetailsProvider> userDetailsProvider, Provider<ConfigProvider> configProvider) {
    this.remoteConfigProvider = remoteConfigProvider;
    this.featureUtilsProvider = featureUtilsProvider;
    this.gsonProvider = gsonProvider;
    this.userDetailsProvider = userDetailsProvider;
    this.configProvider = configProvider;
  }

  public static TransactionStatusScreenFeatureFlag_Factory create(
      Provider<RemoteConfig> remoteConfigProvider, Provider<FeatureUtils> featureUtilsProvider,
      Provider<Gson> gsonProvider, Provider<UserDetailsProvider> userDetailsProvider,
      Provider<ConfigProvider> configProvider) {
    return new TransactionStatusScreenFeatureFlag_Factory(remoteConfigProvider, featureUtilsProvider, gsonProvider, userDetailsProvider, configProvider);
  }

  /**
   * Lets callers build the flag from values they already have, bypassing the providers.
   */
  public static TransactionStatusScreenFeatureFlag newInstance(RemoteConfig remoteConfig,
      FeatureUtils featureUtils, Gson gson, UserDetailsProvider userDetailsProvider,
      ConfigProvider configProvider) {
    return new TransactionStatusScreenFeatureFlag(remoteConfig, featureUtils, gson, userDetailsProvider, configProvider);
  }

  @Override
  public TransactionStatusScreenFeatureFlag get() {
    // Each call asks every provider again and returns a new flag, so the providers decide whether
    // any dependency is shared.
    return newInstance(remoteConfigProvider.get(), featureUtilsProvider.get(), gsonProvider.get(), userDetailsProvider.get(), configProvider.get());
  }
}
