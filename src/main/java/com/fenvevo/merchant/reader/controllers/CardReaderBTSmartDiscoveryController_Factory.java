/*
 * Supplies CardReaderBTSmartDiscoveryController instances through the dagger Factory interface. It
 * holds four Providers, and on each get() it resolves them in constructor order and passes them to
 * newInstance. The factory keeps no instance of its own; keeping only one controller, as its
 * Singleton annotation asks, is left to whoever holds this factory.
 */
package com.fenvevo.merchant.reader.controllers;

import com.fenvevo.analyticskit.Analytics;
import com.fenvevo.base.common.eventbus.EventBusWrapper;
import com.fenvevo.merchant.reader.helpers.BluetoothHelper;
import com.fenvevo.merchant.reader.helpers.CardReaderHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CardReaderBTSmartDiscoveryController_Factory implements Factory<CardReaderBTSmartDiscoveryController> {
  private final Provider<BluetoothHelper> bluetoothHelperProvider;

  private final Provider<Analytics> analyticsTrackerProvider;

  private final Provider<CardReaderHelper> cardReaderHelperProvider;

  private final Provider<EventBusWrapper> eventBusWrapperProvider;

  /**
   * Only stores the Providers; none of them is called until get().
   */
  public CardReaderBTSmartDiscoveryController_Factory(
      Provider<BluetoothHelper> bluetoothHelperProvider,
      Provider<Analytics> analyticsTrackerProvider,
      Provider<CardReaderHelper> cardReaderHelperProvider,
      Provider<EventBusWrapper> eventBusWrapperProvider) {
    this.bluetoothHelperProvider = bluetoothHelperProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.cardReaderHelperProvider = cardReaderHelperProvider;
    this.eventBusWrapperProvider = eventBusWrapperProvider;
  }

  /**
   * Calls all four Providers and builds a new controller on every invocation.
   */
  @Override
  public CardReaderBTSmartDiscoveryController get() {
    return newInstance(bluetoothHelperProvider.get(), analyticsTrackerProvider.get(), cardReaderHelperProvider.get(), eventBusWrapperProvider.get());
  }

  /**
   * Static equivalent of the constructor, with no extra checks.
   */
  public static CardReaderBTSmartDiscoveryController_Factory create(
      Provider<BluetoothHelper> bluetoothHelperProvider,
      Provider<Analytics> analyticsTrackerProvider,
      Provider<CardReaderHelper> cardReaderHelperProvider,
      Provider<EventBusWrapper> eventBusWrapperProvider) {
    return new CardReaderBTSmartDiscoveryController_Factory(bluetoothHelperProvider, analyticsTrackerProvider, cardReaderHelperProvider, eventBusWrapperProvider);
  }

  /**
   * Builds the controller directly from resolved dependencies. get() goes through here too, so the
   * argument order must match the controller's constructor.
   */
  public static CardReaderBTSmartDiscoveryController newInstance(BluetoothHelper bluetoothHelper,
      Analytics analyticsTracker, CardReaderHelper cardReaderHelper,
      EventBusWrapper eventBusWrapper) {
    return new CardReaderBTSmartDiscoveryController(bluetoothHelper, analyticsTracker, cardReaderHelper, eventBusWrapper);
  }
}
