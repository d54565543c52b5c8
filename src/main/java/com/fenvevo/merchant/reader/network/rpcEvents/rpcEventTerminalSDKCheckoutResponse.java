/*
 * Event type for a checkout reply that adds nothing to the base rpcEvent accessors.
 */
package com.fenvevo.merchant.reader.network.rpcEvents;

import org.json.JSONObject;

public class rpcEventTerminalSDKCheckoutResponse extends rpcEvent {

    public rpcEventTerminalSDKCheckoutResponse(JSONObject jobj) {
        super(jobj);

    }
}
