/*
 * Dagger factory for the ObservabilityProvider that HiltIdentityLibObservabilityModule.Companion
 * provides. Callers share one factory instance through create(), and each get() asks the module
 * again.
 */
package com.fenvevo.merchant.reader.identitylib.observability;

import com.fenvevo.observabilitylib.ObservabilityProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HiltIdentityLibObservabilityModule_Companion_ProvideIdentityObservabilityProviderFactory implements Factory<ObservabilityProvider> {
  @Override
  public ObservabilityProvider get() {
    return provideIdentityObservabilityProvider();
  }

  /**
   * Returns the shared instance, since the factory holds no state.
   */
  public static HiltIdentityLibObservabilityModule_Companion_ProvideIdentityObservabilityProviderFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Throws instead of returning null when the module method gives back null.
   */
  public static ObservabilityProvider provideIdentityObservabilityProvider() {
    return Preconditions.checkNotNullFromProvides(HiltIdentityLibObservabilityModule.Companion.provideIdentityObservabilityProvider());
  }

  /**
   * The holder class is initialised only on first use, so the single instance is built lazily and
   * without explicit locking.
   */
  public static final class InstanceHolder {
    private static final HiltIdentityLibObservabilityModule_Companion_ProvideIdentityObservabilityProviderFactory INSTANCE = new HiltIdentityLibObservabilityModule_Companion_ProvideIdentityObservabilityProviderFactory();

    private InstanceHolder() {
    }
  }
}
