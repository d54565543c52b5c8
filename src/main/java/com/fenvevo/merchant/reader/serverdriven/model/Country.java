/*
 * Serializable per-country phone-number rules exposed through CountryValidationRule: country dial
 * prefix, international dial prefix, national trunk prefix, a mobile-prefix regex, and minimum and
 * maximum subscriber-number lengths. Apart from getCountryCode, every getter overrides an
 * interface method. isEmpty reports whether any of the three prefix fields is still missing.
 */
package com.fenvevo.merchant.reader.serverdriven.model;

import com.fenvevo.merchant.reader.validators.CountryValidationRule;

import java.io.Serializable;

public class Country implements CountryValidationRule, Serializable {

    /**
     * getCountryCode has no setter in this class.
     */
    private String mCountryCode;
    private String mCountryPrefix;
    private String mInternationalDialPrefix;
    private String mNationalTrunk;
    private String mMobilePrefixRegex;
    /**
     * Both length bounds default to 0 when unset, and isEmpty does not look at them.
     */
    private int mSubscriberNumberLengthMax;
    private int mSubscriberNumberLengthMin;

    public String getCountryCode() {
        return mCountryCode;
    }

    @Override
    public String getCountryPrefix() {
        return mCountryPrefix;
    }

    @Override
    public String getInternationalPrefix() {
        return mInternationalDialPrefix;
    }

    @Override
    public String getMobilePrefixRegex() {
        return mMobilePrefixRegex;
    }

    @Override
    public String getNationalTrunk() {
        return mNationalTrunk;
    }

    @Override
    public int getSubscriberNumberLengthMax() {
        return mSubscriberNumberLengthMax;
    }

    @Override
    public int getSubscriberNumberLengthMin() {
        return mSubscriberNumberLengthMin;
    }

    /**
     * True when the international prefix, national trunk or country prefix is null. An empty
     * string still counts as present, and the regex and length bounds are ignored. For example,
     * all three prefixes set with a null regex gives false.
     */
    @Override
    public boolean isEmpty() {
        return mInternationalDialPrefix == null ||
                mNationalTrunk == null ||
                mCountryPrefix == null;
    }

    public void setCountryPrefix(final String countryPrefix) {
        mCountryPrefix = countryPrefix;
    }

    public void setInternationalDialPrefix(final String internationalDialPrefix) {
        mInternationalDialPrefix = internationalDialPrefix;
    }

    public void setMobilePrefixRegex(final String mobilePrefixRegex) {
        mMobilePrefixRegex = mobilePrefixRegex;
    }

    public void setNationalTrunk(final String nationalTrunk) {
        mNationalTrunk = nationalTrunk;
    }

    public void setSubscriberNumberLengthMax(final int subscriberNumberLengthMax) {
        mSubscriberNumberLengthMax = subscriberNumberLengthMax;
    }

    public void setSubscriberNumberLengthMin(final int subscriberNumberLengthMin) {
        mSubscriberNumberLengthMin = subscriberNumberLengthMin;
    }

}
