/*
 * Echo reader command that carries a message payload plus a response length supplied by the
 * caller, kept alongside the payload and callback for later reading.
 */
package com.fenvevo.reader.core.pinplus.model.readercommands;

import com.fenvevo.reader.core.model.ReaderCommandType;
import com.fenvevo.reader.core.pinplus.OnReaderResponse;

public class EchoCommand extends PayloadCommand {
    private int mResponseLength;

    public EchoCommand(byte[] message, int responseLength, OnReaderResponse callback) {
        super(ReaderCommandType.Echo, message, callback);
        mResponseLength = responseLength;
    }

    public int getResponseLength() {
        return mResponseLength;
    }
}
