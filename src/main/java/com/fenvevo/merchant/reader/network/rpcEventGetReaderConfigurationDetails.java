/*
 * Event type for a reader configuration details RPC response; it only passes the JSON to rpcEvent.
 */
package com.fenvevo.merchant.reader.network;

import com.fenvevo.merchant.reader.network.rpcEvents.rpcEvent;

import org.json.JSONObject;

public class rpcEventGetReaderConfigurationDetails extends rpcEvent{

    public rpcEventGetReaderConfigurationDetails(JSONObject jsonRpcResponse) {
        super(jsonRpcResponse);
    }
}
