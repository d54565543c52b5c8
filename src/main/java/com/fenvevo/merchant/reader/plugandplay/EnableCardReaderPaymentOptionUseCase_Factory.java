/*
 * Dagger factory for EnableCardReaderPaymentOptionUseCase, combining a ReaderConfigurationModel
 * with an rpcReaderManager. create() stores both providers. get() resolves them on every call, and
 * newInstance passes them to the constructor in that order.
 */
package com.fenvevo.merchant.reader.plugandplay;

import com.fenvevo.merchant.reader.models.ReaderConfigurationModel;
import com.fenvevo.merchant.reader.network.rpcReaderManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class EnableCardReaderPaymentOptionUseCase_Factory implements Factory<EnableCardReaderPaymentOptionUseCase> {
  private final Provider<ReaderConfigurationModel> readerConfigurationModelProvider;

  private final Provider<rpcReaderManager> rpcReaderManagerProvider;

  public EnableCardReaderPaymentOptionUseCase_Factory(
      Provider<ReaderConfigurationModel> readerConfigurationModelProvider,
      Provider<rpcReaderManager> rpcReaderManagerProvider) {
    this.readerConfigurationModelProvider = readerConfigurationModelProvider;
    this.rpcReaderManagerProvider = rpcReaderManagerProvider;
  }

  @Override
  public EnableCardReaderPaymentOptionUseCase get() {
    // A fresh pair of provider lookups happens on each get(), so whether the model and the manager
    // are shared is decided by their providers, not here.
    return newInstance(readerConfigurationModelProvider.get(), rpcReaderManagerProvider.get());
  }

  public static EnableCardReaderPaymentOptionUseCase_Factory create(
      Provider<ReaderConfigurationModel> readerConfigurationModelProvider,
      Provider<rpcReaderManager> rpcReaderManagerProvider) {
    return new EnableCardReaderPaymentOptionUseCase_Factory(readerConfigurationModelProvider, rpcReaderManagerProvider);
  }

  // Builds the use case directly from existing instances, bypassing the providers.
  public static EnableCardReaderPaymentOptionUseCase newInstance(
      ReaderConfigurationModel readerConfigurationModel, rpcReaderManager rpcReaderManager) {
    return new EnableCardReaderPaymentOptionUseCase(readerConfigurationModel, rpcReaderManager);
  }
}
