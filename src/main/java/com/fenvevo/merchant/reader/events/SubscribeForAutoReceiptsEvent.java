/*
 * Bundles a transaction code, a data string and a SubscriptionType for an auto-receipt
 * subscription. Values are stored exactly as passed, in constructor order (code, data, type), and
 * the getters return them without checks.
 */
package com.fenvevo.merchant.reader.events;

import com.fenvevo.txresult.api.autoreceipt.model.SubscriptionType;

public class SubscribeForAutoReceiptsEvent {

    private String mTransactionCode;
    private String mData;
    private SubscriptionType mSubscriptionType;

    public SubscribeForAutoReceiptsEvent(
            String transactionCode, String data, SubscriptionType type) {
        mTransactionCode = transactionCode;
        mData = data;
        mSubscriptionType = type;
    }

    public String getData() {
        return mData;
    }

    public SubscriptionType getSubscriptionType() {
        return mSubscriptionType;
    }

    public String getTransactionCode() {
        return mTransactionCode;
    }
}
