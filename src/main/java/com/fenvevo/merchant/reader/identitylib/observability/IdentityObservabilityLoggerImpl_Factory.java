/*
 * Dagger factory that builds IdentityObservabilityLoggerImpl from an ObservabilityProvider and a
 * LocaleUtils, each taken from its own Provider. get() serves injection, and the static create and
 * newInstance methods let callers obtain the factory or build the logger directly.
 */
package com.fenvevo.merchant.reader.identitylib.observability;

import com.fenvevo.base.common.util.LocaleUtils;
import com.fenvevo.observabilitylib.ObservabilityProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IdentityObservabilityLoggerImpl_Factory implements Factory<IdentityObservabilityLoggerImpl> {
  private final Provider<ObservabilityProvider> observabilityProvider;

  private final Provider<LocaleUtils> localeUtilsProvider;

  public IdentityObservabilityLoggerImpl_Factory(
      Provider<ObservabilityProvider> observabilityProvider,
      Provider<LocaleUtils> localeUtilsProvider) {
    this.observabilityProvider = observabilityProvider;
    this.localeUtilsProvider = localeUtilsProvider;
  }

  /**
   * Resolves both providers on every call and builds a new logger, passing the
   * ObservabilityProvider first and LocaleUtils second, the order the constructor takes.
   */
  @Override
  public IdentityObservabilityLoggerImpl get() {
    return newInstance(observabilityProvider.get(), localeUtilsProvider.get());
  }

  /**
   * Holds both providers unresolved until get() is called.
   */
  public static IdentityObservabilityLoggerImpl_Factory create(
      Provider<ObservabilityProvider> observabilityProvider,
      Provider<LocaleUtils> localeUtilsProvider) {
    return new IdentityObservabilityLoggerImpl_Factory(observabilityProvider, localeUtilsProvider);
  }

  /**
   * Builds the logger from ready values and skips the providers.
   */
  public static IdentityObservabilityLoggerImpl newInstance(
      ObservabilityProvider observabilityProvider, LocaleUtils localeUtils) {
    return new IdentityObservabilityLoggerImpl(observabilityProvider, localeUtils);
  }
}
