/*
 * Dependency injection factory for BtSmartAirTransport: it holds one Provider per constructor
 * argument and builds a new transport each time get is called. Providers are asked for their
 * values only inside get, not when the factory is built, so each get pulls current dependencies.
 * create wraps the five providers in a factory, while newInstance calls the constructor directly
 * with ready values.
 */
package com.fenvevo.reader.core.pinplus.transport;

import android.content.Context;

import com.fenvevo.analyticskit.RemoteConfig;
import com.fenvevo.reader.core.CardReaderManager;
import com.fenvevo.reader.core.model.ReaderParameters;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BtSmartAirTransport_Factory implements Factory<BtSmartAirTransport> {
    /**
     * Five provider fields, one for each constructor argument, matching the order in which the
     * transport's constructor takes them.
     */
    private final Provider<Context> contextProvider;

    private final Provider<TransportListener> transportListenerProvider;

    private final Provider<ReaderParameters> readerParametersProvider;

    private final Provider<RemoteConfig> remoteConfigProvider;

    private final Provider<CardReaderManager> cardReaderManagerProvider;

    public BtSmartAirTransport_Factory(Provider<Context> contextProvider,
                                       Provider<TransportListener> transportListenerProvider,
                                       Provider<ReaderParameters> readerParametersProvider,
                                       Provider<RemoteConfig> remoteConfigProvider,
                                       Provider<CardReaderManager> cardReaderManagerProvider) {
        this.contextProvider = contextProvider;
        this.transportListenerProvider = transportListenerProvider;
        this.readerParametersProvider = readerParametersProvider;
        this.remoteConfigProvider = remoteConfigProvider;
        this.cardReaderManagerProvider = cardReaderManagerProvider;
    }

    @Override
    public BtSmartAirTransport get() {
        // Every call makes a new BtSmartAirTransport; any sharing of one transport has to be
        // arranged outside this factory.
        return newInstance(contextProvider.get(), transportListenerProvider.get(),
                readerParametersProvider.get(), remoteConfigProvider.get(),
                cardReaderManagerProvider.get());
    }

    /**
     * Static shortcut for the constructor, taking the providers in the same order.
     */
    public static BtSmartAirTransport_Factory create(
            Provider<Context> contextProvider,
            Provider<TransportListener> transportListenerProvider,
            Provider<ReaderParameters> readerParametersProvider,
            Provider<RemoteConfig> remoteConfigProvider,
            Provider<CardReaderManager> cardReaderManagerProvider) {
        return new BtSmartAirTransport_Factory(contextProvider,
                transportListenerProvider,
                readerParametersProvider,
                remoteConfigProvider,
                cardReaderManagerProvider);
    }

    /**
     * Bypasses the providers, for callers that already hold the five dependencies; get delegates
     * here after resolving them.
     */
    public static BtSmartAirTransport
    newInstance(Context context,
                TransportListener transportListener,
                ReaderParameters readerParameters,
                RemoteConfig remoteConfig,
                CardReaderManager cardReaderManager) {
        return new BtSmartAirTransport(context,
                transportListener,
                readerParameters,
                remoteConfig,
                cardReaderManager);
    }
}
