/*
 * Builds MigrationTrialHelper objects, resolving the repository from its provider inside get(), so
 * every call yields a new helper.
 */
package com.fenvevo.migration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MigrationTrialHelper_Factory implements Factory<MigrationTrialHelper> {
  private final Provider<MigrationTrialRepository> repositoryProvider;

  public MigrationTrialHelper_Factory(Provider<MigrationTrialRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MigrationTrialHelper get() {
    return newInstance(repositoryProvider.get());
  }

  public static MigrationTrialHelper_Factory create(
      Provider<MigrationTrialRepository> repositoryProvider) {
    return new MigrationTrialHelper_Factory(repositoryProvider);
  }

  /**
   * Lets callers that already hold a repository build a helper without any provider.
   */
  public static MigrationTrialHelper newInstance(MigrationTrialRepository repository) {
    return new MigrationTrialHelper(repository);
  }
}
