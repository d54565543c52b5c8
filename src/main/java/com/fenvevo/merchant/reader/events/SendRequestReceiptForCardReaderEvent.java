/*
 * Pairs server-driven Params with the ResultCallback that takes the RequestReceiptResponse for a
 * card reader receipt request. Both are stored as passed, null included, and the getters return
 * them unchanged. The constructor takes the handler first.
 */
package com.fenvevo.merchant.reader.events;

import com.fenvevo.merchant.reader.serverdriven.model.Params;
import com.fenvevo.receipts.core.ResultCallback;
import com.fenvevo.receipts.core.data.model.receipt.RequestReceiptResponse;

public class SendRequestReceiptForCardReaderEvent {

    private ResultCallback<RequestReceiptResponse> mHandler;
    private Params mParams;

    public SendRequestReceiptForCardReaderEvent(ResultCallback<RequestReceiptResponse> handler,
                                                Params params) {
        mHandler = handler;
        mParams = params;
    }

    public ResultCallback<RequestReceiptResponse> getHandler() {
        return mHandler;
    }

    public Params getParams() {
        return mParams;
    }

}
