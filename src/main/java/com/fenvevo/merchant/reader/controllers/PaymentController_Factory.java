/*
 * Dagger factory that builds PaymentController from five providers. It pulls one value from each
 * provider per construction and hands them to the constructor in its parameter order.
 */
package com.fenvevo.merchant.reader.controllers;

import com.fenvevo.base.common.eventbus.EventBusWrapper;
import com.fenvevo.merchant.reader.helpers.MergedCheckoutFeatureFlag;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.network.rpcReaderManager;
import com.fenvevo.merchant.reader.util.NetworkUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentController_Factory implements Factory<PaymentController> {
  private final Provider<rpcReaderManager> rpcReaderManagerProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  private final Provider<ReaderPreferencesManager> readerPreferencesManagerProvider;

  private final Provider<MergedCheckoutFeatureFlag> mergedCheckoutFeatureFlagProvider;

  private final Provider<EventBusWrapper> eventBusWrapperProvider;

  public PaymentController_Factory(Provider<rpcReaderManager> rpcReaderManagerProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<ReaderPreferencesManager> readerPreferencesManagerProvider,
      Provider<MergedCheckoutFeatureFlag> mergedCheckoutFeatureFlagProvider,
      Provider<EventBusWrapper> eventBusWrapperProvider) {
    this.rpcReaderManagerProvider = rpcReaderManagerProvider;
    this.networkUtilsProvider = networkUtilsProvider;
    this.readerPreferencesManagerProvider = readerPreferencesManagerProvider;
    this.mergedCheckoutFeatureFlagProvider = mergedCheckoutFeatureFlagProvider;
    this.eventBusWrapperProvider = eventBusWrapperProvider;
  }

  /**
   * Every call builds a new controller and so registers another subscriber with the event bus. The
   * factory itself does no singleton caching.
   */
  @Override
  public PaymentController get() {
    // The argument order here must match the PaymentController constructor, which takes the reader
    // manager, network utils, preferences, feature flag and event bus in that order.
    return newInstance(rpcReaderManagerProvider.get(), networkUtilsProvider.get(), readerPreferencesManagerProvider.get(), mergedCheckoutFeatureFlagProvider.get(), eventBusWrapperProvider.get());
  }

  /**
   * Only stores the providers; no dependency is resolved until get is called.
   */
  public static PaymentController_Factory create(
      Provider<rpcReaderManager> rpcReaderManagerProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<ReaderPreferencesManager> readerPreferencesManagerProvider,
      Provider<MergedCheckoutFeatureFlag> mergedCheckoutFeatureFlagProvider,
      Provider<EventBusWrapper> eventBusWrapperProvider) {
    return new PaymentController_Factory(rpcReaderManagerProvider, networkUtilsProvider, readerPreferencesManagerProvider, mergedCheckoutFeatureFlagProvider, eventBusWrapperProvider);
  }

  /**
   * Builds a controller from ready values without providers; like get, the new controller
   * registers itself with the bus it is given.
   */
  public static PaymentController newInstance(rpcReaderManager rpcReaderManager,
      NetworkUtils networkUtils, ReaderPreferencesManager readerPreferencesManager,
      MergedCheckoutFeatureFlag mergedCheckoutFeatureFlag, EventBusWrapper eventBusWrapper) {
    return new PaymentController(rpcReaderManager, networkUtils, readerPreferencesManager, mergedCheckoutFeatureFlag, eventBusWrapper);
  }
}
