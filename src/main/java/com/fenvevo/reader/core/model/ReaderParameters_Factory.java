/*
 * Supplies ReaderParameters instances to the dependency injection graph. It keeps one Provider for
 * each constructor argument. On each get() it asks every provider for a value and passes the
 * values in constructor order to newInstance, so each call yields a new object.
 */
package com.fenvevo.reader.core.model;

import dagger.internal.Factory;

import java.util.UUID;

import javax.inject.Provider;

public final class ReaderParameters_Factory implements Factory<ReaderParameters> {
  /**
   * There is one provider per constructor parameter, and they are held in the same order the
   * constructor takes its arguments.
   */
  private final Provider<ConnectionMode> connectionModeProvider;

  private final Provider<UUID> serviceUUIDProvider;

  private final Provider<String> addressProvider;

  private final Provider<String> bluetoothNameProvider;

  private final Provider<Boolean> isWubleReaderProvider;

  private final Provider<Boolean> isPinCSRProvider;

  private final Provider<Boolean> isPinLiteProvider;

  private final Provider<Boolean> isPinClessProvider;

  /**
   * This only stores the providers. No value is requested until get() is called.
   */
  public ReaderParameters_Factory(Provider<ConnectionMode> connectionModeProvider,
      Provider<UUID> serviceUUIDProvider, Provider<String> addressProvider,
      Provider<String> bluetoothNameProvider, Provider<Boolean> isWubleReaderProvider,
      Provider<Boolean> isPinCSRProvider, Provider<Boolean> isPinLiteProvider,
      Provider<Boolean> isPinClessProvider) {
    this.connectionModeProvider = connectionModeProvider;
    this.serviceUUIDProvider = serviceUUIDProvider;
    this.addressProvider = addressProvider;
    this.bluetoothNameProvider = bluetoothNameProvider;
    this.isWubleReaderProvider = isWubleReaderProvider;
    this.isPinCSRProvider = isPinCSRProvider;
    this.isPinLiteProvider = isPinLiteProvider;
    this.isPinClessProvider = isPinClessProvider;
  }

  @Override
  public ReaderParameters get() {
    // Every provider is queried again on each call, so successive results can differ if the
    // providers do. The Boolean values are unboxed to boolean here, which throws
    // NullPointerException if any flag provider returns null.
    return newInstance(
        connectionModeProvider.get(),
        serviceUUIDProvider.get(),
        addressProvider.get(),
        bluetoothNameProvider.get(),
        isWubleReaderProvider.get(),
        isPinCSRProvider.get(),
        isPinLiteProvider.get(),
        isPinClessProvider.get());
  }

  /**
   * This is a static entry point that simply wraps the providers in a new factory.
   */
  public static ReaderParameters_Factory create(
      Provider<ConnectionMode> connectionModeProvider,
      Provider<UUID> serviceUUIDProvider,
      Provider<String> addressProvider,
      Provider<String> bluetoothNameProvider,
      Provider<Boolean> isWubleReaderProvider,
      Provider<Boolean> isPinCSRProvider,
      Provider<Boolean> isPinLiteProvider,
      Provider<Boolean> isPinClessProvider) {
    return new ReaderParameters_Factory(connectionModeProvider, serviceUUIDProvider, addressProvider, bluetoothNameProvider, isWubleReaderProvider, isPinCSRProvider, isPinLiteProvider, isPinClessProvider);
  }

  /**
   * This forwards to the constructor positionally, so readerServiceUUID must stay the second
   * argument and pinCless the last.
   */
  public static ReaderParameters newInstance(
      ConnectionMode connectionMode,
      UUID readerServiceUUID,
      String address,
      String bluetoothName,
      boolean isWubleReader,
      boolean isPinCSR,
      boolean isPinLite,
      boolean pinCless) {
    return new ReaderParameters(connectionMode, readerServiceUUID, address, bluetoothName, isWubleReader, isPinCSR, isPinLite, pinCless);
  }
}
