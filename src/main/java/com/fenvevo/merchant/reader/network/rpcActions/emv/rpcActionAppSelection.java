/*
 * Builds the "select_app" EMV request for one transaction and puts the given reader parameter map,
 * as a JSON object, under the "reader" key.
 */
package com.fenvevo.merchant.reader.network.rpcActions.emv;

import java.util.Map;

import org.json.JSONObject;

public class rpcActionAppSelection extends rpcActionEmvBase {
    public rpcActionAppSelection(final String transactionId, final Map<String, Object> readerParams) {
        super("select_app", transactionId);
        final JSONObject objectReader = new JSONObject(readerParams);
        addKV("reader", objectReader);
    }
}
