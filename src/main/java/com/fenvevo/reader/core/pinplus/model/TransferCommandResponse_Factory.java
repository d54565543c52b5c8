/*
 * Supplies TransferCommandResponse objects for dependency injection from two providers, one for
 * the TransferCommand.TransferAction and one for the ReaderResponse. Each get() asks the action
 * provider first, then the response provider, and passes both to newInstance, so every call yields
 * a new object built from the values those providers return. create only wraps the two providers.
 * newInstance calls the constructor directly, for callers that already hold both values.
 */
package com.fenvevo.reader.core.pinplus.model;

import com.fenvevo.reader.core.model.ReaderResponse;
import com.fenvevo.reader.core.pinplus.model.readercommands.TransferCommand;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TransferCommandResponse_Factory implements Factory<TransferCommandResponse> {
  private final Provider<TransferCommand.TransferAction> actionProvider;

  private final Provider<ReaderResponse> readerResponseProvider;

  public TransferCommandResponse_Factory(Provider<TransferCommand.TransferAction> actionProvider,
      Provider<ReaderResponse> readerResponseProvider) {
    this.actionProvider = actionProvider;
    this.readerResponseProvider = readerResponseProvider;
  }

  @Override
  public TransferCommandResponse get() {
    return newInstance(actionProvider.get(), readerResponseProvider.get());
  }

  public static TransferCommandResponse_Factory create(
      Provider<TransferCommand.TransferAction> actionProvider,
      Provider<ReaderResponse> readerResponseProvider) {
    return new TransferCommandResponse_Factory(actionProvider, readerResponseProvider);
  }

  public static TransferCommandResponse newInstance(TransferCommand.TransferAction action,
      ReaderResponse readerResponse) {
    return new TransferCommandResponse(action, readerResponse);
  }
}
