/*
 * Holds the inputs of a receipt request: server-driven Params, a flag choosing history receipt
 * mode, and the ResultCallback that receives the RequestReceiptResponse. The constructor stores
 * all three as given and the getters return them unchanged. Nothing is validated, so null values
 * pass straight through.
 */
package com.fenvevo.merchant.reader.events;

import com.fenvevo.merchant.reader.serverdriven.model.Params;
import com.fenvevo.receipts.core.ResultCallback;
import com.fenvevo.receipts.core.data.model.receipt.RequestReceiptResponse;

/**
 * The event that triggers the receipt requesting userflow.
 */
public class SendRequestReceiptEvent {

    private boolean mHistoryReceiptMode;
    private Params  mParams;
    private ResultCallback<RequestReceiptResponse> mHandler;

    public SendRequestReceiptEvent(Params params, boolean isHistoryReceiptMode,
                                   ResultCallback<RequestReceiptResponse> handler) {
        mParams = params;
        mHistoryReceiptMode = isHistoryReceiptMode;
        mHandler = handler;
    }

    public ResultCallback<RequestReceiptResponse> getHandler() {
        return mHandler;
    }

    public Params getParams() {
        return mParams;
    }

    public boolean isHistoryReceiptMode() {
        return mHistoryReceiptMode;
    }

}
