package com.fenvevo.merchant.reader.network.rpcActions;

import com.fenvevo.merchant.reader.network.rpcEvents.rpcEventGetFirmwareUpdateInfo;
import com.fenvevo.reader.core.model.CardReaderDeviceInfo;

public class rpcActionGetFirmwareUpdateInfo extends rpcAction {

    private static final String COMMAND = "get_firmware_update";

    /**
     * Constructs the get firmware update info request for jsonRpc, sending the current reader info to the server
     *
     * @param connectionMode the device info of the card reader
     */
    public rpcActionGetFirmwareUpdateInfo(CardReaderDeviceInfo connectionMode) {
        // The parameter holds the whole device info, not just a mode.
        super("get_firmware_update", "reader");
        // A null device info sends an empty reader object. An unknown connection mode throws from
        // this constructor.
        addKV("reader", createReaderInfo(connectionMode));

    }

    @Override
    public Class getEventClass() {
        return rpcEventGetFirmwareUpdateInfo.class;
    }
}
