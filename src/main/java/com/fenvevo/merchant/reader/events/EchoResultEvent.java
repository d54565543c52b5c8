/*
 * Echo response from the reader, kept by the ReaderResponseEvent base class.
 */
package com.fenvevo.merchant.reader.events;

import com.fenvevo.reader.core.model.ReaderResponse;

public class EchoResultEvent extends ReaderResponseEvent {

    public EchoResultEvent(ReaderResponse readerResponse) {
        super(readerResponse);
    }
}
