/*
 * Fills the injected fields of an ApplicationSelectionFragment from four providers. The subclass
 * declares its own mEventBusWrapper, which hides the base class field of the same name, so the two
 * fields are set separately. injectMembers first sets the three base class fields through
 * CardReaderPaymentFragment_MembersInjector and then sets the subclass field from its own
 * provider. Each injectMembers call asks every provider for a value with get().
 */
package com.fenvevo.merchant.reader.ui.fragments;

import com.fenvevo.base.common.config.ConfigProvider;
import com.fenvevo.base.common.eventbus.EventBusWrapper;
import com.fenvevo.merchant.reader.models.AffiliateModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApplicationSelectionFragment_MembersInjector implements MembersInjector<ApplicationSelectionFragment> {
  private final Provider<AffiliateModel> mAffiliateModelProvider;

  private final Provider<ConfigProvider> mConfigProvider;

  private final Provider<EventBusWrapper> mEventBusWrapperProvider;

  /**
   * Provider for the subclass's own mEventBusWrapper, separate from the one feeding the base class
   * field.
   */
  private final Provider<EventBusWrapper> mEventBusWrapperProvider2;

  public ApplicationSelectionFragment_MembersInjector(
      Provider<AffiliateModel> mAffiliateModelProvider,
      Provider<ConfigProvider> mConfigProvider,
      Provider<EventBusWrapper> mEventBusWrapperProvider,
      Provider<EventBusWrapper> mEventBusWrapperProvider2) {
    this.mAffiliateModelProvider = mAffiliateModelProvider;
    this.mConfigProvider = mConfigProvider;
    this.mEventBusWrapperProvider = mEventBusWrapperProvider;
    this.mEventBusWrapperProvider2 = mEventBusWrapperProvider2;
  }

  public static MembersInjector<ApplicationSelectionFragment> create(
      Provider<AffiliateModel> mAffiliateModelProvider,
      Provider<ConfigProvider> mConfigProvider,
      Provider<EventBusWrapper> mEventBusWrapperProvider,
      Provider<EventBusWrapper> mEventBusWrapperProvider2) {
    return new ApplicationSelectionFragment_MembersInjector(mAffiliateModelProvider
        , mConfigProvider, mEventBusWrapperProvider, mEventBusWrapperProvider2);
  }

  @Override
  public void injectMembers(ApplicationSelectionFragment instance) {
    // Base class fields are set first, using the base injector's public static setters.
    CardReaderPaymentFragment_MembersInjector.injectMAffiliateModel(instance, mAffiliateModelProvider.get());
    CardReaderPaymentFragment_MembersInjector.injectMConfigProvider(instance, mConfigProvider.get());
    CardReaderPaymentFragment_MembersInjector.injectMEventBusWrapper(instance, mEventBusWrapperProvider.get());
    injectMEventBusWrapper(instance, mEventBusWrapperProvider2.get());
  }

  /**
   * Writes only the field declared on ApplicationSelectionFragment; the hidden base class field is
   * set by the base injector's setter.
   */
  public static void injectMEventBusWrapper(ApplicationSelectionFragment instance,
      EventBusWrapper mEventBusWrapper) {
    instance.mEventBusWrapper = mEventBusWrapper;
  }
}
