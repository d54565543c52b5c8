/*
 * Dagger factory that builds LoginTracerImpl from an ObservabilityProvider and a
 * NetworkTracingSpanController, each taken from its own Provider. get() serves injection, and the
 * static create and newInstance methods let callers obtain the factory or build the tracer
 * directly.
 */
package com.fenvevo.merchant.reader.identitylib.observability;

import com.fenvevo.base.analytics.observability.exporters.otel.span.NetworkTracingSpanController;
import com.fenvevo.observabilitylib.ObservabilityProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginTracerImpl_Factory implements Factory<LoginTracerImpl> {
  private final Provider<ObservabilityProvider> observabilityProvider;

  /**
   * Source of the span controller, resolved only when get() runs.
   */
  private final Provider<NetworkTracingSpanController> networkTracingSpanControllerProvider;

  public LoginTracerImpl_Factory(Provider<ObservabilityProvider> observabilityProvider,
      Provider<NetworkTracingSpanController> networkTracingSpanControllerProvider) {
    this.observabilityProvider = observabilityProvider;
    this.networkTracingSpanControllerProvider = networkTracingSpanControllerProvider;
  }

  /**
   * Each call asks both providers again and builds a new tracer, in constructor order:
   * ObservabilityProvider, then NetworkTracingSpanController.
   */
  @Override
  public LoginTracerImpl get() {
    return newInstance(observabilityProvider.get(), networkTracingSpanControllerProvider.get());
  }

  /**
   * Wraps the providers without resolving them.
   */
  public static LoginTracerImpl_Factory create(
      Provider<ObservabilityProvider> observabilityProvider,
      Provider<NetworkTracingSpanController> networkTracingSpanControllerProvider) {
    return new LoginTracerImpl_Factory(observabilityProvider, networkTracingSpanControllerProvider);
  }

  /**
   * Builds the tracer from ready values and skips the providers.
   */
  public static LoginTracerImpl newInstance(ObservabilityProvider observabilityProvider,
      NetworkTracingSpanController networkTracingSpanController) {
    return new LoginTracerImpl(observabilityProvider, networkTracingSpanController);
  }
}
