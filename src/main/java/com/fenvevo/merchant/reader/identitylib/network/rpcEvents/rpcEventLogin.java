/*
 * Event type for login replies; it passes the success JSON to rpcEvent and adds nothing of its
 * own.
 */
package com.fenvevo.merchant.reader.identitylib.network.rpcEvents;

import com.fenvevo.merchant.reader.network.rpcEvents.rpcEvent;

import org.json.JSONObject;

public class rpcEventLogin extends rpcEvent {

    public rpcEventLogin(JSONObject successResponse) {
        super(successResponse);
    }
}
