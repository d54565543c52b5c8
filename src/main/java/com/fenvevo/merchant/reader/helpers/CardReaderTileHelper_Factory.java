/*
 * Dagger factory for CardReaderTileHelper, which takes eight dependencies: a reader core manager,
 * a Bluetooth helper, an identity model, a CardReaderHelper, the reader preferences manager, a
 * firmware update controller and two use cases. The factory keeps one provider per dependency. On
 * each get() it resolves all of them and passes them to newInstance, which calls the constructor.
 * create() is the static entry that wraps the providers. newInstance can also be called directly
 * with ready objects, which skips the providers entirely.
 */
package com.fenvevo.merchant.reader.helpers;

import com.fenvevo.merchant.reader.cardreader.ReaderCoreManager;
import com.fenvevo.merchant.reader.controllers.CardReaderFirmwareUpdateController;
import com.fenvevo.merchant.reader.identitylib.models.IdentityModel;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.usecase.GetCardReaderPageIconUseCase;
import com.fenvevo.merchant.reader.usecase.GetReaderMarketingNameUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CardReaderTileHelper_Factory implements Factory<CardReaderTileHelper> {
  /**
   * Each field stores a provider rather than the dependency itself, so nothing is resolved when
   * the factory is built. Resolution happens only when get() runs.
   */
  private final Provider<ReaderCoreManager> readerCoreManagerProvider;

  private final Provider<BluetoothHelper> bluetoothHelperProvider;

  private final Provider<IdentityModel> identityModelProvider;

  private final Provider<CardReaderHelper> cardReaderHelperProvider;

  private final Provider<ReaderPreferencesManager> readerPreferencesManagerProvider;

  /**
   * The firmware update controller and the two use-case providers below are handled exactly like
   * the others: kept unresolved until get().
   */
  private final Provider<CardReaderFirmwareUpdateController> cardReaderFirmwareUpdateControllerProvider;

  private final Provider<GetCardReaderPageIconUseCase> getCardReaderPageIconUseCaseProvider;

  private final Provider<GetReaderMarketingNameUseCase> getReaderMarketingNameUseCaseProvider;

  /**
   * The constructor stores the providers in the same order as its parameters, with no checks. A
   * null provider surfaces only when get() calls it.
   */
  public CardReaderTileHelper_Factory(
      Provider<ReaderCoreManager> readerCoreManagerProvider,
      Provider<BluetoothHelper> bluetoothHelperProvider,
      Provider<IdentityModel> identityModelProvider,
      Provider<CardReaderHelper> cardReaderHelperProvider,
      Provider<ReaderPreferencesManager> readerPreferencesManagerProvider,
      Provider<CardReaderFirmwareUpdateController> cardReaderFirmwareUpdateControllerProvider,
      Provider<GetCardReaderPageIconUseCase> getCardReaderPageIconUseCaseProvider,
      Provider<GetReaderMarketingNameUseCase> getReaderMarketingNameUseCaseProvider) {
    this.readerCoreManagerProvider = readerCoreManagerProvider;
    this.bluetoothHelperProvider = bluetoothHelperProvider;
    this.identityModelProvider = identityModelProvider;
    this.cardReaderHelperProvider = cardReaderHelperProvider;
    this.readerPreferencesManagerProvider = readerPreferencesManagerProvider;
    this.cardReaderFirmwareUpdateControllerProvider = cardReaderFirmwareUpdateControllerProvider;
    this.getCardReaderPageIconUseCaseProvider = getCardReaderPageIconUseCaseProvider;
    this.getReaderMarketingNameUseCaseProvider = getReaderMarketingNameUseCaseProvider;
  }

  /**
   * Every call resolves each of the eight providers once, left to right, and builds a new
   * CardReaderTileHelper. Whether those providers hand back shared or fresh objects is up to the
   * providers themselves.
   */
  @Override
  public CardReaderTileHelper get() {
    return newInstance(readerCoreManagerProvider.get(), bluetoothHelperProvider.get(), identityModelProvider.get(), cardReaderHelperProvider.get(), readerPreferencesManagerProvider.get(), cardReaderFirmwareUpdateControllerProvider.get(), getCardReaderPageIconUseCaseProvider.get(), getReaderMarketingNameUseCaseProvider.get());
  }

  /**
   * This is the usual Dagger entry point. It returns a new factory on every call, unlike
   * dependency-free factories that reuse a single instance.
   */
  public static CardReaderTileHelper_Factory create(
      Provider<ReaderCoreManager> readerCoreManagerProvider,
      Provider<BluetoothHelper> bluetoothHelperProvider,
      Provider<IdentityModel> identityModelProvider,
      Provider<CardReaderHelper> cardReaderHelperProvider,
      Provider<ReaderPreferencesManager> readerPreferencesManagerProvider,
      Provider<CardReaderFirmwareUpdateController> cardReaderFirmwareUpdateControllerProvider,
      Provider<GetCardReaderPageIconUseCase> getCardReaderPageIconUseCaseProvider,
      Provider<GetReaderMarketingNameUseCase> getReaderMarketingNameUseCaseProvider) {
    return new CardReaderTileHelper_Factory(readerCoreManagerProvider, bluetoothHelperProvider, identityModelProvider, cardReaderHelperProvider, readerPreferencesManagerProvider, cardReaderFirmwareUpdateControllerProvider, getCardReaderPageIconUseCaseProvider, getReaderMarketingNameUseCaseProvider);
  }

  /**
   * The argument order mirrors the CardReaderTileHelper constructor. All eight parameter types
   * differ, so a mismatched order would fail to compile rather than silently swapping arguments.
   */
  public static CardReaderTileHelper newInstance(ReaderCoreManager readerCoreManager,
      BluetoothHelper bluetoothHelper, IdentityModel identityModel,
      CardReaderHelper cardReaderHelper, ReaderPreferencesManager readerPreferencesManager,
      CardReaderFirmwareUpdateController cardReaderFirmwareUpdateController,
      GetCardReaderPageIconUseCase getCardReaderPageIconUseCase,
      GetReaderMarketingNameUseCase getReaderMarketingNameUseCase) {
    return new CardReaderTileHelper(readerCoreManager, bluetoothHelper, identityModel, cardReaderHelper, readerPreferencesManager, cardReaderFirmwareUpdateController, getCardReaderPageIconUseCase, getReaderMarketingNameUseCase);
  }
}
