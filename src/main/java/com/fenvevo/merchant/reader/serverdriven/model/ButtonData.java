/*
 * Carries one server-defined button: its name and title, flags for allowed, disabled, primary,
 * prominent and apply-validation, a size, and what pressing it leads to through a directive, an
 * action, an optional confirmation, a skip and a cancel directive. Every field has a getter.
 * hasCancelDirective and hasValidConfirmation answer presence questions about the nested objects.
 */
package com.fenvevo.merchant.reader.serverdriven.model;

public class ButtonData extends RefEntity {

    /**
     * mAllowed, mTitle, mProminent, mApplyValidation and mCancelDirective have no setter in this
     * class. Code that uses only these setters therefore leaves them at false or null.
     */
    private boolean mAllowed;
    private Confirmation mConfirmation;
    private boolean mDisabled;
    private boolean mPrimary;
    private Directive mDirective;
    private String mAction;
    private String mAttachTo;
    private String mKeepHistory;
    private String mName;
    private Skip mSkip;
    /**
     * Defaults to MEDIUM, so a button whose size was never set reports MEDIUM. Calling
     * setSize(null) stores null.
     */
    private Size mSize = Size.MEDIUM;
    private String mTitle;
    private boolean mProminent;
    private boolean mApplyValidation;
    private Directive mCancelDirective;

    public String getAction() {
        return mAction;
    }

    public String getAttachTo() {
        return mAttachTo;
    }

    public Directive getCancelDirective() {
        return mCancelDirective;
    }

    public Confirmation getConfirmation() {
        return mConfirmation;
    }

    public Directive getDirective() {
        return mDirective;
    }

    public String getKeepHistory() {
        return mKeepHistory;
    }

    public String getName() {
        return mName;
    }

    public boolean getProminent() {
        return mProminent;
    }

    public Size getSize() {
        return mSize;
    }

    public Skip getSkip() {
        return mSkip;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * True only when a cancel directive is present. Otherwise getCancelDirective returns null.
     */
    public boolean hasCancelDirective() {
        return mCancelDirective != null;
    }

    /**
     * Requires mConfirmation to be set, because it is dereferenced directly. Returns true only
     * when the confirmation has a notification and its show flag is on. For example, a
     * confirmation with show false, or one with no notification, gives false.
     */
    public boolean hasValidConfirmation() {
        return (mConfirmation.getNotification() != null && mConfirmation.isShow());
    }

    public boolean isAllowed() {
        return mAllowed;
    }

    public boolean isApplyValidation() {
        return mApplyValidation;
    }

    public boolean isDisabled() {
        return mDisabled;
    }

    public boolean isPrimary() {
        return mPrimary;
    }

    public void setAction(final String action) {
        mAction = action;
    }

    public void setAttachTo(String attachTo) {
        mAttachTo = attachTo;
    }

    public void setConfirmation(final Confirmation confirmation) {
        mConfirmation = confirmation;
    }

    public void setDirective(final Directive directive) {
        mDirective = directive;
    }

    public void setDisabled(final boolean disabled) {
        mDisabled = disabled;
    }

    public void setKeepHistory(final String keepHistory) {
        mKeepHistory = keepHistory;
    }

    public void setName(final String name) {
        mName = name;
    }

    public void setPrimary(final boolean primary) {
        mPrimary = primary;
    }

    public void setSize(final Size size) {
        mSize = size;
    }

    public void setSkip(Skip skip) {
        mSkip = skip;
    }

    /**
     * Prints name, confirmation, disabled, primary, directive, action, attachTo, keepHistory, skip
     * and title. Size, allowed, prominent, apply-validation and the cancel directive do not appear
     * in the text.
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("Button{");
        sb.append("name='").append(mName).append('\'');
        sb.append(", confirmation=").append(mConfirmation);
        sb.append(", disabled=").append(mDisabled);
        sb.append(", primary=").append(mPrimary);
        sb.append(", directive=").append(mDirective);
        sb.append(", action='").append(mAction).append('\'');
        sb.append(", attachTo='").append(mAttachTo).append('\'');
        sb.append(", keepHistory='").append(mKeepHistory).append('\'');
        sb.append(", skip=").append(mSkip);
        sb.append(", title=").append(mTitle);
        sb.append('}');
        return sb.toString();
    }

    public enum Size {
        LARGE, MEDIUM, SMALL,
    }
}
