/*
 * Supplies BtSmartStackProtector instances for dependency injection by pulling each constructor
 * argument from its Provider. Every call to get() asks all four providers again and goes through
 * newInstance. Each call therefore builds a separate protector with its own queue and adapter
 * lookup, and on a device without Bluetooth the supplied callback gets onFatalError during that
 * call. create() and the public constructor are two ways to wrap the same four providers, while
 * newInstance builds a protector from values that are already resolved.
 */
package com.fenvevo.reader.core.pinplus.transport;

import android.content.Context;

import com.fenvevo.analyticskit.RemoteConfig;
import com.fenvevo.reader.core.CardReaderManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BtSmartStackProtector_Factory implements Factory<BtSmartStackProtector> {
  private final Provider<Context> contextProvider;

  private final Provider<BtSmartStackProtector.Callback> callbackProvider;

  private final Provider<RemoteConfig> remoteConfigProvider;

  private final Provider<CardReaderManager> cardReaderManagerProvider;

  public BtSmartStackProtector_Factory(
      Provider<Context> contextProvider,
      Provider<BtSmartStackProtector.Callback> callbackProvider,
      Provider<RemoteConfig> remoteConfigProvider,
      Provider<CardReaderManager> cardReaderManagerProvider) {
    this.contextProvider = contextProvider;
    this.callbackProvider = callbackProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.cardReaderManagerProvider = cardReaderManagerProvider;
  }

  /**
   * No result is cached; the providers are read in constructor-argument order on every call.
   */
  @Override
  public BtSmartStackProtector get() {
    return newInstance(
        contextProvider.get(),
        callbackProvider.get(),
        remoteConfigProvider.get(),
        cardReaderManagerProvider.get());
  }

  public static BtSmartStackProtector_Factory create(
      Provider<Context> contextProvider,
      Provider<BtSmartStackProtector.Callback> callbackProvider,
      Provider<RemoteConfig> remoteConfigProvider,
      Provider<CardReaderManager> cardReaderManagerProvider) {
    return new BtSmartStackProtector_Factory(
        contextProvider, callbackProvider, remoteConfigProvider, cardReaderManagerProvider);
  }

  public static BtSmartStackProtector newInstance(
      Context context,
      BtSmartStackProtector.Callback cb,
      RemoteConfig remoteConfig,
      CardReaderManager cardReaderManager) {
    return new BtSmartStackProtector(context, cb, remoteConfig, cardReaderManager);
  }
}
