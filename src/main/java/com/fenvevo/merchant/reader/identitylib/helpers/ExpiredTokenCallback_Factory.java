/*
 * Produces ExpiredTokenCallback objects from a single LoginIntentProvider provider under the
 * Dagger Factory contract.
 */
package com.fenvevo.merchant.reader.identitylib.helpers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExpiredTokenCallback_Factory implements Factory<ExpiredTokenCallback> {
  private final Provider<LoginIntentProvider> loginIntentProvider;

  public ExpiredTokenCallback_Factory(Provider<LoginIntentProvider> loginIntentProvider) {
    this.loginIntentProvider = loginIntentProvider;
  }

  @Override
  public ExpiredTokenCallback get() {
    // Resolves the provider on every call and constructs a new callback each time.
    return newInstance(loginIntentProvider.get());
  }

  public static ExpiredTokenCallback_Factory create(Provider<LoginIntentProvider> loginIntentProvider) {
    return new ExpiredTokenCallback_Factory(loginIntentProvider);
  }

  /**
   * Direct constructor call for callers already holding a LoginIntentProvider.
   */
  public static ExpiredTokenCallback newInstance(LoginIntentProvider loginIntentProvider) {
    return new ExpiredTokenCallback(loginIntentProvider);
  }
}
