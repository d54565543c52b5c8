/*
 * Dagger factory for ReaderFirmwareUpdateTracking that holds three providers, for the tracker, the
 * card reader helper and the reader preferences manager. get pulls one value from each provider
 * and builds a new instance through newInstance on every call, keeping nothing between calls.
 * create is a static way to build the factory itself.
 */
package com.fenvevo.merchant.reader.tracking;

import com.fenvevo.analyticskit.Analytics;
import com.fenvevo.merchant.reader.helpers.CardReaderHelper;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReaderFirmwareUpdateTracking_Factory implements Factory<ReaderFirmwareUpdateTracking> {
  private final Provider<Analytics> trackerProvider;

  private final Provider<CardReaderHelper> cardReaderHelperProvider;

  private final Provider<ReaderPreferencesManager> readerPreferencesManagerProvider;

  /**
   * Only stores the providers; none of them is called until get.
   */
  public ReaderFirmwareUpdateTracking_Factory(Provider<Analytics> trackerProvider,
      Provider<CardReaderHelper> cardReaderHelperProvider,
      Provider<ReaderPreferencesManager> readerPreferencesManagerProvider) {
    this.trackerProvider = trackerProvider;
    this.cardReaderHelperProvider = cardReaderHelperProvider;
    this.readerPreferencesManagerProvider = readerPreferencesManagerProvider;
  }

  public static ReaderFirmwareUpdateTracking_Factory create(Provider<Analytics> trackerProvider,
      Provider<CardReaderHelper> cardReaderHelperProvider,
      Provider<ReaderPreferencesManager> readerPreferencesManagerProvider) {
    return new ReaderFirmwareUpdateTracking_Factory(trackerProvider, cardReaderHelperProvider, readerPreferencesManagerProvider);
  }

  /**
   * Constructs directly, with the arguments in the tracker, helper, preferences order the
   * constructor expects.
   */
  public static ReaderFirmwareUpdateTracking newInstance(Analytics tracker,
      CardReaderHelper cardReaderHelper, ReaderPreferencesManager readerPreferencesManager) {
    return new ReaderFirmwareUpdateTracking(tracker, cardReaderHelper, readerPreferencesManager);
  }

  @Override
  public ReaderFirmwareUpdateTracking get() {
    return newInstance(trackerProvider.get(), cardReaderHelperProvider.get(), readerPreferencesManagerProvider.get());
  }
}
