/*
 * Value object for a command sent without protection: a Type, Base64 command data and an
 * application timeout. Two commands are equal when all three match. hashCode mixes the same three
 * fields, so equal commands hash alike.
 */
package com.fenvevo.reader.core.pinplus.model;

import android.util.Base64;

import com.fenvevo.reader.core.utils.HexUtils;

public class UnprotectedCommand {

    /**
     * Base64 text; toString decodes it back to bytes to show it as hex.
     */
    private String mCommandData; // Command data should be encoded into Base64
    private Type mType;
    private int mAppTimeout;

    public UnprotectedCommand(Type type, String base64Data, int appTimeout) {
        mType = type;
        mCommandData = base64Data;
        mAppTimeout = appTimeout;
    }

    @SuppressWarnings("OverlyComplexMethod")
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        UnprotectedCommand type = (UnprotectedCommand) o;

        if (mAppTimeout != type.mAppTimeout) {
            return false;
        }

        if (!mCommandData.equals(type.mCommandData)) {
            return false;
        }

        // Enum constants are unique, so identity comparison is enough for the type.
        return mType == type.mType;
    }

    public int getAppTimeout() {
        return mAppTimeout;
    }

    public String getCommandData() {
        return mCommandData;
    }

    public Type getType() {
        return mType;
    }

    @Override
    public int hashCode() {
        // Combines the three fields with multiplier 31: for a type hash of 2, data hash of 3 and
        // timeout of 10, the result is 31 * (31 * 2 + 3) + 10 = 2025.
        return 31 * (31 * mType.hashCode() + mCommandData.hashCode()) + mAppTimeout;
    }

    @Override
    public String toString() {
        return "UnprotectedCommand{" +
                "mType='" + mType + '\'' +
                ", mCommandData='" + HexUtils
                .bsToString(Base64.decode(mCommandData, Base64.DEFAULT), false) + '\'' +
                ", mAppTimeout='" + mAppTimeout + '\'' +
                '}';
    }

    /**
     * Each kind of command carries a fixed text, returned by getText.
     */
    public enum Type {
        InitTransaction("init"),
        DisplayInsertCard("display_text_insert_card"),
        DisplayPleaseWait("display_text_please_wait"),
        DisplayTxAborted("display_text_tx_aborted"),
        EnterProtectedSession("enter_protected_session"),
        CardWait("card_wait"),
        CardStatus("card_status");

        private final String mText;

        Type(String text) {
            mText = text;
        }

        public String getText() {
            return mText;
        }
    }
}
