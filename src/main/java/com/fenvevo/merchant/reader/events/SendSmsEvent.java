/*
 * Holds a transaction code, a phone number and the ResultCallback for the RequestReceiptResponse.
 * The constructor takes the code before the number, the reverse of the field order, so argument
 * order matters when building one. No value is checked.
 */
package com.fenvevo.merchant.reader.events;

import com.fenvevo.receipts.core.ResultCallback;
import com.fenvevo.receipts.core.data.model.receipt.RequestReceiptResponse;

/**
 * The event that triggers the send sms scenario userflow.
 */
public class SendSmsEvent {

    private String mPhoneNumber;
    private String mTransactionCode;
    private ResultCallback<RequestReceiptResponse> mHandler;

    public SendSmsEvent(String transactionCode, String phoneNumber,
                        ResultCallback<RequestReceiptResponse> handler) {
        mTransactionCode = transactionCode;
        mPhoneNumber = phoneNumber;
        mHandler = handler;
    }

    public ResultCallback<RequestReceiptResponse> getHandler() {
        return mHandler;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    public String getTransactionCode() {
        return mTransactionCode;
    }
}
