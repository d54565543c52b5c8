/*
 * A data holder for one skip option read from server-driven content: an allowed flag, a name, a
 * primary flag, an optional Confirmation and an action string. Each field has a plain getter and
 * setter that store the given value with no checks, so null strings and a null confirmation are
 * kept as given.
 */
package com.fenvevo.merchant.reader.serverdriven.model;

public class Skip extends RefEntity {

    private boolean mAllowed;
    private String mName;
    private boolean mPrimary;
    private Confirmation mConfirmation;
    private String mAction;

    public String getAction() {
        return mAction;
    }

    public Confirmation getConfirmation() {
        return mConfirmation;
    }

    public String getName() {
        return mName;
    }

    public boolean isAllowed() {
        return mAllowed;
    }

    public boolean isPrimary() {
        return mPrimary;
    }

    public void setAction(final String action) {
        mAction = action;
    }

    public void setAllowed(final boolean allowed) {
        mAllowed = allowed;
    }

    public void setConfirmation(final Confirmation confirmation) {
        mConfirmation = confirmation;
    }

    public void setName(final String name) {
        mName = name;
    }

    public void setPrimary(final boolean primary) {
        mPrimary = primary;
    }

    /**
     * Lists every field for logs; a null name or action prints as null inside the quotes, and the
     * confirmation prints through its own toString.
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("Skip{");
        sb.append("allowed=").append(mAllowed);
        sb.append(", name='").append(mName).append('\'');
        sb.append(", primary=").append(mPrimary);
        sb.append(", confirmation=").append(mConfirmation);
        sb.append(", action='").append(mAction).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
