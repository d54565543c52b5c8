/*
 * Dependency injection factory that builds BtSmartPinPlusTransport from five providers, one per
 * constructor argument. get resolves each provider at call time and passes the values to
 * newInstance, so every get yields a new transport. create is a static way to build the factory,
 * and newInstance constructs a transport from values the caller already has.
 */
package com.fenvevo.reader.core.pinplus.transport;

import android.content.Context;

import com.fenvevo.analyticskit.RemoteConfig;
import com.fenvevo.reader.core.CardReaderManager;
import com.fenvevo.reader.core.model.ReaderParameters;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BtSmartPinPlusTransport_Factory implements Factory<BtSmartPinPlusTransport> {
    /**
     * Stored untouched; no provider is queried until get runs, so the factory can be built before
     * its dependencies are ready.
     */
    private final Provider<Context> contextProvider;

    private final Provider<TransportListener> transportListenerProvider;

    private final Provider<ReaderParameters> readerParametersProvider;

    private final Provider<RemoteConfig> remoteConfigProvider;

    private final Provider<CardReaderManager> cardReaderManagerProvider;

    public BtSmartPinPlusTransport_Factory(Provider<Context> contextProvider,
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
    public BtSmartPinPlusTransport get() {
        // Providers are read in constructor argument order: context, listener, parameters, remote
        // config, then card reader manager.
        return newInstance(contextProvider.get(), transportListenerProvider.get(),
                readerParametersProvider.get(), remoteConfigProvider.get(),
                cardReaderManagerProvider.get());
    }

    /**
     * Static entry point equivalent to the constructor, taking the providers in the same order.
     */
    public static BtSmartPinPlusTransport_Factory create(
            Provider<Context> contextProvider,
            Provider<TransportListener> transportListenerProvider,
            Provider<ReaderParameters> readerParametersProvider,
            Provider<RemoteConfig> remoteConfigProvider,
            Provider<CardReaderManager> cardReaderManagerProvider) {
        return new BtSmartPinPlusTransport_Factory(contextProvider,
                transportListenerProvider,
                readerParametersProvider,
                remoteConfigProvider,
                cardReaderManagerProvider);
    }

    /**
     * The new transport's constructor reads the reader parameters and may switch on the new EOM
     * flag at once.
     */
    public static BtSmartPinPlusTransport
    newInstance(
            Context context, TransportListener transportListener, ReaderParameters readerParameters,
            RemoteConfig remoteConfig, CardReaderManager cardReaderManager) {
        return new BtSmartPinPlusTransport(
                context,
                transportListener,
                readerParameters,
                remoteConfig,
                cardReaderManager);
    }
}
