/*
 * A distinct type from the plain status request, with identical contents: a directive and an RPC
 * handler kept by the base class.
 */
package com.fenvevo.merchant.reader.events;

import com.fenvevo.merchant.reader.helpers.RpcEventProgressHelper.RpcEventHandler;
import com.fenvevo.merchant.reader.serverdriven.model.Directive;

public class SendGetTransactionStatusRequestForCardReader extends DynamicCheckoutEvent {

    public SendGetTransactionStatusRequestForCardReader(
        Directive directive,
        RpcEventHandler handler
    ) {
        super(directive, handler);
    }
}
