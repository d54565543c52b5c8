/*
 * Dagger factory for TransactionStatusScreenMigrationHelper. It combines the transaction result
 * API, the status-screen feature flag and the success-screen factory. The constructor and create
 * keep the three providers, and get resolves them and delegates to newInstance. The flag and
 * success-screen factory providers can be served by the TransactionStatusScreenFeatureFlag_Factory
 * and TransactionSuccessScreenFactory_Factory classes.
 */
package com.fenvevo.merchant.reader.helpers;

import com.fenvevo.txresult.api.TxResultApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds one provider per constructor argument of the helper.
 */
public final class TransactionStatusScreenMigrationHelper_Factory implements Factory<TransactionStatusScreenMigrationHelper> {
  private final Provider<TxResultApi> txResultApiProvider;

  private final Provider<TransactionStatusScreenFeatureFlag> transactionStatusScreenFeatureFlagProvider;

  private final Provider<TransactionSuccessScreenFactory> transactionSuccessScreenFactoryProvider;

  /**
   * Only stores the providers; no dependency is created here.
   */
  public TransactionStatusScreenMigrationHelper_Factory(Provider<TxResultApi> txResultApiProvider,
      Provider<TransactionStatusScreenFeatureFlag> transactionStatusScreenFeatureFlagProvider,
      Provider<TransactionSuccessScreenFactory> transactionSuccessScreenFactoryProvider) {
    this.txResultApiProvider = txResultApiProvider;
    this.transactionStatusScreenFeatureFlagProvider = transactionStatusScreenFeatureFlagProvider;
    this.transactionSuccessScreenFactoryProvider = transactionSuccessScreenFactoryProvider;
  }

  public static TransactionStatusScreenMigrationHelper_Factory create(
      Provider<TxResultApi> txResultApiProvider,
      Provider<TransactionStatusScreenFeatureFlag> transactionStatusScreenFeatureFlagProvider,
      Provider<TransactionSuccessScreenFactory> transactionSuccessScreenFactoryProvider) {
    return new TransactionStatusScreenMigrationHelper_Factory(txResultApiProvider, transactionStatusScreenFeatureFlagProvider, transactionSuccessScreenFactoryProvider);
  }

  /**
   * Constructs the helper from already resolved dependencies in constructor order.
   */
  public static TransactionStatusScreenMigrationHelper newInstance(TxResultApi txResultApi,
      TransactionStatusScreenFeatureFlag transactionStatusScreenFeatureFlag,
      TransactionSuccessScreenFactory transactionSuccessScreenFactory) {
    return new TransactionStatusScreenMigrationHelper(txResultApi, transactionStatusScreenFeatureFlag, transactionSuccessScreenFactory);
  }

  @Override
  public TransactionStatusScreenMigrationHelper get() {
    // Resolves the providers and returns a new helper on every call.
    return newInstance(txResultApiProvider.get(), transactionStatusScreenFeatureFlagProvider.get(), transactionSuccessScreenFactoryProvider.get());
  }
}
