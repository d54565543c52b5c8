/*
 * Request for the "accesstokenIsValid" command with "auth" as the second argument to rpcAction.
 */
package com.fenvevo.merchant.reader.identitylib.network.rpcActions;

import com.fenvevo.merchant.reader.network.rpcActions.rpcAction;
import com.fenvevo.merchant.reader.network.rpcEvents.rpcEvent;

public class rpcActionCheckToken extends rpcAction {

    private static final String COMMAND = "accesstokenIsValid";

    public rpcActionCheckToken() {
        super(COMMAND, "auth");
    }

    /**
     * The reply maps to the plain rpcEvent, not a login event.
     */
    @Override
    public Class getEventClass() {
        return rpcEvent.class;
    }
}
