/*
 * Dagger factory for EndpointResolver. It keeps providers for the feature flag and the environment
 * handler and resolves both on each get(). Every call therefore yields a new resolver. Any reuse
 * of the resolver has to come from outside this factory.
 */
package com.fenvevo.merchant.reader.helpers;

import com.fenvevo.base.common.environment.EnvironmentHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EndpointResolver_Factory implements Factory<EndpointResolver> {
  private final Provider<MergedCheckoutFeatureFlag> mergedCheckoutFeatureFlagProvider;

  private final Provider<EnvironmentHandler> environmentHandlerProvider;

  public EndpointResolver_Factory(
      Provider<MergedCheckoutFeatureFlag> mergedCheckoutFeatureFlagProvider,
      Provider<EnvironmentHandler> environmentHandlerProvider) {
    this.mergedCheckoutFeatureFlagProvider = mergedCheckoutFeatureFlagProvider;
    this.environmentHandlerProvider = environmentHandlerProvider;
  }

  @Override
  public EndpointResolver get() {
    // The flag provider is resolved before the environment provider, matching the constructor's
    // parameter order.
    return newInstance(mergedCheckoutFeatureFlagProvider.get(), environmentHandlerProvider.get());
  }

  public static EndpointResolver_Factory create(
      Provider<MergedCheckoutFeatureFlag> mergedCheckoutFeatureFlagProvider,
      Provider<EnvironmentHandler> environmentHandlerProvider) {
    return new EndpointResolver_Factory(mergedCheckoutFeatureFlagProvider, environmentHandlerProvider);
  }

  /**
   * Builds a resolver directly from ready objects without going through any provider; the
   * parameter order is the constructor's.
   */
  public static EndpointResolver newInstance(
      MergedCheckoutFeatureFlag mergedCheckoutFeatureFlag, EnvironmentHandler environmentHandler) {
    return new EndpointResolver(mergedCheckoutFeatureFlag, environmentHandler);
  }
}
