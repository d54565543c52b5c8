/*
 * Dagger factory for FirmwareDownloadController. Each get call pulls a NetworkUtils from the
 * provider and builds a new controller, create wraps a provider into a factory, and newInstance
 * calls the constructor directly.
 */
package com.fenvevo.merchant.reader.controllers;

import com.fenvevo.merchant.reader.util.NetworkUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FirmwareDownloadController_Factory implements Factory<FirmwareDownloadController> {
  private final Provider<NetworkUtils> networkUtilsProvider;

  public FirmwareDownloadController_Factory(Provider<NetworkUtils> networkUtilsProvider) {
    this.networkUtilsProvider = networkUtilsProvider;
  }

  @Override
  public FirmwareDownloadController get() {
    // Nothing is cached here, so two calls return two separate controllers, each with its own task
    // field.
    return newInstance(networkUtilsProvider.get());
  }

  public static FirmwareDownloadController_Factory create(Provider<NetworkUtils> networkUtilsProvider) {
    return new FirmwareDownloadController_Factory(networkUtilsProvider);
  }

  public static FirmwareDownloadController newInstance(NetworkUtils networkUtils) {
    return new FirmwareDownloadController(networkUtils);
  }
}
