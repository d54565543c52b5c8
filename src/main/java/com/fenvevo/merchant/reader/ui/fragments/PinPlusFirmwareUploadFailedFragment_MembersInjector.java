/*
 * Dagger members injector with a single field: the constructor or create stores the
 * preferences-manager provider. injectMembers takes one value from that provider and writes it
 * into the fragment through injectMReaderPreferencesManager. The static method can also set the
 * field directly, without a provider.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PinPlusFirmwareUploadFailedFragment_MembersInjector implements MembersInjector<PinPlusFirmwareUploadFailedFragment> {
  private final Provider<ReaderPreferencesManager> mReaderPreferencesManagerProvider;

  public PinPlusFirmwareUploadFailedFragment_MembersInjector(
      Provider<ReaderPreferencesManager> mReaderPreferencesManagerProvider) {
    this.mReaderPreferencesManagerProvider = mReaderPreferencesManagerProvider;
  }

  public static MembersInjector<PinPlusFirmwareUploadFailedFragment> create(
      Provider<ReaderPreferencesManager> mReaderPreferencesManagerProvider) {
    return new PinPlusFirmwareUploadFailedFragment_MembersInjector(mReaderPreferencesManagerProvider);
  }

  public static void injectMReaderPreferencesManager(PinPlusFirmwareUploadFailedFragment instance,
      ReaderPreferencesManager mReaderPreferencesManager) {
    instance.mReaderPreferencesManager = mReaderPreferencesManager;
  }

  @Override
  public void injectMembers(PinPlusFirmwareUploadFailedFragment instance) {
    // The provider is asked again on every call, so the instance the fragment receives depends on
    // how that provider was bound.
    injectMReaderPreferencesManager(instance, mReaderPreferencesManagerProvider.get());
  }
}
