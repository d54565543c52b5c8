/*
 * Carries the outcome of an affiliate request: a numeric result code, a message and whether a
 * receipt was sent. All three are set once in the constructor and only read back through getters.
 */
package com.fenvevo.merchant.reader.events;

public class AffiliateResponseEvent {

    private int mResultCode;
    private String mMessage;
    private boolean mWasReceiptSent;

    public AffiliateResponseEvent(int resultCode, String message, boolean wasReceiptSent) {
        mResultCode = resultCode;
        mMessage = message;
        mWasReceiptSent = wasReceiptSent;
    }

    public String getMessage() {
        return mMessage;
    }

    public int getResultCode() {
        return mResultCode;
    }

    public boolean wasReceiptSent() {
        return mWasReceiptSent;
    }
}
