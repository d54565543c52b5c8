/*
 * Holds a title and a message for a user-facing notice. EMPTY gives a shared instance whose title
 * and message are both empty strings.
 */
package com.fenvevo.merchant.reader.serverdriven.model;

import java.io.Serializable;

@SuppressWarnings("WeakerAccess")
public class Notification implements Serializable {

    /**
     * This one instance is shared by every caller and has public setters. Calling setTitle or
     * setMessage on it changes it for every other user.
     */
    public static final Notification EMPTY = new Notification("", "");

    private String mMessage;
    private String mTitle;

    public Notification() {
    }

    public Notification(String title, String message) {
        mTitle = title;
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("Notification{");
        sb.append("message='").append(mMessage).append('\'');
        sb.append(", title='").append(mTitle).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
