/*
 * Builds the "send_signature" EMV request. The signature JSON is nested under "tx" as
 * {"signature": ...}, and the reader device info goes under "reader" beside it.
 */
package com.fenvevo.merchant.reader.network.rpcActions.emv;

import com.fenvevo.merchant.reader.jsonRpcUtilities.jsonEnvelope;
import com.fenvevo.reader.core.model.CardReaderDeviceInfo;

import org.json.JSONObject;

public class rpcActionSendSignature extends rpcActionEmvBase {
    public rpcActionSendSignature(String transactionId, JSONObject signature, CardReaderDeviceInfo deviceInfo) {
        super("send_signature", transactionId);

        final JSONObject objTransaction = new JSONObject();
        jsonEnvelope.addKV(objTransaction, "signature", signature);
        addReaderBytes(deviceInfo);
        addKV("tx", objTransaction);
    }
}
