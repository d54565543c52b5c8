/*
 * Dagger factory for BtScanAnimationController: get() asks the held Context provider for a value
 * on every call and passes it to newInstance, which invokes the injectable constructor, while
 * create() just wraps a provider in a new factory.
 */
package com.fenvevo.merchant.reader.ui.animations;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BtScanAnimationController_Factory implements Factory<BtScanAnimationController> {
  private final Provider<Context> contextProvider;

  public BtScanAnimationController_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BtScanAnimationController get() {
    return newInstance(contextProvider.get());
  }

  public static BtScanAnimationController_Factory create(Provider<Context> contextProvider) {
    return new BtScanAnimationController_Factory(contextProvider);
  }

  public static BtScanAnimationController newInstance(Context context) {
    return new BtScanAnimationController(context);
  }
}
