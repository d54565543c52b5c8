/*
 * Builds TipOnCardReaderHelper instances from a reader-preferences provider and an identity-model
 * provider. get() pulls values from both providers on every call and passes them to the
 * constructor in that order. newInstance does the same with values that are already resolved.
 * create only wraps providers and builds nothing.
 */
package com.fenvevo.merchant.reader;

import com.fenvevo.merchant.reader.identitylib.models.IdentityModel;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TipOnCardReaderHelper_Factory implements Factory<TipOnCardReaderHelper> {
  private final Provider<ReaderPreferencesManager> readerPreferencesManagerProvider;

  private final Provider<IdentityModel> identityModelProvider;

  public TipOnCardReaderHelper_Factory(Provider<ReaderPreferencesManager> readerPreferencesManagerProvider,
      Provider<IdentityModel> identityModelProvider) {
    this.readerPreferencesManagerProvider = readerPreferencesManagerProvider;
    this.identityModelProvider = identityModelProvider;
  }

  @Override
  public TipOnCardReaderHelper get() {
    // Nothing is cached here, so two get() calls return two helpers, although they may share the
    // provided dependencies.
    return new TipOnCardReaderHelper(readerPreferencesManagerProvider.get(), identityModelProvider.get());
  }

  public static TipOnCardReaderHelper_Factory create(Provider<ReaderPreferencesManager> readerPreferencesManagerProvider,
      Provider<IdentityModel> identityModelProvider) {
    return new TipOnCardReaderHelper_Factory(readerPreferencesManagerProvider, identityModelProvider);
  }

  public static TipOnCardReaderHelper newInstance(ReaderPreferencesManager readerPreferencesManager,
      IdentityModel identityModel) {
    return new TipOnCardReaderHelper(readerPreferencesManager, identityModel);
  }
}
