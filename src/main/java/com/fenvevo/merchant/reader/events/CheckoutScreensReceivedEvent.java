package com.fenvevo.merchant.reader.events;

/**
 * This class represents an event received after making a checkout request, including
 * the screens in its JSON representation.
 */
public class CheckoutScreensReceivedEvent {

    private final String mResult;
    /**
     * The result is kept as a raw string; no JSON parsing happens here.
     */
    public CheckoutScreensReceivedEvent(String result) {
        mResult = result;
    }

    public String getResult() {
        return mResult;
    }
}
