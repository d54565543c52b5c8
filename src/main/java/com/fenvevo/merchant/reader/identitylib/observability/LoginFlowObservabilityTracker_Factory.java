/*
 * Dagger factory that builds LoginFlowObservabilityTracker from an ObservabilityProvider and a
 * LoginTracer, each taken from its own Provider. get() serves injection, and the static create and
 * newInstance methods let callers obtain the factory or build the tracker directly.
 */
package com.fenvevo.merchant.reader.identitylib.observability;

import com.fenvevo.observabilitylib.ObservabilityProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginFlowObservabilityTracker_Factory implements Factory<LoginFlowObservabilityTracker> {
  private final Provider<ObservabilityProvider> observabilityProvider;

  private final Provider<LoginTracer> loginTracerProvider;

  public LoginFlowObservabilityTracker_Factory(
      Provider<ObservabilityProvider> observabilityProvider,
      Provider<LoginTracer> loginTracerProvider) {
    this.observabilityProvider = observabilityProvider;
    this.loginTracerProvider = loginTracerProvider;
  }

  /**
   * Each call resolves both providers and constructs a new tracker, with the ObservabilityProvider
   * first and the LoginTracer second.
   */
  @Override
  public LoginFlowObservabilityTracker get() {
    return newInstance(observabilityProvider.get(), loginTracerProvider.get());
  }

  /**
   * Stores the providers without resolving them.
   */
  public static LoginFlowObservabilityTracker_Factory create(
      Provider<ObservabilityProvider> observabilityProvider,
      Provider<LoginTracer> loginTracerProvider) {
    return new LoginFlowObservabilityTracker_Factory(observabilityProvider, loginTracerProvider);
  }

  /**
   * Builds the tracker from ready values and bypasses the providers.
   */
  public static LoginFlowObservabilityTracker newInstance(
      ObservabilityProvider observabilityProvider, LoginTracer loginTracer) {
    return new LoginFlowObservabilityTracker(observabilityProvider, loginTracer);
  }
}
