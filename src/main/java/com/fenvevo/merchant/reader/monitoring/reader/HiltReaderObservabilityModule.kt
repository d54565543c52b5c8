/*
 * Supplies the reader monitoring's ObservabilityProvider, tagged "reader". It is unscoped, so each
 * injection gets a new instance.
 */
package com.fenvevo.merchant.reader.monitoring.reader

import com.fenvevo.observabilitylib.ObservabilityProvider
import dagger.Module
import dagger.Provides

@Module
abstract class HiltReaderObservabilityModule {
    companion object {
        @Provides
        fun provideReaderObservability(): ObservabilityProvider = ObservabilityProvider("reader")
    }
}
