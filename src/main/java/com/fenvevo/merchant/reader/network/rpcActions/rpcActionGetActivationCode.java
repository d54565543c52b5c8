/*
 * Request for the getActivationCode method on the activation-code API, adding nothing beyond the
 * base envelope; its response maps to rpcEventGetActivationCode.
 */
package com.fenvevo.merchant.reader.network.rpcActions;

import com.fenvevo.merchant.reader.network.rpcEvents.rpcEvent;
import com.fenvevo.merchant.reader.network.rpcEvents.rpcEventGetActivationCode;

public class rpcActionGetActivationCode extends rpcAction {

    private static final String COMMAND = "getActivationCode";

    public rpcActionGetActivationCode() {
        super("getActivationCode", "activation-code");
    }

    @Override
    public Class<? extends rpcEvent> getEventClass() {
        return rpcEventGetActivationCode.class;
    }
}
