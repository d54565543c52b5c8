/*
 * Supplies ReaderCoreManager instances through the dagger Factory interface. The constructor, or
 * the static create method that wraps it, stores thirteen Providers without calling them. Each
 * get() call then pulls one value from every Provider and passes them, in the ReaderCoreManager
 * constructor's parameter order, to newInstance, which runs that constructor. Nothing is cached
 * here, so whether callers share one manager depends on how whoever holds this factory scopes it.
 * The same parameter order appears in the constructor, create, get and newInstance, so adding or
 * removing a dependency means changing all four together.
 */
package com.fenvevo.merchant.reader.cardreader;

import android.content.Context;

import com.fenvevo.analyticskit.Analytics;
import com.fenvevo.analyticskit.RemoteConfig;
import com.fenvevo.base.common.config.ConfigProvider;
import com.fenvevo.base.common.eventbus.EventBusWrapper;
import com.fenvevo.base.common.permission.PermissionUtils;
import com.fenvevo.merchant.reader.TipOnCardReaderHelper;
import com.fenvevo.merchant.reader.helpers.BluetoothHelper;
import com.fenvevo.merchant.reader.helpers.CardReaderHelper;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.monitoring.reader.ReaderObservabilityAdapterApi;
import com.fenvevo.reader.core.CardReaderManager;
import com.fenvevo.reader.core.usb.UsbPowerCycleApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReaderCoreManager_Factory implements Factory<ReaderCoreManager> {
  /**
   * Every Provider field stays unresolved until get() runs, so each dependency is looked up once
   * per get() call and not when the factory is built.
   */
  private final Provider<Context> contextProvider;

  private final Provider<ReaderPreferencesManager> readerPreferencesManagerProvider;

  private final Provider<BluetoothHelper> bluetoothHelperProvider;

  private final Provider<Analytics> analyticsTrackerProvider;

  private final Provider<CardReaderHelper> cardReaderHelperProvider;

  private final Provider<ReaderObservabilityAdapterApi> observabilityAdapterProvider;

  private final Provider<PermissionUtils> permissionUtilsProvider;

  private final Provider<RemoteConfig> remoteConfigProvider;

  /**
   * Unlike its siblings, this field is not suffixed with Provider, but it is still a Provider;
   * get() calls it to obtain the ConfigProvider instance.
   */
  private final Provider<ConfigProvider> configProvider;

  private final Provider<TipOnCardReaderHelper> tipOnCardReaderHelperProvider;

  private final Provider<EventBusWrapper> eventBusWrapperProvider;

  /**
   * Bound to the UsbPowerCycleApi type; newInstance receives it as usbPowerCycleApi.
   */
  private final Provider<UsbPowerCycleApi> usbPowerCycleProvider;

  private final Provider<CardReaderManager> cardReaderManagerProvider;

  /**
   * Only stores the references; no Provider is called here, so a dependency that cannot be
   * supplied shows up only when get() is first called.
   */
  public ReaderCoreManager_Factory(Provider<Context> contextProvider,
      Provider<ReaderPreferencesManager> readerPreferencesManagerProvider,
      Provider<BluetoothHelper> bluetoothHelperProvider,
      Provider<Analytics> analyticsTrackerProvider,
      Provider<CardReaderHelper> cardReaderHelperProvider,
      Provider<ReaderObservabilityAdapterApi> observabilityAdapterProvider,
      Provider<PermissionUtils> permissionUtilsProvider,
      Provider<RemoteConfig> remoteConfigProvider, Provider<ConfigProvider> configProvider,
      Provider<TipOnCardReaderHelper> tipOnCardReaderHelperProvider,
      Provider<EventBusWrapper> eventBusWrapperProvider,
      Provider<UsbPowerCycleApi> usbPowerCycleProvider,
      Provider<CardReaderManager> cardReaderManagerProvider) {
    this.contextProvider = contextProvider;
    this.readerPreferencesManagerProvider = readerPreferencesManagerProvider;
    this.bluetoothHelperProvider = bluetoothHelperProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.cardReaderHelperProvider = cardReaderHelperProvider;
    this.observabilityAdapterProvider = observabilityAdapterProvider;
    this.permissionUtilsProvider = permissionUtilsProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.configProvider = configProvider;
    this.tipOnCardReaderHelperProvider = tipOnCardReaderHelperProvider;
    this.eventBusWrapperProvider = eventBusWrapperProvider;
    this.usbPowerCycleProvider = usbPowerCycleProvider;
    this.cardReaderManagerProvider = cardReaderManagerProvider;
  }

  /**
   * Calls all thirteen Providers on every invocation and hands the results to newInstance, so two
   * calls build two separate ReaderCoreManager objects from whatever each Provider returns at that
   * moment.
   */
  @Override
  public ReaderCoreManager get() {
    return newInstance(contextProvider.get(), readerPreferencesManagerProvider.get(), bluetoothHelperProvider.get(), analyticsTrackerProvider.get(), cardReaderHelperProvider.get(), observabilityAdapterProvider.get(), permissionUtilsProvider.get(), remoteConfigProvider.get(), configProvider.get(), tipOnCardReaderHelperProvider.get(), eventBusWrapperProvider.get(), usbPowerCycleProvider.get(), cardReaderManagerProvider.get());
  }

  /**
   * Static equivalent of the constructor that adds no checks or caching; the Providers pass
   * through unchanged.
   */
  public static ReaderCoreManager_Factory create(Provider<Context> contextProvider,
      Provider<ReaderPreferencesManager> readerPreferencesManagerProvider,
      Provider<BluetoothHelper> bluetoothHelperProvider,
      Provider<Analytics> analyticsTrackerProvider,
      Provider<CardReaderHelper> cardReaderHelperProvider,
      Provider<ReaderObservabilityAdapterApi> observabilityAdapterProvider,
      Provider<PermissionUtils> permissionUtilsProvider,
      Provider<RemoteConfig> remoteConfigProvider, Provider<ConfigProvider> configProvider,
      Provider<TipOnCardReaderHelper> tipOnCardReaderHelperProvider,
      Provider<EventBusWrapper> eventBusWrapperProvider,
      Provider<UsbPowerCycleApi> usbPowerCycleProvider,
      Provider<CardReaderManager> cardReaderManagerProvider) {
    return new ReaderCoreManager_Factory(contextProvider, readerPreferencesManagerProvider, bluetoothHelperProvider, analyticsTrackerProvider, cardReaderHelperProvider, observabilityAdapterProvider, permissionUtilsProvider, remoteConfigProvider, configProvider, tipOnCardReaderHelperProvider, eventBusWrapperProvider, usbPowerCycleProvider, cardReaderManagerProvider);
  }

  /**
   * Builds a ReaderCoreManager directly from already resolved dependencies, with no Providers
   * involved. get() also goes through here, so both construction paths share one place that must
   * match the ReaderCoreManager constructor.
   */
  public static ReaderCoreManager newInstance(Context context,
      ReaderPreferencesManager readerPreferencesManager, BluetoothHelper bluetoothHelper,
      Analytics analyticsTracker, CardReaderHelper cardReaderHelper,
      ReaderObservabilityAdapterApi observabilityAdapter, PermissionUtils permissionUtils,
      RemoteConfig remoteConfig, ConfigProvider configProvider,
      TipOnCardReaderHelper tipOnCardReaderHelper, EventBusWrapper eventBusWrapper,
      UsbPowerCycleApi usbPowerCycleApi, CardReaderManager cardReaderManager) {
    return new ReaderCoreManager(context, readerPreferencesManager, bluetoothHelper, analyticsTracker, cardReaderHelper, observabilityAdapter, permissionUtils, remoteConfig, configProvider, tipOnCardReaderHelper, eventBusWrapper, usbPowerCycleApi, cardReaderManager);
  }
}
