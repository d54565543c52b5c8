/*
 * Payment event that asks for the current payment to be cancelled, carrying a cancel reason, the
 * RPC handler, and optionally a list of reader responses. The transaction id is captured when the
 * event is built rather than looked up when it is handled.
 */
package com.fenvevo.merchant.reader.events;

import com.fenvevo.merchant.reader.helpers.EmvCancelReason;
import com.fenvevo.merchant.reader.helpers.RpcEventProgressHelper.RpcEventHandler;
import com.fenvevo.merchant.reader.models.OrderModel;
import com.fenvevo.reader.core.model.ReaderResponse;

import java.util.List;

public class SendCancelPaymentEvent extends PaymentEvent {

    private final EmvCancelReason mReason;
    private final String mTransactionId;
    private final List<ReaderResponse> mReaderResponses;

    public SendCancelPaymentEvent(EmvCancelReason reason, RpcEventHandler handler) {
        // Delegates with a null response list, so getReaderResponses returns null for events built
        // this way.
        this(reason, handler, null);
    }

    public SendCancelPaymentEvent(
        EmvCancelReason reason,
        RpcEventHandler handler,
        List<ReaderResponse> readerResponses
    ) {
        super(handler);
        this.mReason = reason;
        // Reads the transaction id from the OrderModel singleton now, so the event keeps the id
        // that was current at construction even if the order changes afterwards.
        mTransactionId = OrderModel.Instance().getTransactionId();
        mReaderResponses = readerResponses;
    }

    public List<ReaderResponse> getReaderResponses() {
        return mReaderResponses;
    }

    public EmvCancelReason getReason() {
        return mReason;
    }

    public String getTransactionId() {
        return mTransactionId;
    }

    @Override
    public String toString() {
        return "SendCancelPaymentEvent{" +
            "mTransactionId='" + mTransactionId + '\'' +
            ", mReason=" + mReason +
            ", mReaderResponses=" + mReaderResponses +
            '}';
    }
}
