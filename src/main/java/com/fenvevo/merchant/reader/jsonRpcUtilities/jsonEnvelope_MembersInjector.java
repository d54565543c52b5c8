/*
 * Sets the three public injected fields of jsonEnvelope from Dagger providers. injectMembers calls
 * get() on each provider once per call and assigns the identity model, then the affiliate model,
 * then the reader core manager. The static inject methods set one field each, so callers can fill
 * a single dependency without a provider.
 */
package com.fenvevo.merchant.reader.jsonRpcUtilities;

import com.fenvevo.merchant.reader.cardreader.ReaderCoreManager;
import com.fenvevo.merchant.reader.identitylib.models.IdentityModel;
import com.fenvevo.merchant.reader.models.AffiliateModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class jsonEnvelope_MembersInjector implements MembersInjector<jsonEnvelope> {
  private final Provider<IdentityModel> mIdentityModelProvider;

  private final Provider<AffiliateModel> mAffiliateModelProvider;

  private final Provider<ReaderCoreManager> mReaderCoreManagerProvider;

  public jsonEnvelope_MembersInjector(Provider<IdentityModel> mIdentityModelProvider,
      Provider<AffiliateModel> mAffiliateModelProvider,
      Provider<ReaderCoreManager> mReaderCoreManagerProvider) {
    this.mIdentityModelProvider = mIdentityModelProvider;
    this.mAffiliateModelProvider = mAffiliateModelProvider;
    this.mReaderCoreManagerProvider = mReaderCoreManagerProvider;
  }

  public static MembersInjector<jsonEnvelope> create(
      Provider<IdentityModel> mIdentityModelProvider,
      Provider<AffiliateModel> mAffiliateModelProvider,
      Provider<ReaderCoreManager> mReaderCoreManagerProvider) {
    return new jsonEnvelope_MembersInjector(
        mIdentityModelProvider, mAffiliateModelProvider, mReaderCoreManagerProvider);
  }

  /**
   * Must run before addAffiliateInfo or addDeviceInfo is called on the instance, because those
   * methods dereference the fields set here.
   */
  @Override
  public void injectMembers(jsonEnvelope instance) {
    instance.mIdentityModel = mIdentityModelProvider.get();
    instance.mAffiliateModel = mAffiliateModelProvider.get();
    instance.mReaderCoreManager = mReaderCoreManagerProvider.get();
  }

  /**
   * Plain field assignment: a null argument is stored as null.
   */
  public static void injectMIdentityModel(jsonEnvelope instance, IdentityModel mIdentityModel) {
    instance.mIdentityModel = mIdentityModel;
  }

  public static void injectMAffiliateModel(jsonEnvelope instance, AffiliateModel mAffiliateModel) {
    instance.mAffiliateModel = mAffiliateModel;
  }

  public static void injectMReaderCoreManager(jsonEnvelope instance,
      ReaderCoreManager mReaderCoreManager) {
    instance.mReaderCoreManager = mReaderCoreManager;
  }
}
