/*
 * Gson-mapped firmware status: the files listed under "firmware", an "up_to_date" flag, and a
 * helper that finds the earliest mandatory-by date among those files.
 */
package com.fenvevo.merchant.reader.models;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class FirmwareInfo {

    @SerializedName("firmware")
    public List<FirmwareFile> mFirmwareFiles;

    @SerializedName("up_to_date")
    public boolean mIsUpToDate;

    public List<FirmwareFile> getFirmwareFiles() {
        return mFirmwareFiles;
    }

    public Date getMandatoryBy() {
        if (mFirmwareFiles == null) return null;

        // Stays null until a dated file is seen, because files without a date are skipped, so a
        // list with no dated files also yields null.
        Date curMandatoryBy = null;
        for (FirmwareFile file : mFirmwareFiles) {
            if (file.getMandatoryBy() != null) {
                if (curMandatoryBy == null || file.getMandatoryBy().before(curMandatoryBy)) {
                    curMandatoryBy = file.getMandatoryBy();
                }
            }
        }
        return curMandatoryBy;
    }

    public boolean isUpToDate() {
        return mIsUpToDate;
    }
}
