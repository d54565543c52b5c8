/*
 * Builds ReaderPreferencesManager instances for the Dagger injection graph from two providers, one
 * for SharedPreferences and one for Context. get() takes a value from each provider and passes
 * them to newInstance, while the static create and newInstance methods let callers build the
 * factory or the manager directly.
 */
package com.fenvevo.merchant.reader.managers;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReaderPreferencesManager_Factory implements Factory<ReaderPreferencesManager> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<Context> contextProvider;

  public ReaderPreferencesManager_Factory(Provider<SharedPreferences> preferencesProvider,
      Provider<Context> contextProvider) {
    this.preferencesProvider = preferencesProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ReaderPreferencesManager get() {
    // Each call asks both providers again and constructs a new manager; this factory does not
    // cache the result.
    return newInstance(preferencesProvider.get(), contextProvider.get());
  }

  public static ReaderPreferencesManager_Factory create(
      Provider<SharedPreferences> preferencesProvider, Provider<Context> contextProvider) {
    return new ReaderPreferencesManager_Factory(preferencesProvider, contextProvider);
  }

  public static ReaderPreferencesManager newInstance(SharedPreferences preferences, Context context) {
    return new ReaderPreferencesManager(preferences, context);
  }
}
