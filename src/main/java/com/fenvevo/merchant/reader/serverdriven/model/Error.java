/*
 * Server error payload: an integer code, a message and optional Data with field-level details.
 * Data can carry a Proposal, which pairs a Confirmation with a Directive, and hasProposal checks
 * for one without the caller null-checking Data. All three classes are Serializable and render
 * themselves for logging through toString.
 */
package com.fenvevo.merchant.reader.serverdriven.model;

import com.fenvevo.merchant.reader.bluetooth.LogMessageBuilder;
import com.fenvevo.merchant.reader.bluetooth.ToStringAppender;

import java.io.Serializable;
import java.util.List;

/**
 * Inside this package, the simple name Error refers to this class rather than java.lang.Error,
 * because same-package types take precedence over the implicit java.lang import.
 */
public class Error implements Serializable {

    /**
     * This is a primitive int, so an unset code reads as 0 rather than null.
     */
    private int mCode;
    private Data mData;
    private String mMessage;

    public int getCode() {
        return mCode;
    }

    public Data getData() {
        return mData;
    }

    public String getMessage() {
        return mMessage;
    }

    /**
     * Checks Data first, so a missing Data returns false instead of throwing. The result is true
     * only when Data exists and holds a proposal.
     */
    public boolean hasProposal() {
        if (getData() == null) {
            return false;
        }
        return getData().getProposal() != null;
    }

    public void setCode(final int code) {
        mCode = code;
    }

    public void setData(final Data data) {
        mData = data;
    }

    public void setMessage(final String message) {
        mMessage = message;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("Error{");
        sb.append("code=").append(mCode);
        sb.append(", data=").append(mData);
        sb.append(", message='").append(mMessage).append('\'');
        sb.append('}');
        return sb.toString();
    }

    /**
     * Field-level details: the failing field ref, its validations, a title, a message and a
     * proposal. This class is Serializable so that an Error with data set can be serialized.
     */
    public static class Data implements Serializable {

        private String mFieldRef;
        private List<FieldValidation> mFieldValidations;
        private String mMessage;
        private Proposal mProposal;
        private String mTitle;

        public String getFieldRef() {
            return mFieldRef;
        }

        public List<FieldValidation> getFieldValidations() {
            return mFieldValidations;
        }

        public String getMessage() {
            return mMessage;
        }

        public Proposal getProposal() {
            return mProposal;
        }

        public String getTitle() {
            return mTitle;
        }

        public void setFieldRef(final String fieldRef) {
            mFieldRef = fieldRef;
        }

        public void setFieldValidations(final List<FieldValidation> fieldValidations) {
            mFieldValidations = fieldValidations;
        }

        public void setMessage(final String message) {
            mMessage = message;
        }

        public void setProposal(final Proposal proposal) {
            mProposal = proposal;
        }

        public void setTitle(final String title) {
            mTitle = title;
        }

        /**
         * The fields appear in the order fieldRef, fieldValidations, message, title, proposal,
         * matching the literal labels. The validation list and the proposal print through their
         * own toString.
         */
        @Override
        public String toString() {
            return ToStringAppender.join(ToStringAppender.join(ToStringAppender.join(LogMessageBuilder
                                                                                             .start("Data{fieldRef='"), mFieldRef, '\'', ", fieldValidations=")
                                                                       .append(mFieldValidations)
                                                                       .append(", message='"), mMessage, '\'', ", title='"), mTitle, '\'', ", proposal=")
                    .append(mProposal)
                    .append('}').toString();
        }
    }

    /**
     * Pairs a confirmation with a directive inside an error's Data.
     */
    public static class Proposal implements Serializable {

        /**
         * The fields are public and also have getters and setters, so both paths read and write
         * the same values.
         */
        public Confirmation mConfirmation;
        public Directive mDirective;

        public Confirmation getConfirmation() {
            return mConfirmation;
        }

        public Directive getDirective() {
            return mDirective;
        }

        public void setConfirmation(final Confirmation confirmation) {
            mConfirmation = confirmation;
        }

        public void setDirective(final Directive directive) {
            mDirective = directive;
        }

        /**
         * Prints the directive and then the confirmation, each through its own toString.
         */
        @Override
        public String toString() {
            return LogMessageBuilder.start("Proposal{directive=").append(mDirective)
                    .append(", confirmation=")
                    .append(mConfirmation)
                    .append('}').toString();
        }
    }
}
