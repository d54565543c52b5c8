/*
 * Dagger factory that builds CardReaderPaymentFlowController from four providers. create stores
 * the providers. get resolves three of them and hands the receipt-service provider through
 * unresolved. newInstance calls the constructor directly. Each get call builds a fresh controller,
 * which registers itself on the event bus in its constructor.
 */
package com.fenvevo.merchant.reader.controllers;

import com.fenvevo.base.common.eventbus.EventBusWrapper;
import com.fenvevo.merchant.reader.network.rpcReaderManager;
import com.fenvevo.merchant.reader.util.NetworkUtils;
import com.fenvevo.receipts.core.ReceiptsService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CardReaderPaymentFlowController_Factory implements Factory<CardReaderPaymentFlowController> {
  private final Provider<ReceiptsService> receiptsServiceLazyProvider;

  private final Provider<rpcReaderManager> rpcReaderManagerProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  private final Provider<EventBusWrapper> eventBusWrapperProvider;

  public CardReaderPaymentFlowController_Factory(
      Provider<ReceiptsService> receiptsServiceLazyProvider,
      Provider<rpcReaderManager> rpcReaderManagerProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<EventBusWrapper> eventBusWrapperProvider) {
    this.receiptsServiceLazyProvider = receiptsServiceLazyProvider;
    this.rpcReaderManagerProvider = rpcReaderManagerProvider;
    this.networkUtilsProvider = networkUtilsProvider;
    this.eventBusWrapperProvider = eventBusWrapperProvider;
  }

  @Override
  public CardReaderPaymentFlowController get() {
    // The receipt-service provider is passed as is rather than through get(), so ReceiptsService
    // is only resolved when the controller asks for it. The other three dependencies are resolved
    // now, once per controller.
    return newInstance(
        receiptsServiceLazyProvider,
        rpcReaderManagerProvider.get(),
        networkUtilsProvider.get(),
        eventBusWrapperProvider.get());
  }

  public static CardReaderPaymentFlowController_Factory create(
      Provider<ReceiptsService> receiptsServiceLazyProvider,
      Provider<rpcReaderManager> rpcReaderManagerProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<EventBusWrapper> eventBusWrapperProvider) {
    return new CardReaderPaymentFlowController_Factory(
        receiptsServiceLazyProvider, rpcReaderManagerProvider, networkUtilsProvider, eventBusWrapperProvider);
  }

  /**
   * Builds the controller directly from already resolved dependencies, without a factory instance;
   * get delegates here.
   */
  public static CardReaderPaymentFlowController newInstance(
      Provider<ReceiptsService> receiptsServiceLazy,
      rpcReaderManager rpcReaderManager,
      NetworkUtils networkUtils,
      EventBusWrapper eventBusWrapper) {
    return new CardReaderPaymentFlowController(
        receiptsServiceLazy, rpcReaderManager, networkUtils, eventBusWrapper);
  }
}
