/*
 * Builds the checkoutFlow request for the payment API, carrying affiliate info and the shared
 * order's gross amount as transaction_value.
 */
package com.fenvevo.merchant.reader.network.rpcActions;

import com.fenvevo.merchant.reader.models.OrderModel;
import com.fenvevo.merchant.reader.network.rpcEvents.rpcEventTerminalSDKCheckoutResponse;

/**
 * Composes the checkout command for jsonRpc
 */

public class rpcActionTerminalSDKCheckoutFlow extends rpcAction {

    private static final String COMMAND = "checkoutFlow";

    public rpcActionTerminalSDKCheckoutFlow() {
        super(COMMAND, "payment");

        // Affiliate info is added unconditionally here, with false, unlike the populated-info
        // check in rpcActionCheckout.
        addAffiliateInfo(false);
        addKV("transaction_value", OrderModel.Instance().getGrossAmount());

    }

    @Override
    public Class getEventClass() {
        return rpcEventTerminalSDKCheckoutResponse.class;
    }
}
