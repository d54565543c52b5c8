/*
 * Ties a validation outcome to a field by its ref string and carries a Notification and a message
 * for it. The no-argument constructor and setters let the object be filled field by field. The
 * object is Serializable, so every member it holds must also be serializable when it is written
 * out.
 */
package com.fenvevo.merchant.reader.serverdriven.model;

import java.io.Serializable;

@SuppressWarnings("WeakerAccess")
public class FieldValidation implements Serializable {

    /**
     * Holds a field ref, compared against RefEntity refs, not an object link.
     */
    private String mFieldRef;
    private Notification mNotification;
    private String mMessage;

    public FieldValidation() {
    }

    public String getFieldRef() {
        return mFieldRef;
    }

    public String getMessage() {
        return mMessage;
    }

    public Notification getNotification() {
        return mNotification;
    }

    public void setFieldRef(String fieldRef) {
        mFieldRef = fieldRef;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public void setNotification(Notification notification) {
        mNotification = notification;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("FieldValidation{");
        sb.append("fieldRef='").append(mFieldRef).append('\'');
        sb.append(", notification=").append(mNotification);
        sb.append(", message='").append(mMessage).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
