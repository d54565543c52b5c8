/*
 * A transaction result that can move between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor must write and read the same fields in the same order: the transaction
 * code, a result byte, the info object, then the URL. CREATOR rebuilds instances through that
 * constructor.
 */
package com.fenvevo.merchant.reader.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Transaction implements Parcelable {

    public static final Creator<Transaction> CREATOR = new Creator<Transaction>() {

        @Override
        public Transaction createFromParcel(Parcel in) {
            return new Transaction(in);
        }

        @Override
        public Transaction[] newArray(int size) {
            return new Transaction[size];
        }
    };

    public String mExternalReference;

    public String mMcc;

    public String mSoftDescriptor;

    public String mTxCode;

    public Boolean mTxResult;

    public TransactionInfo mInfo;

    public String mUrl;

    /**
     * Reads in the exact order writeToParcel writes, so a change on one side must be matched on
     * the other.
     */
    public Transaction(Parcel in) {
        mTxCode = in.readString();
        // 2 marks a null result
        byte tmpTxResult = in.readByte();
        // Any byte other than 0 or 2 reads as true, so 1 becomes true and 0 becomes false.
        mTxResult = tmpTxResult == 2 ? null : tmpTxResult != 0;
        mInfo = (TransactionInfo) in.readValue(TransactionInfo.class.getClassLoader());
        mUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getExternalReference() {
        return mExternalReference;
    }

    public String getMcc() {
        return mMcc;
    }

    public String getSoftDescriptor() {
        return mSoftDescriptor;
    }

    public String getTxCode() {
        return mTxCode;
    }

    public TransactionInfo getTxInfo() {
        return mInfo;
    }

    public Boolean getTxResult() {
        return mTxResult;
    }

    public String getUrl() {
        return mUrl;
    }

    @Override
    public String toString() {
        return "Transaction{" +
                "txCode='" + mTxCode + '\'' +
                ", txResult=" + mTxResult +
                ", info=" + mInfo +
                ", url=" + mUrl +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTxCode);
        // The Boolean has three states, so a single byte carries 0 for false, 1 for true and 2 for
        // null.
        if (mTxResult == null) {
            dest.writeByte((byte) 2);
        } else {
            dest.writeByte((byte) (mTxResult ? 1 : 0));
        }
        // writeValue records the type along with the object and also accepts null info.
        dest.writeValue(mInfo);
        dest.writeString(mUrl);
    }
}
