/*
 * Dagger factory that creates TransactionSuccessScreenFactory from a single provider of the
 * transaction result API.
 */
package com.fenvevo.merchant.reader.helpers;

import com.fenvevo.txresult.api.TxResultApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TransactionSuccessScreenFactory_Factory implements Factory<TransactionSuccessScreenFactory> {
  private final Provider<TxResultApi> txResultApiProvider;

  public TransactionSuccessScreenFactory_Factory(Provider<TxResultApi> txResultApiProvider) {
    this.txResultApiProvider = txResultApiProvider;
  }

  public static TransactionSuccessScreenFactory_Factory create(
      Provider<TxResultApi> txResultApiProvider) {
    return new TransactionSuccessScreenFactory_Factory(txResultApiProvider);
  }

  /**
   * Builds the screen factory directly from a resolved API.
   */
  public static TransactionSuccessScreenFactory newInstance(TxResultApi txResultApi) {
    return new TransactionSuccessScreenFactory(txResultApi);
  }

  @Override
  public TransactionSuccessScreenFactory get() {
    // Resolves the API provider and returns a new screen factory on each call.
    return newInstance(txResultApiProvider.get());
  }
}
