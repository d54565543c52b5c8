/*
 * Builds AccessTokenHelper instances from five injected providers under the Dagger Factory
 * contract. create stores the providers in a new factory, get pulls one value from each provider
 * and passes them to newInstance, and newInstance calls the constructor directly. The argument
 * order used here must therefore match the constructor's parameter order, or dependencies of the
 * same type could be swapped.
 */
package com.fenvevo.merchant.reader.identitylib.helpers;

import com.fenvevo.analyticskit.RemoteConfig;
import com.fenvevo.merchant.reader.identitylib.authlogin.IdentityAuthLoginToggle;
import com.fenvevo.merchant.reader.identitylib.managers.IdentityPreferencesManager;
import com.fenvevo.merchant.reader.identitylib.observability.IdentityObservabilityLogger;
import com.fenvevo.merchant.reader.network.rpcReaderManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccessTokenHelper_Factory implements Factory<AccessTokenHelper> {
  /**
   * Each provider is kept unresolved until get runs, so no dependency is created when the factory
   * itself is built.
   */
  private final Provider<RemoteConfig> remoteConfigurationProvider;

  private final Provider<IdentityPreferencesManager> identityPreferencesManagerProvider;

  private final Provider<IdentityObservabilityLogger> identityObservabilityLoggerProvider;

  private final Provider<IdentityAuthLoginToggle> identityAuthLoginToggleProvider;

  private final Provider<rpcReaderManager> rpcReaderManagerProvider;

  public AccessTokenHelper_Factory(
      Provider<RemoteConfig> remoteConfigurationProvider,
      Provider<IdentityPreferencesManager> identityPreferencesManagerProvider,
      Provider<IdentityObservabilityLogger> identityObservabilityLoggerProvider,
      Provider<IdentityAuthLoginToggle> identityAuthLoginToggleProvider,
      Provider<rpcReaderManager> rpcReaderManagerProvider) {
    this.remoteConfigurationProvider = remoteConfigurationProvider;
    this.identityPreferencesManagerProvider = identityPreferencesManagerProvider;
    this.identityObservabilityLoggerProvider = identityObservabilityLoggerProvider;
    this.identityAuthLoginToggleProvider = identityAuthLoginToggleProvider;
    this.rpcReaderManagerProvider = rpcReaderManagerProvider;
  }

  @Override
  public AccessTokenHelper get() {
    // Every call resolves all five providers again and builds a new helper; whether the
    // dependencies themselves are shared depends on how their providers are bound.
    return newInstance(remoteConfigurationProvider.get(), identityPreferencesManagerProvider.get(), identityObservabilityLoggerProvider.get(), identityAuthLoginToggleProvider.get(), rpcReaderManagerProvider.get());
  }

  /**
   * Static entry point that only wraps the given providers; no provider is called here.
   */
  public static AccessTokenHelper_Factory create(
      Provider<RemoteConfig> remoteConfigurationProvider,
      Provider<IdentityPreferencesManager> identityPreferencesManagerProvider,
      Provider<IdentityObservabilityLogger> identityObservabilityLoggerProvider,
      Provider<IdentityAuthLoginToggle> identityAuthLoginToggleProvider,
      Provider<rpcReaderManager> rpcReaderManagerProvider) {
    return new AccessTokenHelper_Factory(remoteConfigurationProvider, identityPreferencesManagerProvider, identityObservabilityLoggerProvider, identityAuthLoginToggleProvider, rpcReaderManagerProvider);
  }

  /**
   * Skips the providers entirely, for callers that already hold every dependency.
   */
  public static AccessTokenHelper newInstance(RemoteConfig remoteConfiguration,
      IdentityPreferencesManager identityPreferencesManager,
      IdentityObservabilityLogger identityObservabilityLogger,
      IdentityAuthLoginToggle identityAuthLoginToggle, rpcReaderManager rpcReaderManager) {
    return new AccessTokenHelper(remoteConfiguration, identityPreferencesManager, identityObservabilityLogger, identityAuthLoginToggle, rpcReaderManager);
  }
}
