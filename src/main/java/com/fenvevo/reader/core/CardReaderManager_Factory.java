/*
 * Builds CardReaderManager objects from four providers: an Android Context, an EventBus,
 * RemoteConfig and ConfigProvider. The factory keeps only the providers and resolves each one
 * inside get(), so every call creates a new manager from whatever instances the providers hand out
 * at that moment. The constructor and create() give the same factory, while newInstance() skips
 * the providers and takes the four values directly.
 */
package com.fenvevo.reader.core;

import android.content.Context;

import com.fenvevo.analyticskit.RemoteConfig;
import com.fenvevo.base.common.config.ConfigProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class CardReaderManager_Factory implements Factory<CardReaderManager> {
  private final Provider<Context> contextProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<RemoteConfig> remoteConfigProvider;

  /**
   * Holds a Provider of ConfigProvider, not the configuration values themselves.
   */
  private final Provider<ConfigProvider> configProvider;

  public CardReaderManager_Factory(Provider<Context> contextProvider,
      Provider<EventBus> eventBusProvider, Provider<RemoteConfig> remoteConfigProvider,
      Provider<ConfigProvider> configProvider) {
    this.contextProvider = contextProvider;
    this.eventBusProvider = eventBusProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.configProvider = configProvider;
  }

  @Override
  public CardReaderManager get() {
    // Providers are called in constructor-argument order, and if one throws, the manager is never
    // constructed.
    return newInstance(contextProvider.get(), eventBusProvider.get(), remoteConfigProvider.get(), configProvider.get());
  }

  public static CardReaderManager_Factory create(Provider<Context> contextProvider,
      Provider<EventBus> eventBusProvider, Provider<RemoteConfig> remoteConfigProvider,
      Provider<ConfigProvider> configProvider) {
    return new CardReaderManager_Factory(contextProvider, eventBusProvider, remoteConfigProvider, configProvider);
  }

  public static CardReaderManager newInstance(Context context, EventBus eventBus,
      RemoteConfig remoteConfig, ConfigProvider configProvider) {
    return new CardReaderManager(context, eventBus, remoteConfig, configProvider);
  }
}
