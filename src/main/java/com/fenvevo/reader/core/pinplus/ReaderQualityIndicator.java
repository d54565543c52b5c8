/*
 * Records link-quality figures for one command and its response as a fixed value. A mutable
 * Builder gathers timing, lengths, retry and timeout counters and identifiers while the exchange
 * runs. create() then copies all of these into a ReaderQualityIndicator whose fields are final.
 * The start time is turned into text when the indicator is made, so the indicator holds a String
 * rather than the Date. Counters start at zero and rise by one per increase call, while setters
 * overwrite. Duration is either set directly or derived from the time stamp by the no-argument
 * setDuration, which must run after the time stamp is final.
 */
package com.fenvevo.reader.core.pinplus;

import com.fenvevo.base.common.util.TimeUtils;
import com.fenvevo.reader.core.Devices.StringBuilders;

import java.util.Date;

public class ReaderQualityIndicator {

    /**
     * Every setter and increase method returns this so calls can be chained; nothing checks the
     * values, so negative lengths or null strings pass straight through to the indicator.
     */
    public static class Builder {
        /**
         * Defaults to the moment the builder is constructed, which is the reference point for
         * setDuration() unless setTimeStamp replaces it.
         */
        private Date mTimeStamp = new Date();
        /**
         * Stays 0 until one of the setDuration variants runs.
         */
        private long mDurationMs;
        private int mRspLength;
        private int mCmdLength;
        private int mAckRecv;
        private int mErrorRecv;
        private int mNackRecv;
        private int mResend;
        private int mNackSent;
        private int mAckTimeouts;
        private int mResponseTimeouts;
        private int mErrorCode;
        private String mModuleId;
        private String mCommandId;
        private String mSeqNo;
        private String mRandomServerValue;
        private String mRandomPEDValue;

        public Builder() {
        }

        /**
         * Copies the current field values, so the builder can keep changing afterwards without
         * affecting the returned indicator, and calling create twice yields two separate
         * indicators.
         */
        public ReaderQualityIndicator create() {
            return new ReaderQualityIndicator(this);
        }

        /**
         * Each increase method adds exactly one per call with plain int arithmetic; no upper bound
         * is checked.
         */
        public Builder increaseAckTimeouts() {
            this.mAckTimeouts++;
            return this;
        }

        public Builder increaseAcksReceived() {
            this.mAckRecv++;
            return this;
        }

        public Builder increaseErrorsReceived() {
            this.mErrorRecv++;
            return this;
        }

        public Builder increaseNackSent() {
            this.mNackSent++;
            return this;
        }

        public Builder increaseNacksReceived() {
            this.mNackRecv++;
            return this;
        }

        public Builder increaseResends() {
            this.mResend++;
            return this;
        }

        public Builder increaseResponseTimeouts() {
            this.mResponseTimeouts++;
            return this;
        }

        public Builder setCmdLength(int cmdLength) {
            this.mCmdLength = cmdLength;
            return this;
        }

        public Builder setCommandId(String commandId) {
            this.mCommandId = commandId;
            return this;
        }

        /**
         * Takes an int and widens it to the long field, so it stores the same value as
         * setDurationMs called with that number.
         */
        public Builder setDuration(int duration) {
            this.mDurationMs = duration;
            return this;
        }

        public Builder setDurationMs(long durationMs) {
            this.mDurationMs = durationMs;
            return this;
        }

        public Builder setErrorCode(int errorCode) {
            this.mErrorCode = errorCode;
            return this;
        }

        public Builder setModuleId(String moduleId) {
            this.mModuleId = moduleId;
            return this;
        }

        public Builder setRandomPEDValue(String randomPEDValue) {
            this.mRandomPEDValue = randomPEDValue;
            return this;
        }

        public Builder setRandomServerValue(String randomServerValue) {
            this.mRandomServerValue = randomServerValue;
            return this;
        }

        public Builder setRspLength(int rspLength) {
            this.mRspLength = rspLength;
            return this;
        }

        public Builder setSeqNo(String seqNo) {
            this.mSeqNo = seqNo;
            return this;
        }

        /**
         * Replacing the time stamp moves the start point used by setDuration(); passing null makes
         * a later setDuration() throw NullPointerException.
         */
        public Builder setTimeStamp(Date timeStamp) {
            this.mTimeStamp = timeStamp;
            return this;
        }

