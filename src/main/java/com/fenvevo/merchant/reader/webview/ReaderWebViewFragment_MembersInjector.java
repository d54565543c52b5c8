/*
 * Fills the observability adapter field of a ReaderWebViewFragment, taking the value from a held
 * provider each time injectMembers runs. The static helper sets the same field from an adapter the
 * caller already has, without going through the provider.
 */
package com.fenvevo.merchant.reader.webview;

import com.fenvevo.merchant.reader.monitoring.reader.ReaderObservabilityAdapterApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReaderWebViewFragment_MembersInjector implements MembersInjector<ReaderWebViewFragment> {
  private final Provider<ReaderObservabilityAdapterApi> observabilityAdapterProvider;

  public ReaderWebViewFragment_MembersInjector(
      Provider<ReaderObservabilityAdapterApi> observabilityAdapterProvider) {
    this.observabilityAdapterProvider = observabilityAdapterProvider;
  }

  public static MembersInjector<ReaderWebViewFragment> create(
      Provider<ReaderObservabilityAdapterApi> observabilityAdapterProvider) {
    return new ReaderWebViewFragment_MembersInjector(observabilityAdapterProvider);
  }

  @Override
  public void injectMembers(ReaderWebViewFragment instance) {
    // The provider is asked on every injection, so whether fragments share one adapter depends on
    // how that provider scopes its instances.
    injectObservabilityAdapter(instance, observabilityAdapterProvider.get());
  }

  public static void injectObservabilityAdapter(ReaderWebViewFragment instance,
      ReaderObservabilityAdapterApi observabilityAdapter) {
    // Writes the field directly, so the field must stay non-private and visible from this package.
    instance.observabilityAdapter = observabilityAdapter;
  }
}
