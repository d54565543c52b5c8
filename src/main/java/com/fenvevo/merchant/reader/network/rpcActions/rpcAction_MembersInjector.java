/*
 * Dagger members injector for rpcAction. It stores one Provider for each dependency, and
 * injectMembers takes a value from each one and writes it into the action. Identity, affiliate and
 * reader-core values are set through jsonEnvelope's injector helpers. The location manager and the
 * environment handler are set by the static helpers in this class. The constructor and the create
 * factory take the five providers in the same fixed order.
 */
package com.fenvevo.merchant.reader.network.rpcActions;

import com.fenvevo.base.common.environment.EnvironmentHandler;
import com.fenvevo.base.common.location.LocationManager;
import com.fenvevo.merchant.reader.cardreader.ReaderCoreManager;
import com.fenvevo.merchant.reader.identitylib.models.IdentityModel;
import com.fenvevo.merchant.reader.jsonRpcUtilities.jsonEnvelope_MembersInjector;
import com.fenvevo.merchant.reader.models.AffiliateModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class rpcAction_MembersInjector implements MembersInjector<rpcAction> {
  /**
   * The providers are only stored here; no value is fetched until injectMembers runs.
   */
  private final Provider<IdentityModel> mIdentityModelProvider;

  private final Provider<AffiliateModel> mAffiliateModelProvider;

  private final Provider<ReaderCoreManager> mReaderCoreManagerProvider;

  private final Provider<LocationManager> mLocationManagerProvider;

  private final Provider<EnvironmentHandler> mEnvironmentHandlerProvider;

  public rpcAction_MembersInjector(
      Provider<IdentityModel> mIdentityModelProvider,
      Provider<AffiliateModel> mAffiliateModelProvider,
      Provider<ReaderCoreManager> mReaderCoreManagerProvider,
      Provider<LocationManager> mLocationManagerProvider,
      Provider<EnvironmentHandler> mEnvironmentHandlerProvider) {
    this.mIdentityModelProvider = mIdentityModelProvider;
    this.mAffiliateModelProvider = mAffiliateModelProvider;
    this.mReaderCoreManagerProvider = mReaderCoreManagerProvider;
    this.mLocationManagerProvider = mLocationManagerProvider;
    this.mEnvironmentHandlerProvider = mEnvironmentHandlerProvider;
  }

  /**
   * Static factory for the injector. It forwards the five providers to the constructor in the same
   * order.
   */
  public static MembersInjector<rpcAction> create(
      Provider<IdentityModel> mIdentityModelProvider,
      Provider<AffiliateModel> mAffiliateModelProvider,
      Provider<ReaderCoreManager> mReaderCoreManagerProvider,
      Provider<LocationManager> mLocationManagerProvider,
      Provider<EnvironmentHandler> mEnvironmentHandlerProvider) {
    return new rpcAction_MembersInjector(mIdentityModelProvider, mAffiliateModelProvider, mReaderCoreManagerProvider, mLocationManagerProvider, mEnvironmentHandlerProvider);
  }

  @Override
  public void injectMembers(rpcAction instance) {
    // get() is called on each provider for every injection, so whether instances are shared
    // depends on how each provider is scoped.
    jsonEnvelope_MembersInjector.injectMIdentityModel(instance, mIdentityModelProvider.get());
    jsonEnvelope_MembersInjector.injectMAffiliateModel(instance, mAffiliateModelProvider.get());
    jsonEnvelope_MembersInjector.injectMReaderCoreManager(instance, mReaderCoreManagerProvider.get());
    injectMLocationManager(instance, mLocationManagerProvider.get());
    injectMEnvironmentHandler(instance, mEnvironmentHandlerProvider.get());
  }

  /**
   * Writes straight into the field on rpcAction, so it can also be called alone to set just this
   * one dependency.
   */
  public static void injectMLocationManager(rpcAction instance,
      LocationManager mLocationManager) {
    instance.mLocationManager = mLocationManager;
  }

  /**
   * Sets only the environment handler field, in the same way as the location manager helper above.
   */
  public static void injectMEnvironmentHandler(rpcAction instance,
      EnvironmentHandler mEnvironmentHandler) {
    instance.mEnvironmentHandler = mEnvironmentHandler;
  }
}
