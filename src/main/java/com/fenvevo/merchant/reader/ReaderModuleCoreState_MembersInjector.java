/*
 * Fills the four public injectable fields of ReaderModuleCoreState from providers. create only
 * wraps the providers. injectMembers calls get() on each provider once per call, so each field
 * receives whatever instance that provider supplies. The static inject methods each set one field
 * directly from a value that is already resolved, without using a provider.
 */
package com.fenvevo.merchant.reader;

import com.fenvevo.base.common.config.ConfigProvider;
import com.fenvevo.base.common.environment.EnvironmentHandler;
import com.fenvevo.merchant.reader.cardreader.ReaderCoreManager;
import com.fenvevo.merchant.reader.util.LogoutReaderUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReaderModuleCoreState_MembersInjector implements MembersInjector<ReaderModuleCoreState> {
  private final Provider<ConfigProvider> mConfigProvider;

  private final Provider<ReaderCoreManager> mReaderCoreManagerProvider;

  private final Provider<LogoutReaderUtils> mLogoutReaderUtilsProvider;

  private final Provider<EnvironmentHandler> mEnvironmentHandlerProvider;

  public ReaderModuleCoreState_MembersInjector(Provider<ConfigProvider> mConfigProvider,
      Provider<ReaderCoreManager> mReaderCoreManagerProvider,
      Provider<LogoutReaderUtils> mLogoutReaderUtilsProvider,
      Provider<EnvironmentHandler> mEnvironmentHandlerProvider) {
    this.mConfigProvider = mConfigProvider;
    this.mReaderCoreManagerProvider = mReaderCoreManagerProvider;
    this.mLogoutReaderUtilsProvider = mLogoutReaderUtilsProvider;
    this.mEnvironmentHandlerProvider = mEnvironmentHandlerProvider;
  }

  public static MembersInjector<ReaderModuleCoreState> create(
      Provider<ConfigProvider> mConfigProvider,
      Provider<ReaderCoreManager> mReaderCoreManagerProvider,
      Provider<LogoutReaderUtils> mLogoutReaderUtilsProvider,
      Provider<EnvironmentHandler> mEnvironmentHandlerProvider) {
    return new ReaderModuleCoreState_MembersInjector(mConfigProvider, mReaderCoreManagerProvider, mLogoutReaderUtilsProvider, mEnvironmentHandlerProvider);
  }

  @Override
  public void injectMembers(ReaderModuleCoreState instance) {
    // Each get() runs during injection, in field order. If one provider throws, the earlier fields
    // stay set and the later ones are left untouched.
    instance.mConfigProvider = mConfigProvider.get();
    instance.mReaderCoreManager = mReaderCoreManagerProvider.get();
    instance.mLogoutReaderUtilsProvider = mLogoutReaderUtilsProvider.get();
    instance.mEnvironmentHandler = mEnvironmentHandlerProvider.get();
  }

  /**
   * Sets this single field from a resolved value and leaves the other three fields alone.
   */
  public static void injectMConfigProvider(ReaderModuleCoreState instance, ConfigProvider mConfigProvider) {
    instance.mConfigProvider = mConfigProvider;
  }

  public static void injectMReaderCoreManager(ReaderModuleCoreState instance, ReaderCoreManager mReaderCoreManager) {
    instance.mReaderCoreManager = mReaderCoreManager;
  }

  public static void injectMLogoutReaderUtilsProvider(ReaderModuleCoreState instance, LogoutReaderUtils mLogoutReaderUtilsProvider) {
    instance.mLogoutReaderUtilsProvider = mLogoutReaderUtilsProvider;
  }

  public static void injectMEnvironmentHandler(ReaderModuleCoreState instance, EnvironmentHandler mEnvironmentHandler) {
    instance.mEnvironmentHandler = mEnvironmentHandler;
  }
}
