/*
 * Dagger factory that builds CardReaderFirmwareUpdateController from one Provider for each
 * constructor dependency. create only stores the providers. get reads each provider once per call
 * and passes the values, in constructor order, to newInstance. newInstance calls the constructor
 * directly, so it also works without providers. Each get call returns a new controller; whether
 * dependencies are shared between controllers depends on what the providers return.
 */
package com.fenvevo.merchant.reader.controllers;

import com.fenvevo.analyticskit.RemoteConfig;
import com.fenvevo.base.common.eventbus.EventBusWrapper;
import com.fenvevo.merchant.reader.cardreader.ReaderCoreManager;
import com.fenvevo.merchant.reader.helpers.CardReaderHelper;
import com.fenvevo.merchant.reader.helpers.ReaderQualityIndicatorEventHandler;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.network.rpcReaderManager;
import com.fenvevo.merchant.reader.tracking.ReaderFirmwareUpdateTracking;
import com.fenvevo.merchant.reader.util.NetworkUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory, so code that needs the controller calls get on this object.
 */
public final class CardReaderFirmwareUpdateController_Factory
    implements Factory<CardReaderFirmwareUpdateController> {
  /**
   * Fields hold providers rather than values, so dependencies are fetched when get is called, not
   * when the factory is made.
   */
  private final Provider<ReaderQualityIndicatorEventHandler>
          readerQualityIndicatorEventHandlerProvider;

  private final Provider<CardReaderHelper> cardReaderHelperProvider;

  private final Provider<ReaderCoreManager> readerCoreManagerProvider;

  private final Provider<rpcReaderManager> rpcReaderManagerProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  private final Provider<FirmwareDownloadController> firmwareDownloadControllerProvider;

  private final Provider<EventBusWrapper> eventBusWrapperProvider;

  private final Provider<ReaderPreferencesManager> readerPreferencesManagerProvider;

  private final Provider<ReaderFirmwareUpdateTracking> readerFirmwareUpdateTrackingProvider;

  private final Provider<RemoteConfig> remoteConfigProvider;

  /**
   * Takes the providers in the same order as the controller constructor parameters; create passes
   * them through unchanged.
   */
  public CardReaderFirmwareUpdateController_Factory(
      Provider<ReaderQualityIndicatorEventHandler> readerQualityIndicatorEventHandlerProvider,
      Provider<CardReaderHelper> cardReaderHelperProvider,
      Provider<ReaderCoreManager> readerCoreManagerProvider,
      Provider<rpcReaderManager> rpcReaderManagerProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<FirmwareDownloadController> firmwareDownloadControllerProvider,
      Provider<EventBusWrapper> eventBusWrapperProvider,
      Provider<ReaderPreferencesManager> readerPreferencesManagerProvider,
      Provider<ReaderFirmwareUpdateTracking> readerFirmwareUpdateTrackingProvider,
      Provider<RemoteConfig> remoteConfigProvider) {
    this.readerQualityIndicatorEventHandlerProvider = readerQualityIndicatorEventHandlerProvider;
    this.cardReaderHelperProvider = cardReaderHelperProvider;
    this.readerCoreManagerProvider = readerCoreManagerProvider;
    this.rpcReaderManagerProvider = rpcReaderManagerProvider;
    this.networkUtilsProvider = networkUtilsProvider;
    this.firmwareDownloadControllerProvider = firmwareDownloadControllerProvider;
    this.eventBusWrapperProvider = eventBusWrapperProvider;
    this.readerPreferencesManagerProvider = readerPreferencesManagerProvider;
    this.readerFirmwareUpdateTrackingProvider = readerFirmwareUpdateTrackingProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public CardReaderFirmwareUpdateController get() {
    // Every call builds a fresh controller, and with it a fresh file load controller, main-looper
    // handler and upload state.
    return newInstance(
        readerQualityIndicatorEventHandlerProvider.get(),
        cardReaderHelperProvider.get(),
        readerCoreManagerProvider.get(),
        rpcReaderManagerProvider.get(),
        networkUtilsProvider.get(),
        firmwareDownloadControllerProvider.get(),
        eventBusWrapperProvider.get(),
        readerPreferencesManagerProvider.get(),
        readerFirmwareUpdateTrackingProvider.get(),
        remoteConfigProvider.get());
  }

  /**
   * Static entry point that only wraps the providers; nothing is fetched or built yet.
   */
  public static CardReaderFirmwareUpdateController_Factory create(
      Provider<ReaderQualityIndicatorEventHandler> readerQualityIndicatorEventHandlerProvider,
      Provider<CardReaderHelper> cardReaderHelperProvider,
      Provider<ReaderCoreManager> readerCoreManagerProvider,
      Provider<rpcReaderManager> rpcReaderManagerProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<FirmwareDownloadController> firmwareDownloadControllerProvider,
      Provider<EventBusWrapper> eventBusWrapperProvider,
      Provider<ReaderPreferencesManager> readerPreferencesManagerProvider,
      Provider<ReaderFirmwareUpdateTracking> readerFirmwareUpdateTrackingProvider,
      Provider<RemoteConfig> remoteConfigProvider) {
    return new CardReaderFirmwareUpdateController_Factory(
        readerQualityIndicatorEventHandlerProvider,
        cardReaderHelperProvider,
        readerCoreManagerProvider,
        rpcReaderManagerProvider,
        networkUtilsProvider,
        firmwareDownloadControllerProvider,
        eventBusWrapperProvider,
        readerPreferencesManagerProvider,
        readerFirmwareUpdateTrackingProvider,
        remoteConfigProvider);
  }

  /**
   * Argument order mirrors the controller constructor; get calls this with freshly fetched
   * provider values, and it can also be called directly with plain instances.
   */
  public static CardReaderFirmwareUpdateController newInstance(
          ReaderQualityIndicatorEventHandler readerQualityIndicatorEventHandler, CardReaderHelper cardReaderHelper, ReaderCoreManager readerCoreManager, rpcReaderManager rpcReaderManager, NetworkUtils networkUtils, FirmwareDownloadController firmwareDownloadController, EventBusWrapper eventBusWrapper, ReaderPreferencesManager readerPreferencesManager, ReaderFirmwareUpdateTracking readerFirmwareUpdateTracking, RemoteConfig remoteConfig) {
    return new CardReaderFirmwareUpdateController(readerQualityIndicatorEventHandler, cardReaderHelper, readerCoreManager, rpcReaderManager, networkUtils, firmwareDownloadController, eventBusWrapper, readerPreferencesManager, readerFirmwareUpdateTracking, remoteConfig);
  }
}
