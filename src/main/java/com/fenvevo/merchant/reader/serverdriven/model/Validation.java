/*
 * Holds the validation rules for one input: a full regex, a regex applied while typing, their
 * error texts, a matches string, a PhoneSpec, a Type and an optional flag. Each regex string is
 * compiled to a Pattern only when its pattern getter is first called. The compiled result is
 * cached in a separate field and returned on later calls.
 */
package com.fenvevo.merchant.reader.serverdriven.model;

import java.io.Serializable;
import java.util.regex.Pattern;

public class Validation implements Serializable {


    /**
     * Named validation kinds, stored in mType and returned by getType.
     */
    public enum Type {
        PHONE, LUHN
    }

    /**
     * Boxed, so isOptional returns null until setOptional is called; unboxing that null throws a
     * NullPointerException.
     */
    private Boolean mOptional;

    private String mRegex;
    private String mRegexDuringTyping;
    private String mErrorMessage;
    private String mMatches;
    private PhoneSpec mPhoneSpec;
    private Type mType;

    // compiled lazily from mRegex / mRegexDuringTyping
    private Pattern mRegexPattern;
    private Pattern mRegexTypingPattern;

    public String getErrorDuringTyping() {
        return mErrorDuringTyping;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public String getMatches() {
        return mMatches;
    }

    public PhoneSpec getPhoneSpec() {
        return mPhoneSpec;
    }

    public String getRegex() {
        return mRegex;
    }

    public String getRegexDuringTyping() {
        return mRegexDuringTyping;
    }

    /**
     * Returns null while mRegex is null; otherwise compiles once and hands back the same Pattern
     * on later calls. If the regex is invalid, Pattern.compile throws PatternSyntaxException and
     * nothing is cached, so each later call throws again.
     */
    public Pattern getRegexPattern() {
        if (mRegex != null && mRegexPattern == null) mRegexPattern = Pattern.compile(mRegex);
        return mRegexPattern;
    }

    /**
     * Same lazy compile and cache as getRegexPattern, applied to mRegexDuringTyping and stored in
     * its own field.
     */
    public Pattern getRegexWhileTypingPattern() {
        if (mRegexDuringTyping != null && mRegexTypingPattern == null)
            mRegexTypingPattern = Pattern.compile(mRegexDuringTyping);
        return mRegexTypingPattern;
    }

    public Type getType() {
        return mType;
    }

    public Boolean isOptional() {
        return mOptional;
    }

    public void setErrorMessage(final String errorMessage) {
        mErrorMessage = errorMessage;
    }

    public void setMatches(final String matches) {
        mMatches = matches;
    }

    public void setOptional(boolean optional) {
        mOptional = optional;
    }

    public void setRegex(final String regex) {
        mRegex = regex;
    }

    public void setRegexDuringTyping(final String regexDuringTyping) {
        mRegexDuringTyping = regexDuringTyping;
    }

    public void setType(final Type type) {
        mType = type;
    }

    private String mErrorDuringTyping;

    /**
     * Leaves out the phone spec, the typing error text and both compiled patterns.
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("Validation{");
        sb.append("optional='").append(mOptional).append('\'');
        sb.append(", type='").append(mType).append('\'');
        sb.append(", regex='").append(mRegex).append('\'');
        sb.append(", regexDuringTyping='").append(mRegexDuringTyping).append('\'');
        sb.append(", errorMessage='").append(mErrorMessage).append('\'');
        sb.append(", matches='").append(mMatches).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
