/*
 * Builds EmvCardReaderController instances for Dagger. It holds one javax.inject Provider for each
 * constructor dependency. On each get it takes a value from every provider and passes them to the
 * controller's constructor. create wraps a set of providers in a factory, while newInstance builds
 * a controller from values already in hand.
 */
package com.fenvevo.merchant.reader.controllers;

import com.fenvevo.base.common.eventbus.EventBusWrapper;
import com.fenvevo.merchant.reader.helpers.CardReaderHelper;
import com.fenvevo.merchant.reader.helpers.MergedCheckoutFeatureFlag;
import com.fenvevo.merchant.reader.helpers.ReaderQualityIndicatorEventHandler;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.models.ReaderConfigurationModel;
import com.fenvevo.merchant.reader.network.rpcReaderManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Nothing is cached here. Every get returns a new controller and asks each provider again, so
 * whether the dependencies are shared depends on how those providers are scoped.
 */
public final class EmvCardReaderController_Factory implements Factory<EmvCardReaderController> {
  /**
   * The eight provider fields appear in the same order as the controller's constructor parameters.
   */
  private final Provider<PaymentController> paymentControllerProvider;

  private final Provider<ReaderConfigurationModel> readerConfigurationModelProvider;

  private final Provider<ReaderPreferencesManager> readerPreferencesManagerProvider;

  private final Provider<ReaderQualityIndicatorEventHandler> readerQualityIndicatorEventHandlerProvider;

  private final Provider<CardReaderHelper> cardReaderHelperProvider;

  private final Provider<rpcReaderManager> rpcReaderManagerProvider;

  private final Provider<MergedCheckoutFeatureFlag> mergedCheckoutFeatureFlagProvider;

  private final Provider<EventBusWrapper> eventBusWrapperProvider;

  public EmvCardReaderController_Factory(
      Provider<PaymentController> paymentControllerProvider,
      Provider<ReaderConfigurationModel> readerConfigurationModelProvider,
      Provider<ReaderPreferencesManager> readerPreferencesManagerProvider,
      Provider<ReaderQualityIndicatorEventHandler> readerQualityIndicatorEventHandlerProvider,
      Provider<CardReaderHelper> cardReaderHelperProvider,
      Provider<rpcReaderManager> rpcReaderManagerProvider,
      Provider<MergedCheckoutFeatureFlag> mergedCheckoutFeatureFlagProvider,
      Provider<EventBusWrapper> eventBusWrapperProvider) {
    this.paymentControllerProvider = paymentControllerProvider;
    this.readerConfigurationModelProvider = readerConfigurationModelProvider;
    this.readerPreferencesManagerProvider = readerPreferencesManagerProvider;
    this.readerQualityIndicatorEventHandlerProvider = readerQualityIndicatorEventHandlerProvider;
    this.cardReaderHelperProvider = cardReaderHelperProvider;
    this.rpcReaderManagerProvider = rpcReaderManagerProvider;
    this.mergedCheckoutFeatureFlagProvider = mergedCheckoutFeatureFlagProvider;
    this.eventBusWrapperProvider = eventBusWrapperProvider;
  }

  @Override
  public EmvCardReaderController get() {
    // The providers are queried in argument order. If one throws, the later providers are never
    // asked and no controller is built.
    return newInstance(
        paymentControllerProvider.get(),
        readerConfigurationModelProvider.get(),
        readerPreferencesManagerProvider.get(),
        readerQualityIndicatorEventHandlerProvider.get(),
        cardReaderHelperProvider.get(),
        rpcReaderManagerProvider.get(),
        mergedCheckoutFeatureFlagProvider.get(),
        eventBusWrapperProvider.get());
  }

  /**
   * Only wraps the providers. Nothing is obtained from them until get is called.
   */
  public static EmvCardReaderController_Factory create(
      Provider<PaymentController> paymentControllerProvider,
      Provider<ReaderConfigurationModel> readerConfigurationModelProvider,
      Provider<ReaderPreferencesManager> readerPreferencesManagerProvider,
      Provider<ReaderQualityIndicatorEventHandler> readerQualityIndicatorEventHandlerProvider,
      Provider<CardReaderHelper> cardReaderHelperProvider,
      Provider<rpcReaderManager> rpcReaderManagerProvider,
      Provider<MergedCheckoutFeatureFlag> mergedCheckoutFeatureFlagProvider,
      Provider<EventBusWrapper> eventBusWrapperProvider) {
    return new EmvCardReaderController_Factory(
        paymentControllerProvider,
        readerConfigurationModelProvider,
        readerPreferencesManagerProvider,
        readerQualityIndicatorEventHandlerProvider,
        cardReaderHelperProvider,
        rpcReaderManagerProvider,
        mergedCheckoutFeatureFlagProvider,
        eventBusWrapperProvider);
  }

  /** Proxies {@link EmvCardReaderController#EmvCardReaderController(PaymentController, ReaderConfigurationModel, ReaderPreferencesManager, ReaderQualityIndicatorEventHandler, CardReaderHelper, rpcReaderManager, MergedCheckoutFeatureFlag, EventBusWrapper)}. */
  public static EmvCardReaderController newInstance(
      PaymentController paymentController,
      ReaderConfigurationModel readerConfigurationModel,
      ReaderPreferencesManager readerPreferencesManager,
      ReaderQualityIndicatorEventHandler readerQualityIndicatorEventHandler,
      CardReaderHelper cardReaderHelper,
      rpcReaderManager rpcReaderManager,
      MergedCheckoutFeatureFlag mergedCheckoutFeatureFlag,
      EventBusWrapper eventBusWrapper) {
    // Passes each argument straight through, in constructor order. Adding or reordering a
    // constructor parameter requires matching changes here, in get, and in the provider fields.
    return new EmvCardReaderController(
        paymentController,
        readerConfigurationModel,
        readerPreferencesManager,
        readerQualityIndicatorEventHandler,
        cardReaderHelper,
        rpcReaderManager,
        mergedCheckoutFeatureFlag,
        eventBusWrapper);
  }
}
