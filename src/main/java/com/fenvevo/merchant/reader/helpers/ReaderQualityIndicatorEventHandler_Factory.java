/*
 * Dagger factory that creates ReaderQualityIndicatorEventHandler from four providers: preferences
 * manager, card reader helper, observability adapter and event bus wrapper. The constructor and
 * create only keep the providers. get resolves all four and hands them to newInstance, which calls
 * the handler's constructor directly.
 */
package com.fenvevo.merchant.reader.helpers;

import com.fenvevo.base.common.eventbus.EventBusWrapper;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.monitoring.reader.ReaderObservabilityAdapterApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds providers instead of instances, so the dependencies are looked up only when a handler is
 * requested.
 */
public final class ReaderQualityIndicatorEventHandler_Factory implements Factory<ReaderQualityIndicatorEventHandler> {
  private final Provider<ReaderPreferencesManager> readerPreferencesManagerProvider;

  private final Provider<CardReaderHelper> cardReaderHelperProvider;

  private final Provider<ReaderObservabilityAdapterApi> observabilityAdapterProvider;

  private final Provider<EventBusWrapper> eventBusWrapperProvider;

  /**
   * Stores the providers unchanged; their order matches the handler constructor's parameters.
   */
  public ReaderQualityIndicatorEventHandler_Factory(
      Provider<ReaderPreferencesManager> readerPreferencesManagerProvider,
      Provider<CardReaderHelper> cardReaderHelperProvider,
      Provider<ReaderObservabilityAdapterApi> observabilityAdapterProvider,
      Provider<EventBusWrapper> eventBusWrapperProvider) {
    this.readerPreferencesManagerProvider = readerPreferencesManagerProvider;
    this.cardReaderHelperProvider = cardReaderHelperProvider;
    this.observabilityAdapterProvider = observabilityAdapterProvider;
    this.eventBusWrapperProvider = eventBusWrapperProvider;
  }

  /**
   * Static creator equivalent to the constructor.
   */
  public static ReaderQualityIndicatorEventHandler_Factory create(
      Provider<ReaderPreferencesManager> readerPreferencesManagerProvider,
      Provider<CardReaderHelper> cardReaderHelperProvider,
      Provider<ReaderObservabilityAdapterApi> observabilityAdapterProvider,
      Provider<EventBusWrapper> eventBusWrapperProvider) {
    return new ReaderQualityIndicatorEventHandler_Factory(readerPreferencesManagerProvider, cardReaderHelperProvider, observabilityAdapterProvider, eventBusWrapperProvider);
  }

  /**
   * Constructs a handler from already resolved dependencies.
   */
  public static ReaderQualityIndicatorEventHandler newInstance(
      ReaderPreferencesManager readerPreferencesManager, CardReaderHelper cardReaderHelper,
      ReaderObservabilityAdapterApi observabilityAdapter, EventBusWrapper eventBusWrapper) {
    return new ReaderQualityIndicatorEventHandler(readerPreferencesManager, cardReaderHelper, observabilityAdapter, eventBusWrapper);
  }

  @Override
  public ReaderQualityIndicatorEventHandler get() {
    // Each call builds a new handler. The class's @Singleton scope is not applied inside this
    // method, so any sharing must come from whatever holds this factory.
    return newInstance(readerPreferencesManagerProvider.get(), cardReaderHelperProvider.get(), observabilityAdapterProvider.get(), eventBusWrapperProvider.get());
  }
}
