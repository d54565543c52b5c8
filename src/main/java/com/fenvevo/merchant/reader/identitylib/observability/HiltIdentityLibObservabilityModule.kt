/*
 * Supplies the identity code's ObservabilityProvider, tagged "identity". The method is unscoped,
 * so each injection gets a new provider.
 */
package com.fenvevo.merchant.reader.identitylib.observability

import com.fenvevo.observabilitylib.ObservabilityProvider
import dagger.Module
import dagger.Provides

@Module
abstract class HiltIdentityLibObservabilityModule {
    companion object {
        @Provides
        fun provideIdentityObservabilityProvider(): ObservabilityProvider = ObservabilityProvider("identity")
    }
}
