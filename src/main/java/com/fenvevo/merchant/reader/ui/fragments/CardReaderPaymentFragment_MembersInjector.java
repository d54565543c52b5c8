/*
 * Sets the three injected fields of CardReaderPaymentFragment from their providers. injectMembers
 * calls get() on each provider once per injection and assigns the results through static setters.
 * The setters are public so that subclass injectors can reuse them for the inherited fields.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import com.fenvevo.base.common.config.ConfigProvider;
import com.fenvevo.base.common.eventbus.EventBusWrapper;
import com.fenvevo.merchant.reader.models.AffiliateModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CardReaderPaymentFragment_MembersInjector implements MembersInjector<CardReaderPaymentFragment> {
  private final Provider<AffiliateModel> mAffiliateModelProvider;

  private final Provider<ConfigProvider> mConfigProvider;

  private final Provider<EventBusWrapper> mEventBusWrapperProvider;

  public CardReaderPaymentFragment_MembersInjector(
      Provider<AffiliateModel> mAffiliateModelProvider,
      Provider<ConfigProvider> mConfigProvider,
      Provider<EventBusWrapper> mEventBusWrapperProvider) {
    this.mAffiliateModelProvider = mAffiliateModelProvider;
    this.mConfigProvider = mConfigProvider;
    this.mEventBusWrapperProvider = mEventBusWrapperProvider;
  }

  public static MembersInjector<CardReaderPaymentFragment> create(
      Provider<AffiliateModel> mAffiliateModelProvider,
      Provider<ConfigProvider> mConfigProvider,
      Provider<EventBusWrapper> mEventBusWrapperProvider) {
    return new CardReaderPaymentFragment_MembersInjector(mAffiliateModelProvider, mConfigProvider
        , mEventBusWrapperProvider);
  }

  /**
   * The order is affiliate model, then config, then event bus; each is a plain assignment that
   * does not depend on the others.
   */
  @Override
  public void injectMembers(CardReaderPaymentFragment instance) {
    injectMAffiliateModel(instance, mAffiliateModelProvider.get());
    injectMConfigProvider(instance, mConfigProvider.get());
    injectMEventBusWrapper(instance, mEventBusWrapperProvider.get());
  }

  public static void injectMAffiliateModel(CardReaderPaymentFragment instance, AffiliateModel mAffiliateModel) {
    instance.mAffiliateModel = mAffiliateModel;
  }

  public static void injectMConfigProvider(CardReaderPaymentFragment instance, ConfigProvider mConfigProvider) {
    instance.mConfigProvider = mConfigProvider;
  }

  /**
   * Sets the field declared on CardReaderPaymentFragment; a subclass field with the same name is
   * not touched.
   */
  public static void injectMEventBusWrapper(CardReaderPaymentFragment instance, EventBusWrapper mEventBusWrapper) {
    instance.mEventBusWrapper = mEventBusWrapper;
  }
}
