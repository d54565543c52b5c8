/*
 * Supplies PinPlusAdapter objects to the dependency injection graph. It stores one provider for
 * each constructor argument, and get() builds a new adapter from fresh provider values. Each new
 * adapter runs TransportController.prepare in its constructor, so every get() also prepares the
 * transport with the context, parameters and listener it receives.
 */
package com.fenvevo.reader.core.pinplus;

import android.content.Context;

import com.fenvevo.analyticskit.RemoteConfig;
import com.fenvevo.reader.core.CardReaderManager;
import com.fenvevo.reader.core.model.ReaderParameters;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PinPlusAdapter_Factory implements Factory<PinPlusAdapter> {
  private final Provider<Context> contextProvider;

  private final Provider<ReaderParameters> readerParametersProvider;

  private final Provider<TransportController.TransportControllerListener> listenerProvider;

  private final Provider<RemoteConfig> remoteConfigProvider;

  private final Provider<CardReaderManager> cardReaderManagerProvider;

  /**
   * This only stores the providers. Nothing is resolved until get() runs.
   */
  public PinPlusAdapter_Factory(Provider<Context> contextProvider,
      Provider<ReaderParameters> readerParametersProvider,
      Provider<TransportController.TransportControllerListener> listenerProvider,
      Provider<RemoteConfig> remoteConfigProvider,
      Provider<CardReaderManager> cardReaderManagerProvider) {
    this.contextProvider = contextProvider;
    this.readerParametersProvider = readerParametersProvider;
    this.listenerProvider = listenerProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.cardReaderManagerProvider = cardReaderManagerProvider;
  }

  @Override
  public PinPlusAdapter get() {
    // The values are requested in constructor order and passed straight to the constructor through
    // newInstance.
    return newInstance(
        contextProvider.get(),
        readerParametersProvider.get(),
        listenerProvider.get(),
        remoteConfigProvider.get(),
        cardReaderManagerProvider.get());
  }

  /**
   * This is a static entry point that wraps the five providers in a new factory.
   */
  public static PinPlusAdapter_Factory create(
      Provider<Context> contextProvider,
      Provider<ReaderParameters> readerParametersProvider,
      Provider<TransportController.TransportControllerListener> listenerProvider,
      Provider<RemoteConfig> remoteConfigProvider,
      Provider<CardReaderManager> cardReaderManagerProvider) {
    return new PinPlusAdapter_Factory(contextProvider, readerParametersProvider, listenerProvider, remoteConfigProvider, cardReaderManagerProvider);
  }

  /**
   * This calls the adapter constructor positionally, so the argument order here must match it.
   */
  public static PinPlusAdapter newInstance(
      Context context,
      ReaderParameters readerParameters,
      TransportController.TransportControllerListener listener,
      RemoteConfig remoteConfig,
      CardReaderManager cardReaderManager) {
    return new PinPlusAdapter(context, readerParameters, listener, remoteConfig, cardReaderManager);
  }
}
