/*
 * Supplies ReaderResponse objects to the dependency injection graph by asking a byte-array
 * provider and an error provider for fresh values on each get().
 */
package com.fenvevo.reader.core.model;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReaderResponse_Factory implements Factory<ReaderResponse> {
  private final Provider<byte[]> responseProvider;

  private final Provider<ReaderError> readerErrorProvider;

  public ReaderResponse_Factory(Provider<byte[]> responseProvider,
      Provider<ReaderError> readerErrorProvider) {
    this.responseProvider = responseProvider;
    this.readerErrorProvider = readerErrorProvider;
  }

  @Override
  public ReaderResponse get() {
    // Each call produces a new ReaderResponse. A null error from the provider yields a successful
    // response.
    return newInstance(responseProvider.get(), readerErrorProvider.get());
  }

  public static ReaderResponse_Factory create(Provider<byte[]> responseProvider,
      Provider<ReaderError> readerErrorProvider) {
    return new ReaderResponse_Factory(responseProvider, readerErrorProvider);
  }

  public static ReaderResponse newInstance(byte[] response, ReaderError readerError) {
    return new ReaderResponse(response, readerError);
  }
}
