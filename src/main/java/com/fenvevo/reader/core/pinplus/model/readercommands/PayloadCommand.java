/*
 * Reader command that carries a raw byte payload along with its type and callback; subclasses fix
 * the type and add their own fields.
 */
package com.fenvevo.reader.core.pinplus.model.readercommands;

import com.fenvevo.reader.core.model.ReaderCommandType;
import com.fenvevo.reader.core.pinplus.OnReaderResponse;
import com.fenvevo.reader.core.utils.HexUtils;

public class PayloadCommand extends BaseReaderCommand {

    private final byte[] mMessage;

    public PayloadCommand(ReaderCommandType type, byte[] message, OnReaderResponse callback) {
        super(type, callback);
        mMessage = message;
    }

    public byte[] getMessage() {
        return mMessage;
    }

    /**
     * Uses the runtime class name, so subclasses such as EchoCommand log under their own name.
     */
    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + "Type=" + mType + ", Command=" + HexUtils.bsToString(
                getMessage()) + '}';
    }
}
