/*
 * Checkout event asking for transaction status. It adds nothing to the directive and handler held
 * by DynamicCheckoutEvent.
 */
package com.fenvevo.merchant.reader.events;

import com.fenvevo.merchant.reader.helpers.RpcEventProgressHelper.RpcEventHandler;
import com.fenvevo.merchant.reader.serverdriven.model.Directive;

public class SendGetTransactionStatusRequest extends DynamicCheckoutEvent {

    public SendGetTransactionStatusRequest(Directive directive, RpcEventHandler handler) {
        super(directive, handler);
    }
}
