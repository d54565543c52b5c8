/*
 * Dagger factory that builds CardReaderHelper from three providers. get() resolves every provider
 * on each call and constructs a new helper through newInstance. create() only wraps the providers
 * in a factory. newInstance skips the providers and accepts ready dependencies, for direct
 * construction.
 */
package com.fenvevo.merchant.reader.helpers;

import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.monitoring.reader.ReaderObservabilityAdapterApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CardReaderHelper_Factory implements Factory<CardReaderHelper> {
  /**
   * Holding providers rather than instances defers resolving each dependency until get() runs.
   */
  private final Provider<SoloUsbIdentifier> soloUsbIdentifierProvider;

  private final Provider<ReaderPreferencesManager> readerPreferencesManagerProvider;

  private final Provider<ReaderObservabilityAdapterApi> observabilityAdapterProvider;

  public CardReaderHelper_Factory(
      Provider<SoloUsbIdentifier> soloUsbIdentifierProvider,
      Provider<ReaderPreferencesManager> readerPreferencesManagerProvider,
      Provider<ReaderObservabilityAdapterApi> observabilityAdapterProvider) {
    this.soloUsbIdentifierProvider = soloUsbIdentifierProvider;
    this.readerPreferencesManagerProvider = readerPreferencesManagerProvider;
    this.observabilityAdapterProvider = observabilityAdapterProvider;
  }

  @Override
  public CardReaderHelper get() {
    // Each call asks every provider once, in constructor-parameter order, and returns a fresh
    // CardReaderHelper.
    return newInstance(soloUsbIdentifierProvider.get(), readerPreferencesManagerProvider.get(), observabilityAdapterProvider.get());
  }

  public static CardReaderHelper_Factory create(
      Provider<SoloUsbIdentifier> soloUsbIdentifierProvider,
      Provider<ReaderPreferencesManager> readerPreferencesManagerProvider,
      Provider<ReaderObservabilityAdapterApi> observabilityAdapterProvider) {
    return new CardReaderHelper_Factory(soloUsbIdentifierProvider, readerPreferencesManagerProvider, observabilityAdapterProvider);
  }

  /**
   * The argument order must match CardReaderHelper's constructor: USB identifier, preferences
   * manager, then observability adapter.
   */
  public static CardReaderHelper newInstance(SoloUsbIdentifier soloUsbIdentifier,
      ReaderPreferencesManager readerPreferencesManager,
      ReaderObservabilityAdapterApi observabilityAdapter) {
    return new CardReaderHelper(soloUsbIdentifier, readerPreferencesManager, observabilityAdapter);
  }
}
