/*
 * Request for the "logout" command with "auth" as the second argument to rpcAction, taking no
 * parameters.
 */
package com.fenvevo.merchant.reader.identitylib.network.rpcActions;

import com.fenvevo.merchant.reader.network.rpcActions.rpcAction;
import com.fenvevo.merchant.reader.network.rpcEvents.rpcEvent;

public class rpcActionLogout extends rpcAction {

    private static final String COMMAND = "logout";

    public rpcActionLogout() {
        super(COMMAND, "auth");
    }

    /**
     * The reply is the plain rpcEvent, because logout needs no specific event type.
     */
    @Override
    public Class<? extends rpcEvent> getEventClass() {
        return rpcEvent.class;
    }

}
