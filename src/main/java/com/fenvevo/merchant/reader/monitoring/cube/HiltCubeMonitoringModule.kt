/*
 * Provides the ObservabilityProvider for monitoring backend calls, tagged "cube", and a Gson
 * derived from the injected one.
 */
package com.fenvevo.merchant.reader.monitoring.cube

import com.fenvevo.merchant.reader.network.parser.LowercaseEnumTypeAdapterFactory
import com.fenvevo.merchant.reader.network.parser.SumUpFieldNamingStrategy
import com.fenvevo.observabilitylib.ObservabilityProvider
import com.google.gson.Gson
import dagger.Module
import dagger.Provides

@Module
abstract class HiltCubeMonitoringModule {
    companion object {
        @Provides
        fun provideCubeObservability(): ObservabilityProvider = ObservabilityProvider("cube")

        /**
         * The given Gson, taught the field names and enum spellings of the Java models.
         */
        @Provides
        fun provideLegacyJavaCompatGson(gson: Gson): Gson = gson.newBuilder()
            .setFieldNamingStrategy(SumUpFieldNamingStrategy())
            .registerTypeAdapterFactory(LowercaseEnumTypeAdapterFactory())
            .create()
    }
}
