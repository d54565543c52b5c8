/*
 * Asks the payment API for the status of a transaction, identified by its client transaction id.
 */
package com.fenvevo.merchant.reader.network.rpcActions;

import com.fenvevo.merchant.reader.network.rpcEvents.rpcEventGetTransactionStatus;

public class rpcActionGetTransactionStatus extends rpcAction {

    private static final String COMMAND = "getTransactionStatus";

    public rpcActionGetTransactionStatus(String serverErrorString) {
        super("getTransactionStatus", "payment");
        // The constructor argument is the value sent as client_transaction_id.
        addKV("client_transaction_id", serverErrorString);//get transaction status
    }

    @Override
    public Class getEventClass() {
        return rpcEventGetTransactionStatus.class;
    }
}
