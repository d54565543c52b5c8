/*
 * This callback receives either a reader error or the raw response bytes of a request.
 */
package com.fenvevo.reader.core.pinplus;

import com.fenvevo.reader.core.model.CardReaderError;

public abstract class OnReaderResponse {
    public abstract void onError(CardReaderError error);
    public abstract void onResult(byte[] readerResponse);
}