        /** Sets the duration to the time elapsed since the time stamp. */
        public Builder setDuration() {
            // Example: a time stamp at 1,000,000 ms and a current time of 1,000,250 ms give a
            // duration of 250 ms; a time stamp set in the future gives a negative value.
            setDurationMs(new Date().getTime() - this.mTimeStamp.getTime());
            return this;
        }
    }

    /**
     * Text form of the builder's time stamp, fixed when the indicator is created.
     */
    private final String mTime;
    private final long mDurMs;
    private final int mRspL;
    private final int mCmdL;
    private final int mAckR;
    private final int mErrR;
    private final int mNackR;
    private final int mRsd;
    private final int mNackS;
    private final int mAckTimeouts;
    private final int mRTimeouts;
    /**
     * Has no getter, so it is visible only through toString.
     */
    private final int mErrCode;
    private final String mModId;
    private final String mCmdId;
    private final String mSeqNo;
    private final String mRndSrv;
    private final String mRndPed;

    private ReaderQualityIndicator(final Builder reqBuilder) {
        // The Date is converted here, once, by TimeUtils.getGMTDateAndTime, so later changes to
        // the builder's time stamp do not reach this indicator.
        this.mTime = TimeUtils.getGMTDateAndTime(reqBuilder.mTimeStamp);
        this.mDurMs = reqBuilder.mDurationMs;
        this.mRspL = reqBuilder.mRspLength;
        this.mCmdL = reqBuilder.mCmdLength;
        this.mAckR = reqBuilder.mAckRecv;
        this.mErrR = reqBuilder.mErrorRecv;
        this.mNackR = reqBuilder.mNackRecv;
        this.mRsd = reqBuilder.mResend;
        this.mNackS = reqBuilder.mNackSent;
        this.mAckTimeouts = reqBuilder.mAckTimeouts;
        this.mRTimeouts = reqBuilder.mResponseTimeouts;
        this.mErrCode = reqBuilder.mErrorCode;
        this.mModId = reqBuilder.mModuleId;
        this.mCmdId = reqBuilder.mCommandId;
        this.mSeqNo = reqBuilder.mSeqNo;
        this.mRndSrv = reqBuilder.mRandomServerValue;
        this.mRndPed = reqBuilder.mRandomPEDValue;
    }

    public int getAckRecv() {
        return mAckR;
    }

    public int getAckTimeouts() {
        return mAckTimeouts;
    }

    public int getCmdLength() {
        return mCmdL;
    }

    public String getCommandId() {
        return mCmdId;
    }

    public long getDurationMs() {
        return mDurMs;
    }

    public int getErrorRecv() {
        return mErrR;
    }

    public String getModuleId() {
        return mModId;
    }

    public int getNackRecv() {
        return mNackR;
    }

    public int getNackSent() {
        return mNackS;
    }

    public int getResend() {
        return mRsd;
    }

    public int getResponseTimeouts() {
        return mRTimeouts;
    }

    public String getRndPed() {
        return mRndPed;
    }

    public String getRndSrv() {
        return mRndSrv;
    }

    public int getRspLength() {
        return mRspL;
    }

    public String getSeqNo() {
        return mSeqNo;
    }

    /**
     * Returns the String made at creation, not the builder's Date.
     */
    public String getTimeStamp() {
        return mTime;
    }

    @Override
    public String toString() {
        // Wraps the time stamp and the identifier strings in single quotes but leaves numbers
        // bare; the response-timeout count appears under the label recvTimeouts.
        return StringBuilders.newBuilder("ReaderQualityIndicator{timeStamp='")
                .append(mTime)
                .append('\'')
                .append(", durationMs=")
                .append(mDurMs)
                .append(", rspLength=")
                .append(mRspL)
                .append(", cmdLength=")
                .append(mCmdL)
                .append(", ackRecv=")
                .append(mAckR)
                .append(", errorRecv=")
                .append(mErrR)
                .append(", nackRecv=")
                .append(mNackR)
                .append(", resend=")
                .append(mRsd)
                .append(", nackSent=")
                .append(mNackS)
                .append(", ackTimeouts=")
                .append(mAckTimeouts)
                .append(", recvTimeouts=")
                .append(mRTimeouts)
                .append(", errorCode=")
                .append(mErrCode)
                .append(", moduleId='")
                .append(mModId)
                .append('\'')
                .append(", commandId='")
                .append(mCmdId)
                .append('\'')
                .append(", seqNo='")
                .append(mSeqNo)
                .append('\'')
                .append(", rndSrv='")
                .append(mRndSrv)
                .append('\'')
                .append(", rndPed='")
                .append(mRndPed)
                .append('\'')
                .append('}')
                .toString();
    }
}
