/*
 * Dagger factory for JsonRpcHttpReaderClient. It holds one Provider per constructor dependency,
 * and on each get() it asks every provider for a value and passes them, in constructor order, to
 * newInstance. Because get() always constructs, each call yields a new client with its own
 * OkHttpClient copy, built from whatever the OkHttpClient provider returns at that moment.
 */
package com.fenvevo.merchant.reader.jsonRpcUtilities;

import com.fenvevo.analyticskit.Analytics;
import com.fenvevo.base.common.config.model.DeviceInformation;
import com.fenvevo.base.common.environment.EnvironmentHandler;
import com.fenvevo.merchant.reader.monitoring.cube.JsonRpcLogger;
import com.fenvevo.merchant.reader.monitoring.reader.ReaderObservabilityAdapterApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class JsonRpcHttpReaderClient_Factory
    implements Factory<JsonRpcHttpReaderClient> {
  /**
   * Providers are stored rather than their values, so dependencies are resolved at each get() and
   * not when the factory is made.
   */
  private final Provider<Analytics> analyticsTrackerProvider;

  private final Provider<ReaderObservabilityAdapterApi> observabilityAdapterProvider;

  private final Provider<JsonRpcLogger> jsonRpcLoggerProvider;

  private final Provider<OkHttpClient> httpClientProvider;

  private final Provider<DeviceInformation> deviceInformationProvider;

  private final Provider<EnvironmentHandler> environmentHandlerProvider;

  /**
   * Parameter order mirrors the client constructor. create and newInstance keep the same order, so
   * any reordering must be made in all three places.
   */
  public JsonRpcHttpReaderClient_Factory(
      Provider<Analytics> analyticsTrackerProvider,
      Provider<ReaderObservabilityAdapterApi> observabilityAdapterProvider,
      Provider<JsonRpcLogger> jsonRpcLoggerProvider,
      Provider<OkHttpClient> httpClientProvider,
      Provider<DeviceInformation> deviceInformationProvider,
      Provider<EnvironmentHandler> environmentHandlerProvider) {
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.observabilityAdapterProvider = observabilityAdapterProvider;
    this.jsonRpcLoggerProvider = jsonRpcLoggerProvider;
    this.httpClientProvider = httpClientProvider;
    this.deviceInformationProvider = deviceInformationProvider;
    this.environmentHandlerProvider = environmentHandlerProvider;
  }

  /**
   * Each provider is queried once per call, in the order of the constructor's parameters.
   */
  @Override
  public JsonRpcHttpReaderClient get() {
    return newInstance(
        analyticsTrackerProvider.get(),
        observabilityAdapterProvider.get(),
        jsonRpcLoggerProvider.get(),
        httpClientProvider.get(),
        deviceInformationProvider.get(),
        environmentHandlerProvider.get());
  }

  /**
   * Static entry point that only wraps the providers; it resolves none of them.
   */
  public static JsonRpcHttpReaderClient_Factory create(
      Provider<Analytics> analyticsTrackerProvider,
      Provider<ReaderObservabilityAdapterApi> observabilityAdapterProvider,
      Provider<JsonRpcLogger> jsonRpcLoggerProvider,
      Provider<OkHttpClient> httpClientProvider,
      Provider<DeviceInformation> deviceInformationProvider,
      Provider<EnvironmentHandler> environmentHandlerProvider) {
    return new JsonRpcHttpReaderClient_Factory(
        analyticsTrackerProvider,
        observabilityAdapterProvider,
        jsonRpcLoggerProvider,
        httpClientProvider,
        deviceInformationProvider,
        environmentHandlerProvider);
  }

  /**
   * Builds a client directly from ready values without going through the providers. get() also
   * constructs through this method.
   */
  public static JsonRpcHttpReaderClient newInstance(
      Analytics analyticsTracker,
      ReaderObservabilityAdapterApi observabilityAdapter,
      JsonRpcLogger jsonRpcLogger,
      OkHttpClient httpClient,
      DeviceInformation deviceInformation,
      EnvironmentHandler environmentHandler) {
    return new JsonRpcHttpReaderClient(
        analyticsTracker,
        observabilityAdapter,
        jsonRpcLogger,
        httpClient,
        deviceInformation,
        environmentHandler);
  }
}
