/*
 * Load-file reader command carrying one block of payload bytes and a flag that marks whether this
 * block is the last one.
 */
package com.fenvevo.reader.core.pinplus.model.readercommands;

import com.fenvevo.reader.core.model.ReaderCommandType;
import com.fenvevo.reader.core.pinplus.OnReaderResponse;

public class LoadFileCommand extends PayloadCommand {

    private final boolean mLastBlock;

    public LoadFileCommand(byte[] message, boolean lastBlock, OnReaderResponse callback) {
        super(ReaderCommandType.LoadFile, message, callback);
        mLastBlock = lastBlock;
    }

    public boolean isLastBlock() {
        return mLastBlock;
    }
}
