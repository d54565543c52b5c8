/*
 * Payment event that pairs checkout response data with a reader response and, optionally, the card
 * reader's device info. The RPC handler is kept by PaymentEvent. The three-argument constructor
 * leaves the device info null, so receivers should check getCardReaderDeviceInfo before using it.
 */
package com.fenvevo.merchant.reader.events;

import com.fenvevo.merchant.reader.helpers.RpcEventProgressHelper.RpcEventHandler;
import com.fenvevo.merchant.reader.models.CheckoutResponseData;
import com.fenvevo.reader.core.model.CardReaderDeviceInfo;
import com.fenvevo.reader.core.model.ReaderResponse;

public class DeviceInfoEvent extends PaymentEvent {

    private CheckoutResponseData mCheckoutData;
    private final ReaderResponse mReaderResponse;
    private CardReaderDeviceInfo mCardReaderDeviceInfo;

    public DeviceInfoEvent(
        CheckoutResponseData checkoutData,
        ReaderResponse readerResponse,
        RpcEventHandler rpcEventHandler
    ) {
        super(rpcEventHandler);
        mCheckoutData = checkoutData;
        mReaderResponse = readerResponse;
    }

    /**
     * This is the only way to set the device info, because the class has no setter for it.
     */
    public DeviceInfoEvent(
        CheckoutResponseData checkoutData,
        ReaderResponse readerResponse,
        RpcEventHandler rpcEventHandler,
        CardReaderDeviceInfo cardReaderDeviceInfo
    ) {
        super(rpcEventHandler);
        mCheckoutData = checkoutData;
        mReaderResponse = readerResponse;
        mCardReaderDeviceInfo = cardReaderDeviceInfo;
    }

    public CardReaderDeviceInfo getCardReaderDeviceInfo() {
        return mCardReaderDeviceInfo;
    }

    public CheckoutResponseData getCheckoutData() {
        return mCheckoutData;
    }

    public ReaderResponse getReaderResponse() {
        return mReaderResponse;
    }

    /**
     * Prints all three payload fields, so a missing device info appears as null rather than being
     * left out.
     */
    @Override
    public String toString() {
        return "DeviceInfoEvent{" +
            "mReaderResponse=" + mReaderResponse +
            ", mCheckoutData=" + mCheckoutData +
            ", mCardReaderDeviceInfo=" + mCardReaderDeviceInfo +
            '}';
    }
}
