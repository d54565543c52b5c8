/*
 * Describes a switch control from server-driven content: its label text, a Directive and a boxed
 * default value, with setters for the text and directive only.
 */
package com.fenvevo.merchant.reader.serverdriven.model;

public class SwitchControl extends RefEntity {

    /**
     * Boxed, so it can be null as well as true or false; unboxing it without a null check would
     * throw a NullPointerException.
     */
    private Boolean mDefaultValue;
    private Directive mDirective;
    private String mText;

    @SuppressWarnings("unused")
    public Boolean getDefaultValue() {
        return mDefaultValue;
    }

    public Directive getDirective() {
        return mDirective;
    }

    public String getText() {
        return mText;
    }

    public void setDirective(final Directive directive) {
        mDirective = directive;
    }

    public void setText(final String text) {
        this.mText = text;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("Switch{");
        sb.append("defaultValue='").append(mDefaultValue).append('\'');
        sb.append(", text='").append(mText).append('\'');
        sb.append(", directive=").append(mDirective);
        sb.append('}');
        return sb.toString();
    }
}
