/*
 * Builds MergedCheckoutFeatureFlag objects for Dagger from three providers: the card reader
 * helper, remote config and config provider. The constructor and create only store the providers.
 * Each get call asks every provider for a value and passes the three values to newInstance, which
 * calls the flag's constructor.
 */
package com.fenvevo.merchant.reader.helpers;

import com.fenvevo.analyticskit.RemoteConfig;
import com.fenvevo.base.common.config.ConfigProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds providers only, so no dependency is resolved until get runs.
 */
public final class MergedCheckoutFeatureFlag_Factory implements Factory<MergedCheckoutFeatureFlag> {
  private final Provider<CardReaderHelper> cardReaderHelperProvider;

  private final Provider<RemoteConfig> remoteConfigProvider;

  private final Provider<ConfigProvider> configProvider;

  public MergedCheckoutFeatureFlag_Factory(Provider<CardReaderHelper> cardReaderHelperProvider,
      Provider<RemoteConfig> remoteConfigProvider, Provider<ConfigProvider> configProvider) {
    this.cardReaderHelperProvider = cardReaderHelperProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.configProvider = configProvider;
  }

  /**
   * Static entry point that wraps the given providers.
   */
  public static MergedCheckoutFeatureFlag_Factory create(
      Provider<CardReaderHelper> cardReaderHelperProvider,
      Provider<RemoteConfig> remoteConfigProvider, Provider<ConfigProvider> configProvider) {
    return new MergedCheckoutFeatureFlag_Factory(cardReaderHelperProvider, remoteConfigProvider, configProvider);
  }

  /**
   * Builds a flag from ready values, skipping providers entirely.
   */
  public static MergedCheckoutFeatureFlag newInstance(CardReaderHelper cardReaderHelper,
      RemoteConfig remoteConfig, ConfigProvider configProvider) {
    return new MergedCheckoutFeatureFlag(cardReaderHelper, remoteConfig, configProvider);
  }

  @Override
  public MergedCheckoutFeatureFlag get() {
    // Resolves the providers in constructor-argument order and creates a new flag on every call,
    // with no caching.
    return newInstance(cardReaderHelperProvider.get(), remoteConfigProvider.get(), configProvider.get());
  }
}
