/*
 * Creates ReaderObservabilityAdapter for Dagger from an ObservabilityProvider and the
 * ReaderPreferencesManager. The factory stores only providers; each get() resolves both and calls
 * newInstance, so every call builds a new adapter and the dependencies' lifetime is left to their
 * bindings. create() and the public constructor are equivalent ways to wire the providers.
 */
package com.fenvevo.merchant.reader.monitoring.reader;

import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.observabilitylib.ObservabilityProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ReaderObservabilityAdapter_Factory implements Factory<ReaderObservabilityAdapter> {
  private final Provider<ObservabilityProvider> observabilityProvider;

  private final Provider<ReaderPreferencesManager> readerPreferencesManagerProvider;

  public ReaderObservabilityAdapter_Factory(Provider<ObservabilityProvider> observabilityProvider,
      Provider<ReaderPreferencesManager> readerPreferencesManagerProvider) {
    this.observabilityProvider = observabilityProvider;
    this.readerPreferencesManagerProvider = readerPreferencesManagerProvider;
  }

  @Override
  public ReaderObservabilityAdapter get() {
    // Java evaluates the arguments left to right, so the observability provider is resolved before
    // the preferences manager, matching the constructor's parameter order.
    return newInstance(observabilityProvider.get(), readerPreferencesManagerProvider.get());
  }

  public static ReaderObservabilityAdapter_Factory create(
      Provider<ObservabilityProvider> observabilityProvider,
      Provider<ReaderPreferencesManager> readerPreferencesManagerProvider) {
    return new ReaderObservabilityAdapter_Factory(observabilityProvider, readerPreferencesManagerProvider);
  }

  // Static, so a caller that already holds both objects can build the adapter without providers.
  public static ReaderObservabilityAdapter newInstance(ObservabilityProvider observabilityProvider,
      ReaderPreferencesManager readerPreferencesManager) {
    return new ReaderObservabilityAdapter(observabilityProvider, readerPreferencesManager);
  }
}
