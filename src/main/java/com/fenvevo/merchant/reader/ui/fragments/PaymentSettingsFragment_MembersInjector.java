/*
 * Fills the six injected fields of PaymentSettingsFragment from Dagger Providers. The constructor,
 * or create, stores one Provider per dependency. injectMembers then calls get() on each one and
 * writes the result straight into the fragment's public field through the static inject helpers.
 * Each Provider is asked once per injectMembers call, so whether a fragment gets a shared instance
 * or a new one depends on that provider's binding. The static helpers can also set a single field
 * on their own.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import com.fenvevo.base.common.config.ConfigProvider;
import com.fenvevo.merchant.reader.cardreader.ReaderCoreManager;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.models.ReaderConfigurationModel;
import com.fenvevo.merchant.reader.network.rpcReaderManager;
import com.fenvevo.merchant.reader.usecase.GetCardReaderSetupActivityIntentUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaymentSettingsFragment_MembersInjector implements MembersInjector<PaymentSettingsFragment> {
  /**
   * Providers are stored rather than values, so no dependency is resolved until injectMembers
   * runs.
   */
  private final Provider<ReaderConfigurationModel> mReaderConfigurationModelProvider;

  private final Provider<ReaderPreferencesManager> mReaderPreferencesManagerProvider;

  private final Provider<GetCardReaderSetupActivityIntentUseCase> mGetCardReaderSetupActivityIntentUseCaseProvider;

  private final Provider<ReaderCoreManager> mReaderCoreManagerProvider;

  /**
   * Unlike the others, this field has no Provider suffix in its name, but it still holds a
   * Provider<ConfigProvider>.
   */
  private final Provider<ConfigProvider> mConfigProvider;

  private final Provider<rpcReaderManager> mRpcReaderManagerProvider;

  /**
   * create passes its arguments through in this same order: model, preferences, use case, core
   * manager, config, RPC manager.
   */
  public PaymentSettingsFragment_MembersInjector(
      Provider<ReaderConfigurationModel> mReaderConfigurationModelProvider,
      Provider<ReaderPreferencesManager> mReaderPreferencesManagerProvider,
      Provider<GetCardReaderSetupActivityIntentUseCase> mGetCardReaderSetupActivityIntentUseCaseProvider,
      Provider<ReaderCoreManager> mReaderCoreManagerProvider,
      Provider<ConfigProvider> mConfigProvider,
      Provider<rpcReaderManager> mRpcReaderManagerProvider) {
    this.mReaderConfigurationModelProvider = mReaderConfigurationModelProvider;
    this.mReaderPreferencesManagerProvider = mReaderPreferencesManagerProvider;
    this.mGetCardReaderSetupActivityIntentUseCaseProvider = mGetCardReaderSetupActivityIntentUseCaseProvider;
    this.mReaderCoreManagerProvider = mReaderCoreManagerProvider;
    this.mConfigProvider = mConfigProvider;
    this.mRpcReaderManagerProvider = mRpcReaderManagerProvider;
  }

  /**
   * Static factory that only calls the constructor with the same providers.
   */
  public static MembersInjector<PaymentSettingsFragment> create(
      Provider<ReaderConfigurationModel> mReaderConfigurationModelProvider,
      Provider<ReaderPreferencesManager> mReaderPreferencesManagerProvider,
      Provider<GetCardReaderSetupActivityIntentUseCase> mGetCardReaderSetupActivityIntentUseCaseProvider,
      Provider<ReaderCoreManager> mReaderCoreManagerProvider,
      Provider<ConfigProvider> mConfigProvider,
      Provider<rpcReaderManager> mRpcReaderManagerProvider) {
    return new PaymentSettingsFragment_MembersInjector(mReaderConfigurationModelProvider, mReaderPreferencesManagerProvider, mGetCardReaderSetupActivityIntentUseCaseProvider, mReaderCoreManagerProvider, mConfigProvider, mRpcReaderManagerProvider);
  }

  @Override
  public void injectMembers(PaymentSettingsFragment instance) {
    // None of the assignments depends on another. Each get() is called here, at injection time,
    // not when the injector is built.
    injectMReaderConfigurationModel(instance, mReaderConfigurationModelProvider.get());
    injectMReaderPreferencesManager(instance, mReaderPreferencesManagerProvider.get());
    injectMGetCardReaderSetupActivityIntentUseCase(instance, mGetCardReaderSetupActivityIntentUseCaseProvider.get());
    injectMReaderCoreManager(instance, mReaderCoreManagerProvider.get());
    injectMConfigProvider(instance, mConfigProvider.get());
    injectMRpcReaderManager(instance, mRpcReaderManagerProvider.get());
  }

  /**
   * Each helper assigns the field directly, so a null returned by a provider leaves that fragment
   * field null.
   */
  public static void injectMReaderConfigurationModel(PaymentSettingsFragment instance,
      ReaderConfigurationModel mReaderConfigurationModel) {
    instance.mReaderConfigurationModel = mReaderConfigurationModel;
  }

  public static void injectMReaderPreferencesManager(PaymentSettingsFragment instance,
      ReaderPreferencesManager mReaderPreferencesManager) {
    instance.mReaderPreferencesManager = mReaderPreferencesManager;
  }

  public static void injectMGetCardReaderSetupActivityIntentUseCase(PaymentSettingsFragment instance,
      GetCardReaderSetupActivityIntentUseCase mGetCardReaderSetupActivityIntentUseCase) {
    instance.mGetCardReaderSetupActivityIntentUseCase = mGetCardReaderSetupActivityIntentUseCase;
  }

  public static void injectMReaderCoreManager(PaymentSettingsFragment instance,
      ReaderCoreManager mReaderCoreManager) {
    instance.mReaderCoreManager = mReaderCoreManager;
  }

  public static void injectMConfigProvider(PaymentSettingsFragment instance, ConfigProvider mConfigProvider) {
    instance.mConfigProvider = mConfigProvider;
  }

  public static void injectMRpcReaderManager(PaymentSettingsFragment instance, rpcReaderManager mRpcReaderManager) {
    instance.mRpcReaderManager = mRpcReaderManager;
  }
}
