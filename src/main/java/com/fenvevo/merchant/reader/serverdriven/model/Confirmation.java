/*
 * Serializable confirmation prompt held by ButtonData and by Error.Proposal: a notification, OK
 * and cancel texts, and a show flag. ButtonData.hasValidConfirmation counts it as usable only when
 * the notification is non-null and show is true.
 */
package com.fenvevo.merchant.reader.serverdriven.model;

import java.io.Serializable;

public class Confirmation implements Serializable {

    private String mCancelText;
    private Notification mNotification;
    private String mOkText;
    /**
     * Defaults to false, so hasValidConfirmation stays false until setShow(true) is called.
     */
    private boolean mShow;

    public String getCancelText() {
        return mCancelText;
    }

    public Notification getNotification() {
        return mNotification;
    }

    public String getOkText() {
        return mOkText;
    }

    public boolean isShow() {
        return mShow;
    }

    public void setCancelText(final String cancelText) {
        mCancelText = cancelText;
    }

    public void setNotification(final Notification notification) {
        mNotification = notification;
    }

    public void setOkText(final String okText) {
        mOkText = okText;
    }

    public void setShow(final boolean show) {
        mShow = show;
    }

    /**
     * Renders the nested notification through its own toString, followed by the flag and both
     * texts.
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("Confirmation{");
        sb.append("notification=").append(mNotification);
        sb.append(", show=").append(mShow);
        sb.append(", okText='").append(mOkText).append('\'');
        sb.append(", cancelText='").append(mCancelText).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
