/*
 * Payment event carrying server-driven Params and card reader device info for a signature step,
 * plus the transaction id read from the OrderModel singleton when the event is constructed. The
 * handler goes to PaymentEvent, and all three fields are final and returned as stored.
 */
package com.fenvevo.merchant.reader.events;

import com.fenvevo.merchant.reader.helpers.RpcEventProgressHelper;
import com.fenvevo.merchant.reader.models.OrderModel;
import com.fenvevo.merchant.reader.serverdriven.model.Params;
import com.fenvevo.reader.core.model.CardReaderDeviceInfo;

public class SendSignatureEvent extends PaymentEvent {

    private final Params mParams;
    /**
     * Captured at construction, so a later transaction change in OrderModel is not reflected here.
     */
    private final String                         mTransactionId = OrderModel.Instance().getTransactionId();
    private final CardReaderDeviceInfo mCardReaderDeviceInfo;


    public SendSignatureEvent(Params params,
                              RpcEventProgressHelper.RpcEventHandler handler,
                              CardReaderDeviceInfo cardReaderDeviceInfo) {
        super(handler);
        mParams = params;
        mCardReaderDeviceInfo = cardReaderDeviceInfo;
    }

    public CardReaderDeviceInfo getCardReaderDeviceInfo() {
        return mCardReaderDeviceInfo;
    }

    public Params getParams() {
        return mParams;
    }

    public String getTransactionId() {
        return mTransactionId;
    }
}
