/*
 * Dagger factory for ToggleSoloUsbModeUseCase, whose only dependency is an Android Context. get()
 * asks the context provider on each call and passes the result to newInstance, which invokes the
 * constructor.
 */
package com.fenvevo.merchant.reader.plugandplay;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ToggleSoloUsbModeUseCase_Factory implements Factory<ToggleSoloUsbModeUseCase> {
  private final Provider<Context> contextProvider;

  public ToggleSoloUsbModeUseCase_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ToggleSoloUsbModeUseCase get() {
    return newInstance(contextProvider.get());
  }

  public static ToggleSoloUsbModeUseCase_Factory create(Provider<Context> contextProvider) {
    return new ToggleSoloUsbModeUseCase_Factory(contextProvider);
  }

  // Lets callers that already hold a Context build the use case without going through a provider.
  public static ToggleSoloUsbModeUseCase newInstance(Context context) {
    return new ToggleSoloUsbModeUseCase(context);
  }
}
