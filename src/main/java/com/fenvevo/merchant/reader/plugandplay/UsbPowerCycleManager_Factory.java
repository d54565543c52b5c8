/*
 * Dagger factory for UsbPowerCycleManager, which depends on an Android Context and a
 * ConfigProvider. create() stores both providers. get() resolves them on every call before
 * newInstance invokes the constructor.
 */
package com.fenvevo.merchant.reader.plugandplay;

import android.content.Context;

import com.fenvevo.base.common.config.ConfigProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UsbPowerCycleManager_Factory implements Factory<UsbPowerCycleManager> {
  private final Provider<Context> contextProvider;

  // Despite the name, this field is a Provider of ConfigProvider, so configProvider.get() returns
  // the ConfigProvider handed to the manager.
  private final Provider<ConfigProvider> configProvider;

  public UsbPowerCycleManager_Factory(Provider<Context> contextProvider,
      Provider<ConfigProvider> configProvider) {
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
  }

  @Override
  public UsbPowerCycleManager get() {
    return newInstance(contextProvider.get(), configProvider.get());
  }

  public static UsbPowerCycleManager_Factory create(Provider<Context> contextProvider,
      Provider<ConfigProvider> configProvider) {
    return new UsbPowerCycleManager_Factory(contextProvider, configProvider);
  }

  public static UsbPowerCycleManager newInstance(Context context, ConfigProvider configProvider) {
    return new UsbPowerCycleManager(context, configProvider);
  }
}
