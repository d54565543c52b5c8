/*
 * Holds a result code and message for an affiliate cancellation. The constructor's errorMessage
 * argument is what getMessage returns.
 */
package com.fenvevo.merchant.reader.events;

public class CancelAffiliateEvent {

    private int mResultCode;
    private String mMessage;

    public CancelAffiliateEvent(int resultCode, String errorMessage) {
        mResultCode = resultCode;
        mMessage = errorMessage;
    }

    public String getMessage() {
        return mMessage;
    }

    public int getResultCode() {
        return mResultCode;
    }

}
