/*
 * Turns the result object of a reply into FirmwareInfo using the shared JSON parser.
 */
package com.fenvevo.merchant.reader.network.rpcEvents;

import com.fenvevo.merchant.reader.models.FirmwareInfo;
import com.fenvevo.merchant.reader.network.parser.JsonHelperFactory;
import com.fenvevo.merchant.reader.network.parser.JsonParsingException;

import org.json.JSONObject;

public class rpcEventGetFirmwareUpdateInfo extends rpcEvent {

    public rpcEventGetFirmwareUpdateInfo(JSONObject jobj) {
        super(jobj);
    }


    public FirmwareInfo getFirmwareInfo() {
        // Returns null for an error reply, and also when parsing fails. A parse failure is only
        // printed as a stack trace.
        if (isError()) {
            return null;
        }
        FirmwareInfo firmwareInfo = null;
        try {
            firmwareInfo = JsonHelperFactory.getParser().parse(getResultObject(), FirmwareInfo.class);
        } catch (JsonParsingException e) {
            e.printStackTrace();
        }

        return firmwareInfo;
    }
}
