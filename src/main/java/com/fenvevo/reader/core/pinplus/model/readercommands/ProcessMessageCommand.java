/*
 * Process-message reader command that wraps a CommandWithTimeout instead of a raw payload; its
 * type is always ProcessMessage, and the bytes to send come from the wrapped object.
 */
package com.fenvevo.reader.core.pinplus.model.readercommands;

import com.fenvevo.reader.core.model.CommandWithTimeout;
import com.fenvevo.reader.core.model.ReaderCommandType;
import com.fenvevo.reader.core.pinplus.OnReaderResponse;
import com.fenvevo.reader.core.utils.HexUtils;

public class ProcessMessageCommand extends BaseReaderCommand {

    private final CommandWithTimeout mCommandWithTimeout;

    public ProcessMessageCommand(OnReaderResponse readerResponse,
                                 CommandWithTimeout commandWithTimeout) {
        super(ReaderCommandType.ProcessMessage, readerResponse);
        mCommandWithTimeout = commandWithTimeout;
    }

    public CommandWithTimeout getCommandWithTimeout() {
        return mCommandWithTimeout;
    }

    /**
     * Reads the bytes from the wrapped command, so a null CommandWithTimeout makes this throw.
     */
    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + "Type=" + mType + ", Command=" + HexUtils.bsToString(
                mCommandWithTimeout.getCommandBytes()) + '}';
    }
}
