/*
 * Describes a downloadable firmware release: binary and signature URLs, an integer version and an
 * optional mandatory-by date. It implements Parcelable so it can be passed inside Android Intents
 * or Bundles, and CREATOR rebuilds it through the Parcel constructor.
 */
package com.fenvevo.merchant.reader.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class FirmwareFile implements Parcelable {

    public String mFirmwareUrl;

    public Date mMandatoryBy;
    public String mSignatureUrl;
    public int mFirmwareVsnInt;

    public FirmwareFile() {

    }

    public String getFirmwareUrl() {
        return mFirmwareUrl;
    }

    public int getFirmwareVsnInt() {
        return mFirmwareVsnInt;
    }

    public Date getMandatoryBy() {
        return mMandatoryBy;
    }

    public String getSignatureUrl() {
        return mSignatureUrl;
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads fields in exactly this order (URL, signature URL, version,
        // date), so any change here must be made there too.
        dest.writeString(mFirmwareUrl);
        dest.writeString(mSignatureUrl);
        dest.writeInt(mFirmwareVsnInt);
        // A null date is written as -1. A Date whose getTime() is -1 therefore also reads back as
        // null.
        dest.writeLong(mMandatoryBy != null ? mMandatoryBy.getTime() : -1);
    }

    public FirmwareFile(Parcel in) {
        mFirmwareUrl = in.readString();
        mSignatureUrl = in.readString();
        mFirmwareVsnInt = in.readInt();

        long tmpMandatoryBy = in.readLong();
        // Turns the -1 marker back into a null date, matching writeToParcel.
        mMandatoryBy = tmpMandatoryBy != -1 ? new Date(tmpMandatoryBy) : null;
    }

    public static final Creator<FirmwareFile> CREATOR = new Creator<FirmwareFile>() {
        @Override public FirmwareFile createFromParcel(Parcel source) {
            return new FirmwareFile(source);
        }

        @Override public FirmwareFile[] newArray(int size) {
            return new FirmwareFile[size];
        }
    };
}
