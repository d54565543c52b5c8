/*
 * Dagger factory for the no-argument BluetoothStateChangeHelper. create always returns one shared
 * factory, built when InstanceHolder is first loaded, while get and newInstance construct a new
 * helper on each call.
 */
package com.fenvevo.merchant.reader.helpers;

import dagger.internal.Factory;

public final class BluetoothStateChangeHelper_Factory implements Factory<BluetoothStateChangeHelper> {
  @Override
  public BluetoothStateChangeHelper get() {
    return newInstance();
  }

  public static BluetoothStateChangeHelper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BluetoothStateChangeHelper newInstance() {
    return new BluetoothStateChangeHelper();
  }

  public static final class InstanceHolder {
    private static final BluetoothStateChangeHelper_Factory INSTANCE = new BluetoothStateChangeHelper_Factory();

    private InstanceHolder() {
    }
  }
}
