/*
 * Holds the description of one input field in a server-driven form: a title, a type, a keyboard
 * choice, default and allowed values, placeholder text, an optional Validation, and flags for
 * disabled, hashed and masked input. It inherits its ref from RefEntity, so Section.getField can
 * find it by ref. KeyboardType pairs each keyboard choice with an Android InputType value that a
 * view can apply to an input widget.
 */
package com.fenvevo.merchant.reader.serverdriven.model;

import android.text.InputType;

import java.util.List;

@SuppressWarnings("WeakerAccess")
public class Field extends RefEntity {

    public Field() {
    }

    public enum Type {
        TEXT
    }

    /**
     * Each constant stores an InputType class value and a raw-input flag. NUMPAD is the only
     * constant with rawInput true. TEXT and DEFAULT carry the same type value. EMAIL ORs the text
     * class with the email-address variation, so getType returns both bits in one int.
     */
    public enum KeyboardType {
        PHONE(InputType.TYPE_CLASS_PHONE, false),
        TEXT(InputType.TYPE_CLASS_TEXT, false),
        NUMPAD(InputType.TYPE_CLASS_NUMBER, true),
        DEFAULT(InputType.TYPE_CLASS_TEXT, false),
        EMAIL(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, false);

        private int mKeyboardType;
        private boolean mRawInput;

        KeyboardType(int type, boolean rawInput) {
            mKeyboardType = type;
            mRawInput = rawInput;
        }

        public int getType() {
            return mKeyboardType;
        }

        public boolean isRawInput() {
            return mRawInput;
        }
    }

    private String mTitle;
    private Type mType;
    /**
     * Starts as DEFAULT, so getKeyboardType returns a plain text keyboard unless something else
     * assigns this field.
     */
    private KeyboardType mKeyboardType = KeyboardType.DEFAULT;
    private boolean mDisabled;
    private String mDefaultValue;
    private List<String> mPossibleValues;
    private String mPlaceholderText;
    private Validation mValidation;
    private boolean mHashed;
    private boolean mMasked;
    private String mInfoUrl;

    public String getDefaultValue() {
        return mDefaultValue;
    }

    public String getInfoUrl() {
        return mInfoUrl;
    }

    public KeyboardType getKeyboardType() {
        return mKeyboardType;
    }

    public String getPlaceholderText() {
        return mPlaceholderText;
    }

    public List<String> getPossibleValues() {
        return mPossibleValues;
    }

    public String getTitle() {
        return mTitle;
    }

    public Type getType() {
        return mType;
    }

    public Validation getValidation() {
        return mValidation;
    }

    /**
     * A null mValidation means the field has no rules, so callers should check this before calling
     * getValidation.
     */
    public boolean hasValidation() {
        return mValidation != null;
    }

    public boolean isDisabled() {
        return mDisabled;
    }

    public boolean isHashed() {
        return mHashed;
    }

    public boolean isMasked() {
        return mMasked;
    }

    public void setDefaultValue(String defaultValue) {
        mDefaultValue = defaultValue;
    }

    public void setDisabled(boolean disabled) {
        mDisabled = disabled;
    }

    public void setHashed(boolean hashed) {
        mHashed = hashed;
    }

    public void setInfoUrl(String infoUrl) {
        mInfoUrl = infoUrl;
    }

    public void setMasked(boolean masked) {
        mMasked = masked;
    }

    public void setPlaceholderText(String placeholderText) {
        mPlaceholderText = placeholderText;
    }

    public void setPossibleValues(List<String> possibleValues) {
        mPossibleValues = possibleValues;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setType(Type type) {
        mType = type;
    }

    public void setValidation(Validation validation) {
        mValidation = validation;
    }

    /**
     * Null members print as the text null rather than failing. The keyboard type prints through
     * its enum name.
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("Field{");
        sb.append("title='").append(mTitle).append('\'');
        sb.append(", type='").append(mType).append('\'');
        sb.append(", keyboardType='").append(mKeyboardType).append('\'');
        sb.append(", disabled=").append(mDisabled);
        sb.append(", defaultValue='").append(mDefaultValue).append('\'');
        sb.append(", possibleValues=").append(mPossibleValues);
        sb.append(", placeholderText='").append(mPlaceholderText).append('\'');
        sb.append(", validation=").append(mValidation);
        sb.append(", hashed=").append(mHashed);
        sb.append(", masked=").append(mMasked);
        sb.append(", infoUrl='").append(mInfoUrl).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
