/*
 * Card status response from the reader, stored and exposed by ReaderResponseEvent.
 */
package com.fenvevo.merchant.reader.events;

import com.fenvevo.reader.core.model.ReaderResponse;

public class CardStatusResultEvent extends ReaderResponseEvent {

    public CardStatusResultEvent(ReaderResponse readerResponse) {
        super(readerResponse);
    }
}
