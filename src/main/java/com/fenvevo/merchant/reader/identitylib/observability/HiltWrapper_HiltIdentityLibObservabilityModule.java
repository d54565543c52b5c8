/*
 * Dagger module with no bindings of its own that pulls in HiltIdentityLibObservabilityModule
 * through includes.
 */
package com.fenvevo.merchant.reader.identitylib.observability;

import dagger.Module;

@Module(
  includes = HiltIdentityLibObservabilityModule.class
)
public final class HiltWrapper_HiltIdentityLibObservabilityModule {
}
