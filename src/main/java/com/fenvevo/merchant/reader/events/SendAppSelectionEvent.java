/*
 * Payment event for sending an application selection. At construction it reads the current
 * transaction id from the OrderModel singleton and extracts the reader parameters from the
 * directive, so a later change of transaction id is not reflected.
 */
package com.fenvevo.merchant.reader.events;

import com.fenvevo.merchant.reader.helpers.RpcEventProgressHelper.RpcEventHandler;
import com.fenvevo.merchant.reader.models.OrderModel;
import com.fenvevo.merchant.reader.serverdriven.model.Directive;

import java.util.Map;

public class SendAppSelectionEvent extends PaymentEvent {

    private final String mTransactionId;
    private final Map<String, Object> mReaderParams;

    public SendAppSelectionEvent(Directive directive, RpcEventHandler handler) {
        super(handler);
        mTransactionId = OrderModel.Instance().getTransactionId();
        mReaderParams = getReaderParams(directive);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> getReaderParams(Directive directive) {
        Map<String, Object> readerParams;

        if (directive.getParams() != null &&
            directive.getParams().containsKey("reader")) {

            readerParams = (directive.getParams().get("reader") instanceof Map) ?
                (Map<String, Object>) directive.getParams().get("reader") : null;
        } else {
            readerParams = null;
        }
        return readerParams;
    }

    public String getTransactionId() {
        return mTransactionId;
    }

    public Map<String, Object> getReaderParams() {
        return mReaderParams;
    }
}
