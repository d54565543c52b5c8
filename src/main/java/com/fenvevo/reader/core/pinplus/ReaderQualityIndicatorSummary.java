/*
 * Keeps running totals over many ReaderQualityIndicator values. Each add call sums
 * acknowledgements, resends, NACKs in both directions, command and response lengths, duration and
 * acknowledgement timeouts into the fields, which the getters then read.
 */
package com.fenvevo.reader.core.pinplus;

public class ReaderQualityIndicatorSummary {
    /**
     * Accumulates the indicators' acknowledgement-timeout counts.
     */
    private int mSendTimeouts;
    private long mDurationMs;
    private int mAckRecv;
    private int mResend;
    private int mNackRecv;
    private int mNackSent;
    private int mRspLength;
    private int mCmdLength;

    /**
     * A null indicator throws NullPointerException, and the int totals wrap to negative once they
     * pass Integer.MAX_VALUE.
     */
    public void add(final ReaderQualityIndicator indicator) {
        this.mAckRecv += indicator.getAckRecv();
        this.mCmdLength += indicator.getCmdLength();
        this.mDurationMs += indicator.getDurationMs();
        this.mResend += indicator.getResend();
        this.mNackSent += indicator.getNackSent();
        this.mNackRecv += indicator.getNackRecv();
        this.mRspLength += indicator.getRspLength();
        this.mSendTimeouts += indicator.getAckTimeouts();
    }

    public int getAckRecv() {
        return mAckRecv;
    }

    public int getCmdLength() {
        return mCmdLength;
    }

    public long getDurationMs() {
        return mDurationMs;
    }

    public int getResend() {
        return mResend;
    }

    public int getRspLength() {
        return mRspLength;
    }

    public int getSendTimeouts() {
        return mSendTimeouts;
    }
}
