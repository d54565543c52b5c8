/*
 * Abstract base for dynamic checkout events that also carry CheckoutResponseData. The Directive
 * and handler are passed to DynamicCheckoutEvent. The response data sits in a final field fixed at
 * construction, so subclasses can only read it through the getter.
 */
package com.fenvevo.merchant.reader.events;

import com.fenvevo.merchant.reader.helpers.RpcEventProgressHelper;
import com.fenvevo.merchant.reader.models.CheckoutResponseData;
import com.fenvevo.merchant.reader.serverdriven.model.Directive;

public abstract class TxGwCheckoutDataEvent extends DynamicCheckoutEvent {

    private final CheckoutResponseData mCheckoutResponseData;

    public TxGwCheckoutDataEvent(Directive directive,
                                 RpcEventProgressHelper.RpcEventHandler handler,
                                 CheckoutResponseData checkoutResponseData) {
        super(directive, handler);
        mCheckoutResponseData = checkoutResponseData;
    }

    public CheckoutResponseData getCheckoutResponseData() {
        return mCheckoutResponseData;
    }
}
