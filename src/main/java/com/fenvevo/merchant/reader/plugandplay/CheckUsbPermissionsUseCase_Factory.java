/*
 * Dagger factory that builds CheckUsbPermissionsUseCase from an Android Context and a
 * SoloUsbIdentifier. create() stores both providers. Each get() resolves them afresh and passes
 * the results to newInstance in the constructor's parameter order.
 */
package com.fenvevo.merchant.reader.plugandplay;

import android.content.Context;

import com.fenvevo.merchant.reader.helpers.SoloUsbIdentifier;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CheckUsbPermissionsUseCase_Factory implements Factory<CheckUsbPermissionsUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<SoloUsbIdentifier> soloUsbIdentifierProvider;

  public CheckUsbPermissionsUseCase_Factory(Provider<Context> contextProvider,
      Provider<SoloUsbIdentifier> soloUsbIdentifierProvider) {
    this.contextProvider = contextProvider;
    this.soloUsbIdentifierProvider = soloUsbIdentifierProvider;
  }

  @Override
  public CheckUsbPermissionsUseCase get() {
    // Context is resolved first and the identifier second, once per get(), so each new use case
    // gets whatever the providers return at that moment.
    return newInstance(contextProvider.get(), soloUsbIdentifierProvider.get());
  }

  public static CheckUsbPermissionsUseCase_Factory create(Provider<Context> contextProvider,
      Provider<SoloUsbIdentifier> soloUsbIdentifierProvider) {
    return new CheckUsbPermissionsUseCase_Factory(contextProvider, soloUsbIdentifierProvider);
  }

  // Static path that skips the providers, for callers that already hold both dependencies.
  public static CheckUsbPermissionsUseCase newInstance(Context context,
      SoloUsbIdentifier soloUsbIdentifier) {
    return new CheckUsbPermissionsUseCase(context, soloUsbIdentifier);
  }
}
