/*
 * Dagger factory that builds CancelConsentUnauthenticatedUseCase from an OkHttpClient and an
 * EnvironmentHandler. create() stores the two providers. Each get() asks both providers for a
 * value and hands the values to newInstance, which calls the constructor directly. newInstance can
 * also be used on its own with ready-made arguments.
 */
package com.fenvevo.merchant.reader.paymentinitiation;

import com.fenvevo.base.common.environment.EnvironmentHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CancelConsentUnauthenticatedUseCase_Factory implements Factory<CancelConsentUnauthenticatedUseCase> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<EnvironmentHandler> environmentHandlerProvider;

  public CancelConsentUnauthenticatedUseCase_Factory(Provider<OkHttpClient> okHttpClientProvider,
      Provider<EnvironmentHandler> environmentHandlerProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.environmentHandlerProvider = environmentHandlerProvider;
  }

  @Override
  public CancelConsentUnauthenticatedUseCase get() {
    // Both providers are queried on every get(), so whether the client and handler are shared
    // between use cases depends on how those providers are scoped, not on this factory.
    return newInstance(okHttpClientProvider.get(), environmentHandlerProvider.get());
  }

  public static CancelConsentUnauthenticatedUseCase_Factory create(
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<EnvironmentHandler> environmentHandlerProvider) {
    return new CancelConsentUnauthenticatedUseCase_Factory(okHttpClientProvider, environmentHandlerProvider);
  }

  public static CancelConsentUnauthenticatedUseCase newInstance(OkHttpClient okHttpClient,
      EnvironmentHandler environmentHandler) {
    return new CancelConsentUnauthenticatedUseCase(okHttpClient, environmentHandler);
  }
}
