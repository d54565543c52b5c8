/*
 * Dagger factory that builds AppAuthObservabilityLoggingContract from an injected
 * ObservabilityProvider. get() is the injection path, and the static create and newInstance
 * methods let callers obtain the factory or build the object directly.
 */
package com.fenvevo.merchant.reader.identitylib.observability;

import com.fenvevo.observabilitylib.ObservabilityProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppAuthObservabilityLoggingContract_Factory implements Factory<AppAuthObservabilityLoggingContract> {
  private final Provider<ObservabilityProvider> observabilityProvider;

  public AppAuthObservabilityLoggingContract_Factory(
      Provider<ObservabilityProvider> observabilityProvider) {
    this.observabilityProvider = observabilityProvider;
  }

  /**
   * Asks the provider for its ObservabilityProvider and builds a new contract object on every
   * call.
   */
  @Override
  public AppAuthObservabilityLoggingContract get() {
    return newInstance(observabilityProvider.get());
  }

  /**
   * Wraps the provider without resolving it, so nothing is built until get() runs.
   */
  public static AppAuthObservabilityLoggingContract_Factory create(
      Provider<ObservabilityProvider> observabilityProvider) {
    return new AppAuthObservabilityLoggingContract_Factory(observabilityProvider);
  }

  /**
   * Builds the contract straight from an ObservabilityProvider, with no provider lookup.
   */
  public static AppAuthObservabilityLoggingContract newInstance(
      ObservabilityProvider observabilityProvider) {
    return new AppAuthObservabilityLoggingContract(observabilityProvider);
  }
}
