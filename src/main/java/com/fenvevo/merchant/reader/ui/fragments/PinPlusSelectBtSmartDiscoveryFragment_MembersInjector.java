/*
 * A Dagger members injector for the Bluetooth Smart selection fragment. It holds a provider for
 * the event bus and one for the setup controller. The event bus field belongs to the discovery
 * parent, so it is set through that parent's injector. The controller field is set here.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import com.fenvevo.base.common.eventbus.EventBusWrapper;
import com.fenvevo.merchant.reader.controllers.CardReaderSetupController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PinPlusSelectBtSmartDiscoveryFragment_MembersInjector implements MembersInjector<PinPlusSelectBtSmartDiscoveryFragment> {
  private final Provider<EventBusWrapper> mEventBusWrapperProvider;

  private final Provider<CardReaderSetupController> mSetupControllerProvider;

  public PinPlusSelectBtSmartDiscoveryFragment_MembersInjector(
      Provider<EventBusWrapper> mEventBusWrapperProvider,
      Provider<CardReaderSetupController> mSetupControllerProvider) {
    this.mEventBusWrapperProvider = mEventBusWrapperProvider;
    this.mSetupControllerProvider = mSetupControllerProvider;
  }

  public static MembersInjector<PinPlusSelectBtSmartDiscoveryFragment> create(
      Provider<EventBusWrapper> mEventBusWrapperProvider,
      Provider<CardReaderSetupController> mSetupControllerProvider) {
    return new PinPlusSelectBtSmartDiscoveryFragment_MembersInjector(mEventBusWrapperProvider, mSetupControllerProvider);
  }

  @Override
  public void injectMembers(PinPlusSelectBtSmartDiscoveryFragment instance) {
    // The parent's static method writes the inherited event bus field, then the controller is
    // assigned.
    PinPlusBluetoothDiscoveryFragment_MembersInjector.injectMEventBusWrapper(instance, mEventBusWrapperProvider.get());
    injectMSetupController(instance, mSetupControllerProvider.get());
  }

  public static void injectMSetupController(PinPlusSelectBtSmartDiscoveryFragment instance,
      CardReaderSetupController mSetupController) {
    // Direct assignment is why mSetupController is public.
    instance.mSetupController = mSetupController;
  }
}
