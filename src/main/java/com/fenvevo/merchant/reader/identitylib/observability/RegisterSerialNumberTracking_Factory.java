/*
 * Dagger factory that builds RegisterSerialNumberTracking from an Analytics and an
 * IdentityPreferencesManager, each taken from its own Provider. get() serves injection, and the
 * static create and newInstance methods let callers obtain the factory or build the tracking
 * object directly.
 */
package com.fenvevo.merchant.reader.identitylib.observability;

import com.fenvevo.analyticskit.Analytics;
import com.fenvevo.merchant.reader.identitylib.managers.IdentityPreferencesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegisterSerialNumberTracking_Factory implements Factory<RegisterSerialNumberTracking> {
  /**
   * Supplies the Analytics that the constructor receives as its first argument.
   */
  private final Provider<Analytics> analyticsTrackerProvider;

  private final Provider<IdentityPreferencesManager> identityPreferencesManagerProvider;

  public RegisterSerialNumberTracking_Factory(Provider<Analytics> analyticsTrackerProvider,
      Provider<IdentityPreferencesManager> identityPreferencesManagerProvider) {
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.identityPreferencesManagerProvider = identityPreferencesManagerProvider;
  }

  /**
   * Resolves both providers on each call and builds a new tracking object, with Analytics first
   * and the preferences manager second.
   */
  @Override
  public RegisterSerialNumberTracking get() {
    return newInstance(analyticsTrackerProvider.get(), identityPreferencesManagerProvider.get());
  }

  /**
   * Keeps both providers unresolved until get() runs.
   */
  public static RegisterSerialNumberTracking_Factory create(
      Provider<Analytics> analyticsTrackerProvider,
      Provider<IdentityPreferencesManager> identityPreferencesManagerProvider) {
    return new RegisterSerialNumberTracking_Factory(analyticsTrackerProvider, identityPreferencesManagerProvider);
  }

  /**
   * Builds the tracking object from ready values without any provider lookup.
   */
  public static RegisterSerialNumberTracking newInstance(Analytics analyticsTracker,
      IdentityPreferencesManager identityPreferencesManager) {
    return new RegisterSerialNumberTracking(analyticsTracker, identityPreferencesManager);
  }
}
