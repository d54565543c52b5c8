/*
 * Builds PinPlusReaderDevice objects for Dagger injection. The constructor stores four providers,
 * one for each device constructor argument. Each get call asks every provider for a value and
 * passes the results to newInstance, in the order manager, device id, reader parameters, remote
 * config. newInstance calls the device constructor directly. The static create builds the factory
 * from providers, and newInstance can also be called directly with ready-made values.
 */
package com.fenvevo.reader.core.Devices;

import com.fenvevo.analyticskit.RemoteConfig;
import com.fenvevo.reader.core.CardReaderManager;
import com.fenvevo.reader.core.model.ReaderParameters;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PinPlusReaderDevice_Factory implements Factory<PinPlusReaderDevice> {
    private final Provider<CardReaderManager> managerProvider;

    private final Provider<CardReaderDevice.DeviceId> deviceIdProvider;

    private final Provider<ReaderParameters> readerParametersProvider;

    private final Provider<RemoteConfig> remoteConfigProvider;

    public PinPlusReaderDevice_Factory(Provider<CardReaderManager> managerProvider,
            Provider<CardReaderDevice.DeviceId> deviceIdProvider,
            Provider<ReaderParameters> readerParametersProvider,
            Provider<RemoteConfig> remoteConfigProvider) {
        this.managerProvider = managerProvider;
        this.deviceIdProvider = deviceIdProvider;
        this.readerParametersProvider = readerParametersProvider;
        this.remoteConfigProvider = remoteConfigProvider;
    }

    @Override
    public PinPlusReaderDevice get() {
        // Whether each argument is a new or a shared object depends on the scope of its provider,
        // not on this factory; the device itself is always a new object.
        return newInstance(managerProvider.get(), deviceIdProvider.get(), readerParametersProvider.get(), remoteConfigProvider.get());
    }

    public static PinPlusReaderDevice_Factory create(Provider<CardReaderManager> managerProvider,
            Provider<CardReaderDevice.DeviceId> deviceIdProvider,
            Provider<ReaderParameters> readerParametersProvider,
            Provider<RemoteConfig> remoteConfigProvider) {
        return new PinPlusReaderDevice_Factory(managerProvider, deviceIdProvider, readerParametersProvider, remoteConfigProvider);
    }

    public static PinPlusReaderDevice newInstance(CardReaderManager manager, CardReaderDevice.DeviceId deviceId,
            ReaderParameters readerParameters, RemoteConfig remoteConfig) {
        return new PinPlusReaderDevice(manager, deviceId, readerParameters, remoteConfig);
    }
}
