/*
 * Sets the EventBusWrapper field of PinPlusBluetoothDiscoveryFragment from a Dagger Provider.
 * injectMembers resolves the provider once per call and writes the value into the public field;
 * the static helper does the same for any given instance.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import com.fenvevo.base.common.eventbus.EventBusWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PinPlusBluetoothDiscoveryFragment_MembersInjector implements MembersInjector<PinPlusBluetoothDiscoveryFragment> {
  /**
   * Held unresolved until injectMembers calls get().
   */
  private final Provider<EventBusWrapper> mEventBusWrapperProvider;

  public PinPlusBluetoothDiscoveryFragment_MembersInjector(
      Provider<EventBusWrapper> mEventBusWrapperProvider) {
    this.mEventBusWrapperProvider = mEventBusWrapperProvider;
  }

  public static MembersInjector<PinPlusBluetoothDiscoveryFragment> create(
      Provider<EventBusWrapper> mEventBusWrapperProvider) {
    return new PinPlusBluetoothDiscoveryFragment_MembersInjector(mEventBusWrapperProvider);
  }

  @Override
  public void injectMembers(PinPlusBluetoothDiscoveryFragment instance) {
    injectMEventBusWrapper(instance, mEventBusWrapperProvider.get());
  }

  public static void injectMEventBusWrapper(PinPlusBluetoothDiscoveryFragment instance, EventBusWrapper mEventBusWrapper) {
    instance.mEventBusWrapper = mEventBusWrapper;
  }
}
