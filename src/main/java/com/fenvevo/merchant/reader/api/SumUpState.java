/*
 * Initializes the SDK from a Context: it builds the dependency graph that SumUpAPI and
 * SumUpPayment read through DaggerHandler, then starts the reader core with a fixed build
 * configuration.
 */
package com.fenvevo.merchant.reader.api;

import android.content.Context;

import com.fenvevo.base.common.config.BuildConfiguration;
import com.fenvevo.merchant.reader.ReaderModuleCoreState;
import com.fenvevo.merchant.reader.di.dagger.DaggerHandler;

public class SumUpState {

    public static void init(Context context) {
        BuildConfiguration buildConfiguration = new BuildConfiguration("com.fenvevo.merchant.reader",
                false, false, "production", true, false);
        DaggerHandler.INSTANCE.createDaggerForSDK(context);
        ReaderModuleCoreState.initSDK(context, null, buildConfiguration);
    }
}
