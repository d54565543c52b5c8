/*
 * Supplies BtSmartReceiver instances for dependency injection from three Providers. get() asks
 * each provider for its value on every call and builds a new receiver, so each call starts another
 * HandlerThread that must later be stopped with cleanup(). create() and newInstance() are static
 * shortcuts that build the factory or the receiver directly.
 */
package com.fenvevo.reader.core.pinplus.transport;

import com.fenvevo.analyticskit.RemoteConfig;
import com.fenvevo.reader.core.CardReaderManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BtSmartReceiver_Factory implements Factory<BtSmartReceiver> {
  private final Provider<BtSmartReceiver.Callback> callbackProvider;

  private final Provider<RemoteConfig> remoteConfigProvider;

  private final Provider<CardReaderManager> cardReaderManagerProvider;

  public BtSmartReceiver_Factory(Provider<BtSmartReceiver.Callback> callbackProvider,
      Provider<RemoteConfig> remoteConfigProvider,
      Provider<CardReaderManager> cardReaderManagerProvider) {
    this.callbackProvider = callbackProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.cardReaderManagerProvider = cardReaderManagerProvider;
  }

  @Override
  public BtSmartReceiver get() {
    // No instance is cached, so two calls give two receivers with separate threads and separate
    // finished flags.
    return newInstance(callbackProvider.get(), remoteConfigProvider.get(),
        cardReaderManagerProvider.get());
  }

  public static BtSmartReceiver_Factory create(
      Provider<BtSmartReceiver.Callback> callbackProvider,
      Provider<RemoteConfig> remoteConfigProvider,
      Provider<CardReaderManager> cardReaderManagerProvider) {
    return new BtSmartReceiver_Factory(callbackProvider, remoteConfigProvider, cardReaderManagerProvider);
  }

  public static BtSmartReceiver newInstance(BtSmartReceiver.Callback callback,
      RemoteConfig remoteConfig, CardReaderManager cardReaderManager) {
    return new BtSmartReceiver(callback, remoteConfig, cardReaderManager);
  }
}
