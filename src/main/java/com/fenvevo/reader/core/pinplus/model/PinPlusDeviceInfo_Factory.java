/*
 * Supplies PinPlusDeviceInfo objects for dependency injection: every get() reads a ReaderResponse
 * from the provider and builds a new instance. Because the constructor parses at once, get() and
 * newInstance pass on CardReaderParseErrorException for short or protected messages.
 */
package com.fenvevo.reader.core.pinplus.model;

import com.fenvevo.reader.core.model.ReaderResponse;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PinPlusDeviceInfo_Factory implements Factory<PinPlusDeviceInfo> {
  private final Provider<ReaderResponse> readerResponseProvider;

  public PinPlusDeviceInfo_Factory(Provider<ReaderResponse> readerResponseProvider) {
    this.readerResponseProvider = readerResponseProvider;
  }

  @Override
  public PinPlusDeviceInfo get() {
    return newInstance(readerResponseProvider.get());
  }

  public static PinPlusDeviceInfo_Factory create(
      Provider<ReaderResponse> readerResponseProvider) {
    return new PinPlusDeviceInfo_Factory(readerResponseProvider);
  }

  public static PinPlusDeviceInfo newInstance(ReaderResponse readerResponse)
      throws CardReaderParseErrorException {
    return new PinPlusDeviceInfo(readerResponse);
  }
}
