/*
 * Dagger factory for UsbDiscoveryController. It stores seven providers: the Android Context, the
 * UsbManager, the event bus, the OS utility, the USB identifier, the permission check and the
 * coroutine dispatcher provider. Each get call resolves one value from every provider and passes
 * them to the controller's constructor in a fixed order, while newInstance builds from values
 * already in hand.
 */
package com.fenvevo.merchant.reader.controllers;

import android.content.Context;
import android.hardware.usb.UsbManager;

import com.fenvevo.base.CoroutinesDispatcherProvider;
import com.fenvevo.base.common.eventbus.EventBusWrapper;
import com.fenvevo.merchant.reader.helpers.SoloUsbIdentifier;
import com.fenvevo.merchant.reader.plugandplay.CheckUsbPermissions;
import com.fenvevo.merchant.reader.util.ReaderOSUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UsbDiscoveryController_Factory implements Factory<UsbDiscoveryController> {
  private final Provider<Context> contextProvider;

  private final Provider<UsbManager> usbManagerProvider;

  private final Provider<EventBusWrapper> eventBusWrapperProvider;

  private final Provider<ReaderOSUtils> readerOsUtilsProvider;

  private final Provider<SoloUsbIdentifier> soloUsbIdentifierProvider;

  /**
   * Supplies a CheckUsbPermissions instance, which newInstance passes to the constructor under the
   * name checkUsbPermissionsUseCase.
   */
  private final Provider<CheckUsbPermissions> checkUsbPermissionsUseCaseProvider;

  /**
   * Yields the CoroutinesDispatcherProvider itself, which becomes the controller's final
   * constructor argument.
   */
  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  public UsbDiscoveryController_Factory(Provider<Context> contextProvider,
      Provider<UsbManager> usbManagerProvider, Provider<EventBusWrapper> eventBusWrapperProvider,
      Provider<ReaderOSUtils> readerOsUtilsProvider,
      Provider<SoloUsbIdentifier> soloUsbIdentifierProvider,
      Provider<CheckUsbPermissions> checkUsbPermissionsUseCaseProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    this.contextProvider = contextProvider;
    this.usbManagerProvider = usbManagerProvider;
    this.eventBusWrapperProvider = eventBusWrapperProvider;
    this.readerOsUtilsProvider = readerOsUtilsProvider;
    this.soloUsbIdentifierProvider = soloUsbIdentifierProvider;
    this.checkUsbPermissionsUseCaseProvider = checkUsbPermissionsUseCaseProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public UsbDiscoveryController get() {
    // Argument order must match the constructor: context, USB manager, event bus, OS utils, USB
    // identifier, permission check, dispatcher. Swapping two arguments of the same type would
    // still compile.
    return newInstance(contextProvider.get(), usbManagerProvider.get(), eventBusWrapperProvider.get(), readerOsUtilsProvider.get(), soloUsbIdentifierProvider.get(), checkUsbPermissionsUseCaseProvider.get(), dispatcherProvider.get());
  }

  public static UsbDiscoveryController_Factory create(Provider<Context> contextProvider,
      Provider<UsbManager> usbManagerProvider, Provider<EventBusWrapper> eventBusWrapperProvider,
      Provider<ReaderOSUtils> readerOsUtilsProvider,
      Provider<SoloUsbIdentifier> soloUsbIdentifierProvider,
      Provider<CheckUsbPermissions> checkUsbPermissionsUseCaseProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    // Only stores the providers, so creating the factory resolves none of the seven dependencies.
    return new UsbDiscoveryController_Factory(contextProvider, usbManagerProvider, eventBusWrapperProvider, readerOsUtilsProvider, soloUsbIdentifierProvider, checkUsbPermissionsUseCaseProvider, dispatcherProvider);
  }

  public static UsbDiscoveryController newInstance(Context context, UsbManager usbManager,
      EventBusWrapper eventBusWrapper, ReaderOSUtils readerOsUtils,
      SoloUsbIdentifier soloUsbIdentifier, CheckUsbPermissions checkUsbPermissionsUseCase,
      CoroutinesDispatcherProvider dispatcher) {
    // Builds a new controller on each call; this factory keeps no instance between calls.
    return new UsbDiscoveryController(context, usbManager, eventBusWrapper, readerOsUtils, soloUsbIdentifier, checkUsbPermissionsUseCase, dispatcher);
  }
}
