/*
 * Dagger factory that creates SoloUsbIdentifier from a context, the USB system service and feature
 * utilities. It stores three providers and resolves all of them on each get call.
 */
package com.fenvevo.merchant.reader.helpers;

import android.content.Context;
import android.hardware.usb.UsbManager;

import com.fenvevo.base.common.featureflag.FeatureUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Keeps providers, so the context, UsbManager and FeatureUtils are looked up only when get runs.
 */
public final class SoloUsbIdentifier_Factory implements Factory<SoloUsbIdentifier> {
  private final Provider<Context> contextProvider;

  private final Provider<UsbManager> managerProvider;

  private final Provider<FeatureUtils> featureUtilsProvider;

  public SoloUsbIdentifier_Factory(Provider<Context> contextProvider,
      Provider<UsbManager> managerProvider, Provider<FeatureUtils> featureUtilsProvider) {
    this.contextProvider = contextProvider;
    this.managerProvider = managerProvider;
    this.featureUtilsProvider = featureUtilsProvider;
  }

  public static SoloUsbIdentifier_Factory create(Provider<Context> contextProvider,
      Provider<UsbManager> managerProvider, Provider<FeatureUtils> featureUtilsProvider) {
    return new SoloUsbIdentifier_Factory(contextProvider, managerProvider, featureUtilsProvider);
  }

  /**
   * Builds the identifier directly from resolved dependencies.
   */
  public static SoloUsbIdentifier newInstance(Context context, UsbManager manager,
      FeatureUtils featureUtils) {
    return new SoloUsbIdentifier(context, manager, featureUtils);
  }

  @Override
  public SoloUsbIdentifier get() {
    // Creates a new identifier on every call, passing the values in constructor order.
    return newInstance(contextProvider.get(), managerProvider.get(), featureUtilsProvider.get());
  }
}
