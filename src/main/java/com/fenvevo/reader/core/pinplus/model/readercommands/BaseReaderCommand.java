/*
 * Holds the command type and response callback shared by every reader command; both are set once
 * in the constructor and exposed both as public final fields and through getters.
 */
package com.fenvevo.reader.core.pinplus.model.readercommands;

import com.fenvevo.reader.core.model.ReaderCommandType;
import com.fenvevo.reader.core.pinplus.OnReaderResponse;

public class BaseReaderCommand {

    public final OnReaderResponse mCallback;
    public final ReaderCommandType mType;

    public BaseReaderCommand(ReaderCommandType type, OnReaderResponse callback) {
        mType = type;
        mCallback = callback;
    }

    public OnReaderResponse getCallback() {
        return mCallback;
    }

    public ReaderCommandType getType() {
        return mType;
    }
}
