/*
 * Holds the app, ID and public key strings from a checkout response with plain accessors; all
 * three start null. toString lists all three fields with their values in single quotes, for
 * logging.
 */
package com.fenvevo.merchant.reader.models;

import com.fenvevo.merchant.reader.bluetooth.LogMessageBuilder;
import com.fenvevo.merchant.reader.bluetooth.ToStringAppender;

public class CheckoutResponseData {
    private String mApp;
    private String mId;
    private String mPublicKey;

    public CheckoutResponseData() {
    }

    public String getApp() {
        return mApp;
    }

    public String getId() {
        return mId;
    }

    public String getPublicKey() {
        return mPublicKey;
    }

    public void setApp(String app) {
        mApp = app;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setPublicKey(String publicKey) {
        mPublicKey = publicKey;
    }

    @Override
    public String toString() {
        // Each value is passed together with the label of the next field, and the last value is
        // added directly, followed by the closing quote and brace.
        StringBuilder builder = LogMessageBuilder.start("CheckoutResponseData{mApp='");
        builder = ToStringAppender.appendField(builder, mApp, '\'', ", mId='");
        builder = ToStringAppender.appendField(builder, mId, '\'', ", mPublicKey='");
        return builder.append(mPublicKey).append('\'').append('}').toString();
    }
}
