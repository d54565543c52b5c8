/*
 * Supplies BtTroubleshootingPresenter instances to the dependency-injection graph. It holds one
 * Provider per constructor argument; on each get it pulls a value from every provider and passes
 * them to the constructor. create wraps a set of providers in a factory, while newInstance builds
 * a presenter straight from ready values without any provider. The argument order in get, create
 * and newInstance follows the constructor's seven parameters.
 */
package com.fenvevo.merchant.reader.troubleshooting;

import com.fenvevo.analyticskit.Analytics;
import com.fenvevo.base.common.eventbus.EventBusWrapper;
import com.fenvevo.merchant.reader.helpers.CardReaderHelper;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.models.ReaderConfigurationModel;
import com.fenvevo.merchant.reader.monitoring.reader.ReaderObservabilityAdapterApi;
import com.fenvevo.merchant.reader.troubleshooting.model.BtTroubleshootingModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BtTroubleshootingPresenter_Factory implements Factory<BtTroubleshootingPresenter> {
  /**
   * Each provider is read on every get, so whether presenters share a dependency depends on the
   * scope behind that provider, not on this factory.
   */
  private final Provider<ReaderConfigurationModel> readerConfigurationModelProvider;

  private final Provider<ReaderPreferencesManager> readerPreferencesManagerProvider;

  private final Provider<CardReaderHelper> cardReaderHelperProvider;

  private final Provider<Analytics> analyticsTrackerProvider;

  private final Provider<ReaderObservabilityAdapterApi> observabilityAdapterProvider;

  private final Provider<BtTroubleshootingModel> btTroubleshootingModelProvider;

  private final Provider<EventBusWrapper> eventBusWrapperProvider;

  public BtTroubleshootingPresenter_Factory(
      Provider<ReaderConfigurationModel> readerConfigurationModelProvider,
      Provider<ReaderPreferencesManager> readerPreferencesManagerProvider,
      Provider<CardReaderHelper> cardReaderHelperProvider,
      Provider<Analytics> analyticsTrackerProvider,
      Provider<ReaderObservabilityAdapterApi> observabilityAdapterProvider,
      Provider<BtTroubleshootingModel> btTroubleshootingModelProvider,
      Provider<EventBusWrapper> eventBusWrapperProvider) {
    this.readerConfigurationModelProvider = readerConfigurationModelProvider;
    this.readerPreferencesManagerProvider = readerPreferencesManagerProvider;
    this.cardReaderHelperProvider = cardReaderHelperProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.observabilityAdapterProvider = observabilityAdapterProvider;
    this.btTroubleshootingModelProvider = btTroubleshootingModelProvider;
    this.eventBusWrapperProvider = eventBusWrapperProvider;
  }

  /**
   * Builds a new presenter on every call; nothing is cached here.
   */
  @Override
  public BtTroubleshootingPresenter get() {
    return newInstance(readerConfigurationModelProvider.get(), readerPreferencesManagerProvider.get(), cardReaderHelperProvider.get(), analyticsTrackerProvider.get(), observabilityAdapterProvider.get(), btTroubleshootingModelProvider.get(), eventBusWrapperProvider.get());
  }

  /**
   * Only stores the providers; no provider is queried until get is called.
   */
  public static BtTroubleshootingPresenter_Factory create(
      Provider<ReaderConfigurationModel> readerConfigurationModelProvider,
      Provider<ReaderPreferencesManager> readerPreferencesManagerProvider,
      Provider<CardReaderHelper> cardReaderHelperProvider,
      Provider<Analytics> analyticsTrackerProvider,
      Provider<ReaderObservabilityAdapterApi> observabilityAdapterProvider,
      Provider<BtTroubleshootingModel> btTroubleshootingModelProvider,
      Provider<EventBusWrapper> eventBusWrapperProvider) {
    return new BtTroubleshootingPresenter_Factory(readerConfigurationModelProvider, readerPreferencesManagerProvider, cardReaderHelperProvider, analyticsTrackerProvider, observabilityAdapterProvider, btTroubleshootingModelProvider, eventBusWrapperProvider);
  }

  /**
   * Builds the presenter from dependencies the caller already holds, bypassing providers; get
   * delegates here.
   */
  public static BtTroubleshootingPresenter newInstance(
      ReaderConfigurationModel readerConfigurationModel,
      ReaderPreferencesManager readerPreferencesManager, CardReaderHelper cardReaderHelper,
      Analytics analyticsTracker, ReaderObservabilityAdapterApi observabilityAdapter,
      BtTroubleshootingModel btTroubleshootingModel, EventBusWrapper eventBusWrapper) {
    return new BtTroubleshootingPresenter(readerConfigurationModel, readerPreferencesManager, cardReaderHelper, analyticsTracker, observabilityAdapter, btTroubleshootingModel, eventBusWrapper);
  }
}
