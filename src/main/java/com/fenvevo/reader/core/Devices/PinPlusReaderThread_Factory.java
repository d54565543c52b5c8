/*
 * Builds PinPlusReaderThread objects for Dagger from three providers: device, adapter and
 * listener. get takes one value from each provider on every call and hands them to newInstance,
 * which passes them to the thread constructor in that order. create is the static way to wrap the
 * providers.
 */
package com.fenvevo.reader.core.Devices;

import com.fenvevo.reader.core.pinplus.PinPlusAdapter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PinPlusReaderThread_Factory implements Factory<PinPlusReaderThread> {
    private final Provider<PinPlusReaderDevice> deviceProvider;

    private final Provider<PinPlusAdapter> adapterProvider;

    private final Provider<CardReaderListener> listenerProvider;

    public PinPlusReaderThread_Factory(Provider<PinPlusReaderDevice> deviceProvider,
            Provider<PinPlusAdapter> adapterProvider,
            Provider<CardReaderListener> listenerProvider) {
        this.deviceProvider = deviceProvider;
        this.adapterProvider = adapterProvider;
        this.listenerProvider = listenerProvider;
    }

    @Override
    public PinPlusReaderThread get() {
        // Each call makes a new thread object, so two get calls give two separate command queues
        // and latches.
        return newInstance(deviceProvider.get(), adapterProvider.get(), listenerProvider.get());
    }

    public static PinPlusReaderThread_Factory create(Provider<PinPlusReaderDevice> deviceProvider,
            Provider<PinPlusAdapter> adapterProvider,
            Provider<CardReaderListener> listenerProvider) {
        return new PinPlusReaderThread_Factory(deviceProvider, adapterProvider, listenerProvider);
    }

    public static PinPlusReaderThread newInstance(PinPlusReaderDevice pinPlusDevice,
            PinPlusAdapter pinPlusAdapter, CardReaderListener listener) {
        return new PinPlusReaderThread(pinPlusDevice, pinPlusAdapter, listener);
    }
}
