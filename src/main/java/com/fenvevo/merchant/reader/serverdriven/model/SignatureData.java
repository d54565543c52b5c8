/*
 * Holds what a signature screen shows: the payee, amount, cardholder and card details, legal
 * texts, button labels and an images map. Its Type can be set from an enum value or from a name
 * string of any case. getLegalText falls back from the plain legal text to the long one.
 * getCardSchemeLogos reads a nested map from the images map.
 */
package com.fenvevo.merchant.reader.serverdriven.model;

import com.fenvevo.merchant.reader.bluetooth.LogMessageBuilder;
import com.fenvevo.merchant.reader.bluetooth.ToStringAppender;

import java.util.Locale;
import java.util.Map;

@SuppressWarnings("WeakerAccess")
public class SignatureData extends RefEntity {

    public static final String SIGNATURE_SCREEN_TYPE = "signature_screen_type";

    public SignatureData() {
    }

    public enum Type {
        SIGNATURE_CREDIT, SIGNATURE_ELV, SIGNATURE_ELV_LONG,
    }

    private Type mType;
    private String mToBusiness;
    private String mAmount;
    private String mCardholderName;
    private String mCardSchemeLogo;
    private String mCardNumber;
    private String mLegalText;
    private String mShortLegalText;
    private String mLongLegalText;
    private String mPayButtonText;
    private String mCancelButtonText;
    private Map<String, Object> mImages;

    public String getAmount() {
        return mAmount;
    }

    public String getCancelButtonText() {
        return mCancelButtonText;
    }

    public String getCardNumber() {
        return mCardNumber;
    }

    public String getCardSchemeLogo() {
        return mCardSchemeLogo;
    }

    /**
     * Returns null when the images map is missing or has no card_scheme_logo entry. The cast is
     * unchecked, so the types of the entries are only checked when they are used. A stored value
     * that is not a Map throws ClassCastException.
     */
    public Map<String, String> getCardSchemeLogos() {
        //noinspection unchecked
        return mImages != null && mImages.containsKey("card_scheme_logo") ? (Map<String, String>) mImages.get("card_scheme_logo") : null;
    }

    public String getCardholderName() {
        return mCardholderName;
    }

    /**
     * Prefers mLegalText and returns mLongLegalText only when mLegalText is null. An empty string
     * still counts as set.
     */
    public String getLegalText() {
        if (mLegalText != null) {
            return mLegalText;
        }
        return mLongLegalText;
    }

    public String getPayButtonText() {
        return mPayButtonText;
    }

    public String getShortLegalText() {
        return mShortLegalText;
    }

    /**
     * Returns the last amount characters. For example, a ten-character number 1234567890 with
     * amount 4 gives 7890. An amount larger than the length, or a negative amount, throws
     * StringIndexOutOfBoundsException, and a null number throws NullPointerException.
     */
    public String getSubstringOfCardNumber(int amount) {
        return mCardNumber.substring(mCardNumber.length() - amount, mCardNumber.length());
    }

    public String getToBusiness() {
        return mToBusiness;
    }

    public Type getType() {
        return mType;
    }

    public void setAmount(String amount) {
        mAmount = amount;
    }

    public void setCancelButtonText(String cancelButtonText) {
        mCancelButtonText = cancelButtonText;
    }

    public void setCardNumber(String cardNumber) {
        mCardNumber = cardNumber;
    }

    public void setCardSchemeLogo(String cardSchemeLogo) {
        mCardSchemeLogo = cardSchemeLogo;
    }

    public void setCardholderName(String cardholderName) {
        mCardholderName = cardholderName;
    }

    public void setImages(Map<String, Object> images) {
        mImages = images;
    }

    public void setLegalText(String legalText) {
        mLegalText = legalText;
    }

    public void setLongLegalText(String longLegalText) {
        mLongLegalText = longLegalText;
    }

    public void setPayButtonText(String payButtonText) {
        mPayButtonText = payButtonText;
    }

    public void setShortLegalText(String shortLegalText) {
        mShortLegalText = shortLegalText;
    }

    public void setToBusiness(String toBusiness) {
        mToBusiness = toBusiness;
    }

    public void setType(Type type) {
        mType = type;
    }

    @Override
    public String toString() {
        return ToStringAppender.appendField(ToStringAppender.appendField(ToStringAppender.appendField(
                ToStringAppender.appendField(ToStringAppender.appendField(ToStringAppender.appendField(
                ToStringAppender.appendField(ToStringAppender.appendField(ToStringAppender.appendField(
                ToStringAppender.appendField(LogMessageBuilder.begin("SignatureData{mType=").append(mType)
                .append(", mToBusiness='"), mToBusiness, '\'', ", mAmount='"), mAmount, '\'', ", mCardholderName='"),
                mCardholderName, '\'', ", mCardSchemeLogo='"), mCardSchemeLogo, '\'', ", mCardNumber='"), mCardNumber,
                '\'', ", mLegalText='"), mLegalText, '\'', ", mShortLegalText='"), mShortLegalText, '\'',
                ", mLongLegalText='"), mLongLegalText, '\'', ", mPayButtonText='"), mPayButtonText, '\'',
                ", mCancelButtonText='"), mCancelButtonText, '\'', ", mImages=").append(mImages).append('}').toString();
    }

    /**
     * Upper-cases the name with Locale.US before valueOf, so signature_elv maps to SIGNATURE_ELV.
     * An unknown name throws IllegalArgumentException, and a null name throws
     * NullPointerException.
     */
    public void setType(String name) {
        mType = Type.valueOf(name.toUpperCase(Locale.US));
    }
}
