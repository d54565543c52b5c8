/*
 * Base for payment events, holding the RPC event handler that subclasses pass up and receivers
 * fetch through getHandler.
 */
package com.fenvevo.merchant.reader.events;

import com.fenvevo.merchant.reader.helpers.RpcEventProgressHelper.RpcEventHandler;

public class PaymentEvent {

    private final RpcEventHandler mHandler;

    public PaymentEvent(RpcEventHandler handler) {
        mHandler = handler;
    }

    public RpcEventHandler getHandler() {
        return mHandler;
    }
}
