/*
 * Dagger factory for UsbPlugAndPlayToastHelper, built from an Android Context and a
 * CoroutinesDispatcherProvider. create() keeps both providers. Each get() resolves them and passes
 * them to newInstance, which calls the constructor.
 */
package com.fenvevo.merchant.reader.plugandplay;

import android.content.Context;

import com.fenvevo.base.CoroutinesDispatcherProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UsbPlugAndPlayToastHelper_Factory implements Factory<UsbPlugAndPlayToastHelper> {
  private final Provider<Context> contextProvider;

  // Holds a provider of CoroutinesDispatcherProvider, whose value the constructor receives under
  // the name dispatcher.
  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  public UsbPlugAndPlayToastHelper_Factory(Provider<Context> contextProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    this.contextProvider = contextProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public UsbPlugAndPlayToastHelper get() {
    return newInstance(contextProvider.get(), dispatcherProvider.get());
  }

  public static UsbPlugAndPlayToastHelper_Factory create(Provider<Context> contextProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    return new UsbPlugAndPlayToastHelper_Factory(contextProvider, dispatcherProvider);
  }

  // Static constructor path for callers that already hold both dependencies, bypassing the
  // providers.
  public static UsbPlugAndPlayToastHelper newInstance(Context context,
      CoroutinesDispatcherProvider dispatcher) {
    return new UsbPlugAndPlayToastHelper(context, dispatcher);
  }
}
