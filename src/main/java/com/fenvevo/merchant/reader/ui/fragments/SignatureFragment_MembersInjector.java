/*
 * Dagger members injector that sets every @Inject field of SignatureFragment from seven providers.
 * injectMembers first fills the three fields belonging to CardReaderPaymentFragment through that
 * class's injector, then the four declared in SignatureFragment itself. There are two
 * EventBusWrapper providers: one serves the superclass field and the other serves the field
 * SignatureFragment declares under the same name. Each call to injectMembers calls get() once on
 * each provider, so any scoping or sharing depends on the providers passed to create.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenvevo.base.common.config.ConfigProvider;
import com.fenvevo.base.common.eventbus.EventBusWrapper;
import com.fenvevo.merchant.reader.cardreader.ReaderCoreManager;
import com.fenvevo.merchant.reader.models.AffiliateModel;
import com.fenvevo.merchant.reader.models.ReaderConfigurationModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignatureFragment_MembersInjector implements MembersInjector<SignatureFragment> {
  private final Provider<AffiliateModel> mAffiliateModelProvider;

  private final Provider<ConfigProvider> mConfigProvider;

  private final Provider<EventBusWrapper> mEventBusWrapperProvider;

  private final Provider<ReaderCoreManager> mReaderCoreManagerProvider;

  private final Provider<ImageLoader> mImageLoaderProvider;

  private final Provider<ReaderConfigurationModel> mReaderConfigurationModelProvider;

  private final Provider<EventBusWrapper> mSignatureEventBusWrapperProvider;

  public SignatureFragment_MembersInjector(Provider<AffiliateModel> mAffiliateModelProvider,
      Provider<ConfigProvider> mConfigProvider,
      Provider<EventBusWrapper> mEventBusWrapperProvider,
      Provider<ReaderCoreManager> mReaderCoreManagerProvider,
      Provider<ImageLoader> mImageLoaderProvider,
      Provider<ReaderConfigurationModel> mReaderConfigurationModelProvider,
      Provider<EventBusWrapper> mSignatureEventBusWrapperProvider) {
    this.mAffiliateModelProvider = mAffiliateModelProvider;
    this.mConfigProvider = mConfigProvider;
    this.mEventBusWrapperProvider = mEventBusWrapperProvider;
    this.mReaderCoreManagerProvider = mReaderCoreManagerProvider;
    this.mImageLoaderProvider = mImageLoaderProvider;
    this.mReaderConfigurationModelProvider = mReaderConfigurationModelProvider;
    this.mSignatureEventBusWrapperProvider = mSignatureEventBusWrapperProvider;
  }

  /**
   * Static factory equivalent to the constructor; the argument order must match the constructor's
   * parameter order.
   */
  public static MembersInjector<SignatureFragment> create(
      Provider<AffiliateModel> mAffiliateModelProvider,
      Provider<ConfigProvider> mConfigProvider,
      Provider<EventBusWrapper> mEventBusWrapperProvider,
      Provider<ReaderCoreManager> mReaderCoreManagerProvider,
      Provider<ImageLoader> mImageLoaderProvider,
      Provider<ReaderConfigurationModel> mReaderConfigurationModelProvider,
      Provider<EventBusWrapper> mSignatureEventBusWrapperProvider) {
    return new SignatureFragment_MembersInjector(mAffiliateModelProvider, mConfigProvider, mEventBusWrapperProvider, mReaderCoreManagerProvider, mImageLoaderProvider, mReaderConfigurationModelProvider, mSignatureEventBusWrapperProvider);
  }

  @Override
  public void injectMembers(SignatureFragment instance) {
    // Superclass fields are injected first, through CardReaderPaymentFragment_MembersInjector,
    // before any SignatureFragment field.
    CardReaderPaymentFragment_MembersInjector.injectMAffiliateModel(instance, mAffiliateModelProvider.get());
    CardReaderPaymentFragment_MembersInjector.injectMConfigProvider(instance, mConfigProvider.get());
    CardReaderPaymentFragment_MembersInjector.injectMEventBusWrapper(instance, mEventBusWrapperProvider.get());
    injectMReaderCoreManager(instance, mReaderCoreManagerProvider.get());
    injectMImageLoader(instance, mImageLoaderProvider.get());
    injectMReaderConfigurationModel(instance, mReaderConfigurationModelProvider.get());
    // Uses the second EventBusWrapper provider for the field declared in SignatureFragment,
    // separate from the one given to the superclass.
    injectMEventBusWrapper(instance, mSignatureEventBusWrapperProvider.get());
  }

  /**
   * Each static inject method assigns the public field directly, which is why these fields cannot
   * be private.
   */
  public static void injectMReaderCoreManager(SignatureFragment instance,
      ReaderCoreManager mReaderCoreManager) {
    instance.mReaderCoreManager = mReaderCoreManager;
  }

  public static void injectMImageLoader(SignatureFragment instance, ImageLoader mImageLoader) {
    instance.mImageLoader = mImageLoader;
  }

  public static void injectMReaderConfigurationModel(SignatureFragment instance,
      ReaderConfigurationModel mReaderConfigurationModel) {
    instance.mReaderConfigurationModel = mReaderConfigurationModel;
  }

  public static void injectMEventBusWrapper(SignatureFragment instance,
      EventBusWrapper mEventBusWrapper) {
    instance.mEventBusWrapper = mEventBusWrapper;
  }
}
