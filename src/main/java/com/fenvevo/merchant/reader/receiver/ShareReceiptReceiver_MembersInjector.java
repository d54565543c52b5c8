/*
 * Fills a ShareReceiptReceiver's analytics field from a provider. injectMembers fetches an
 * Analytics from the provider on each call and passes it to the static injectAnalytics, which
 * writes the field.
 */
package com.fenvevo.merchant.reader.receiver;

import com.fenvevo.analyticskit.Analytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShareReceiptReceiver_MembersInjector implements MembersInjector<ShareReceiptReceiver> {
  private final Provider<Analytics> analyticsProvider;

  public ShareReceiptReceiver_MembersInjector(Provider<Analytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<ShareReceiptReceiver> create(Provider<Analytics> analyticsProvider) {
    return new ShareReceiptReceiver_MembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(ShareReceiptReceiver instance) {
    injectAnalytics(instance, analyticsProvider.get());
  }

  /**
   * This writes the field directly, so the receiver's analytics field must be accessible from this
   * package.
   */
  public static void injectAnalytics(ShareReceiptReceiver instance, Analytics analytics) {
    instance.analytics = analytics;
  }
}
