/*
 * Process-wide singleton that caches the last firmware lookup for a card reader: the FirmwareInfo,
 * the reader serial it was fetched for, the uptime at which it arrived, and whether the user has
 * been told. updateFirmwareInfo records all of these together and clears the notified flag.
 * shouldCheckForUpdates then throttles new lookups using that timestamp and serial. reset() drops
 * the instance, so the next Instance() starts empty.
 */
package com.fenvevo.merchant.reader.models;

import android.os.SystemClock;

import com.fenvevo.reader.core.model.CardReaderDeviceInfo;

import java.util.Calendar;
import java.util.Date;

public class FirmwareUpdateInfoModel {

    /**
     * The minimum time that has to pass before a query for
     * firmware update info is allowed.
     */
    private static final int MIN_QUERY_INTERVAL_DEBUG_MS = 10 * 60 * 1000; // 10 minutes
    private static final int MIN_QUERY_INTERVAL_RELEASE_MS = 6 * 60 * 60 * 1000; // 6 hours

    /**
     * The throttle that is actually applied is the release value: 6 h, or 21,600,000 ms.
     */
    public static final int MIN_QUERY_INTERVAL_MS = MIN_QUERY_INTERVAL_RELEASE_MS;

    private FirmwareInfo mFirmwareInfo;

    /**
     * Null until the first updateFirmwareInfo. It is measured in SystemClock.uptimeMillis, which
     * restarts from zero on reboot.
     */
    private Long mReceivedAtMs;

    private String mSerialNumber;

    private boolean mUserWasNotified;

    private static FirmwareUpdateInfoModel sInstance;

    private FirmwareUpdateInfoModel() {
    }

    public static FirmwareUpdateInfoModel Instance() {
        if (sInstance == null) {
            sInstance = new FirmwareUpdateInfoModel();
        }
        return sInstance;
    }

    public static void reset() {
        sInstance = null;
    }

    private void setFirmwareInfo(FirmwareInfo firmwareInfo) {
        mFirmwareInfo = firmwareInfo;
    }

    private void setReceivedAtMs(Long receivedAtMs) {
        mReceivedAtMs = receivedAtMs;
    }

    private void setSerialNumber(String serialNumber) {
        mSerialNumber = serialNumber;
    }

    public FirmwareInfo getFirmwareInfo() {
        return mFirmwareInfo;
    }

    public Long getReceivedAtMs() {
        return mReceivedAtMs;
    }

    /**
     * True when the earliest mandatory date falls before now plus 7 days. For example, a deadline
     * in 3 days gives true and one in 10 days gives false. A deadline that has already passed also
     * gives true.
     */
    public boolean isMandatoryDeadlineSoon() {
        if (mFirmwareInfo == null) return false;

        // Don't display deadline soon warning if there is no deadline specified.
        if (mFirmwareInfo.getMandatoryBy() == null) return false;

        Calendar curDate = Calendar.getInstance();
        curDate.setTime(new Date());
        curDate.add(Calendar.DATE, 7);
        Date nextWeekDate = curDate.getTime();
        return nextWeekDate.after(mFirmwareInfo.getMandatoryBy());
    }

    public boolean isUpdateAvailable() {
        return mFirmwareInfo != null;
    }

    public void setUserWasNotified(boolean userWasNotified) {
        mUserWasNotified = userWasNotified;
    }

    public boolean shouldCheckForUpdates(CardReaderDeviceInfo cardReaderDeviceInfo) {
        if (getReceivedAtMs() == null)  return true;
        // A different reader forces a query whatever the timing. Once a serial is stored, the
        // argument and its serial must be non-null.
        if (mSerialNumber != null && !cardReaderDeviceInfo.getSerialNumber().equals(mSerialNumber))  return true;
        // For example, if info was received at uptime 1,000,000, this returns true only after
        // uptime passes 22,600,000.
        return getReceivedAtMs() + MIN_QUERY_INTERVAL_MS < SystemClock.uptimeMillis();
    }

    public void updateFirmwareInfo(CardReaderDeviceInfo cardReaderDeviceInfo, FirmwareInfo firmwareInfo) {
        setFirmwareInfo(firmwareInfo);
        setSerialNumber(cardReaderDeviceInfo.getSerialNumber());
        setReceivedAtMs(SystemClock.uptimeMillis());
        setUserWasNotified(false);
    }

    public boolean wasUserNotified() {
        return mUserWasNotified;
    }
}
