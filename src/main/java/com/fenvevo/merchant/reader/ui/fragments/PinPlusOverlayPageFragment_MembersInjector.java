/*
 * A Dagger members injector for the overlay page fragment. It holds a provider for the
 * observability adapter and one for the event bus. injectMembers takes one value from each and
 * assigns it to the matching public field. The static per-field methods set a single field without
 * an injector instance.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import com.fenvevo.base.common.eventbus.EventBusWrapper;
import com.fenvevo.merchant.reader.monitoring.reader.ReaderObservabilityAdapterApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PinPlusOverlayPageFragment_MembersInjector implements MembersInjector<PinPlusOverlayPageFragment> {
  private final Provider<ReaderObservabilityAdapterApi> mObservabilityAdapterProvider;

  private final Provider<EventBusWrapper> mEventBusWrapperProvider;

  public PinPlusOverlayPageFragment_MembersInjector(
      Provider<ReaderObservabilityAdapterApi> mObservabilityAdapterProvider,
      Provider<EventBusWrapper> mEventBusWrapperProvider) {
    this.mObservabilityAdapterProvider = mObservabilityAdapterProvider;
    this.mEventBusWrapperProvider = mEventBusWrapperProvider;
  }

  public static MembersInjector<PinPlusOverlayPageFragment> create(
      Provider<ReaderObservabilityAdapterApi> mObservabilityAdapterProvider,
      Provider<EventBusWrapper> mEventBusWrapperProvider) {
    return new PinPlusOverlayPageFragment_MembersInjector(mObservabilityAdapterProvider, mEventBusWrapperProvider);
  }

  @Override
  public void injectMembers(PinPlusOverlayPageFragment instance) {
    // The observability adapter is written before the event bus; both are set before onAttach
    // continues.
    injectMObservabilityAdapter(instance, mObservabilityAdapterProvider.get());
    injectMEventBusWrapper(instance, mEventBusWrapperProvider.get());
  }

  public static void injectMObservabilityAdapter(PinPlusOverlayPageFragment instance,
      ReaderObservabilityAdapterApi mObservabilityAdapter) {
    // Direct assignment is why the fragment's injected fields are public.
    instance.mObservabilityAdapter = mObservabilityAdapter;
  }

  public static void injectMEventBusWrapper(PinPlusOverlayPageFragment instance,
      EventBusWrapper mEventBusWrapper) {
    instance.mEventBusWrapper = mEventBusWrapper;
  }
}
