/*
 * Supplies EnterTipResponse objects for dependency injection. get() takes a ReaderResponse from
 * the provider on every call and passes it to newInstance, so each call parses that message into a
 * new object. create only wraps the provider.
 */
package com.fenvevo.reader.core.pinplus.model;

import com.fenvevo.reader.core.model.ReaderResponse;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EnterTipResponse_Factory implements Factory<EnterTipResponse> {
  private final Provider<ReaderResponse> readerResponseProvider;

  public EnterTipResponse_Factory(Provider<ReaderResponse> readerResponseProvider) {
    this.readerResponseProvider = readerResponseProvider;
  }

  @Override
  public EnterTipResponse get() {
    return newInstance(readerResponseProvider.get());
  }

  public static EnterTipResponse_Factory create(
      Provider<ReaderResponse> readerResponseProvider) {
    return new EnterTipResponse_Factory(readerResponseProvider);
  }

  public static EnterTipResponse newInstance(ReaderResponse response) {
    return new EnterTipResponse(response);
  }
}
