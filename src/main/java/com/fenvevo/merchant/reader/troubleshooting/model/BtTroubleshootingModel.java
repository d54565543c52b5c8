/*
 * Holds one shared instance of flags, counters and timings for the singleton scope, so values
 * carry across screens until a reset method clears them. Times come from
 * SystemClock.elapsedRealtime, which counts through deep sleep and does not jump when the wall
 * clock changes. The slide metrics form a sequence that starts on slide 0 with
 * resetAirBluetoothResetMetrics. To credit time to the slide being left,
 * updateMillisecondsInLatestSlide has to run before updateCurrentSlideIndex and
 * resetCurrentSlideStartTime move on, while updateSlidesHistory appends each visited index.
 */
package com.fenvevo.merchant.reader.troubleshooting.model;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The state of a Bluetooth troubleshooting run: which resets were done, the counters and the time
 * spent on each slide of the reader reset, as ReaderTroubleshootingTracking reports them.
 */
@Singleton
public class BtTroubleshootingModel {

    private boolean mWasPhoneBtResetDone;
    private boolean mWasReaderBtResetDone;
    /**
     * Set only through its setter, apart from the two flags above. hasDoneAllBtResetOptions does
     * not read it.
     */
    private boolean mWereAllBtResetDone;

    private int mConnectionAttemptCount;
    private int mPhoneBtResetCount;
    private int mReaderBtResetCount;
    private int mSosClickCount;
    private int mReaderNotFoundEventCount;
    /**
     * 0 means the start time was never stored, which getTroubleshootingDuration checks.
     */
    private long mTroubleshootingStartTime;

    /**
     * Indices of the visited slides in visiting order, with repeats kept; a reset seeds it with
     * slide 0.
     */
    private final List<Integer> mSlidesHistory = new ArrayList<>();
    /**
     * Total milliseconds per slide index, so a slide visited twice holds the sum of both visits.
     */
    private final Map<Integer, Long> mMillisecondsInSlide = new HashMap<>();
    private int mCurrentSlideIndex;
    private long mCurrentSlideStartTime;

    @Inject
    public BtTroubleshootingModel() {
    }

    /**
     * True only when both the phone reset and the reader reset were marked done, whatever
     * wereAllBtResetDone holds.
     */
    public boolean hasDoneAllBtResetOptions() {
        return mWasPhoneBtResetDone && mWasReaderBtResetDone;
    }

    public boolean wasPhoneBtResetDone() {
        return mWasPhoneBtResetDone;
    }

    public void setWasPhoneBtResetDone(boolean done) {
        mWasPhoneBtResetDone = done;
    }

    public boolean wasReaderBtResetDone() {
        return mWasReaderBtResetDone;
    }

    public void setWasReaderBtResetDone(boolean done) {
        mWasReaderBtResetDone = done;
    }

    public boolean wereAllBtResetDone() {
        return mWereAllBtResetDone;
    }

    public void setWereAllBtResetDone(boolean done) {
        mWereAllBtResetDone = done;
    }

    public void increaseConnectionAttemptCount() {
        mConnectionAttemptCount++;
    }

    public void increasePhoneBtResetCount() {
        mPhoneBtResetCount++;
    }

    public void increaseReaderBtResetCount() {
        mReaderBtResetCount++;
    }

    public void increaseSosClickCount() {
        mSosClickCount++;
    }

    public void increaseReaderNotFoundEventCount() {
        mReaderNotFoundEventCount++;
    }

    public int getConnectionAttemptCount() {
        return mConnectionAttemptCount;
    }

    public int getPhoneBtResetCount() {
        return mPhoneBtResetCount;
    }

    public int getReaderBtResetCount() {
        return mReaderBtResetCount;
    }

    public int getSosClickCount() {
        return mSosClickCount;
    }

    public int getReaderNotFoundEventCount() {
        return mReaderNotFoundEventCount;
    }

    public void storeTroubleshootingStartTime() {
        mTroubleshootingStartTime = SystemClock.elapsedRealtime();
    }

    /**
     * Milliseconds since the start time was stored; 0 when it never was.
     */
    public long getTroubleshootingDuration() {
        // For example, if the start was stored at 10000 ms of uptime and this is read at 25000 ms,
        // it returns 15000.
        return mTroubleshootingStartTime == 0 ? 0 : SystemClock.elapsedRealtime() - mTroubleshootingStartTime;
    }

    /**
     * Clears the counters and the start time of the whole troubleshooting run.
     */
    public void resetReaderTroubleshootingMetrics() {
        mConnectionAttemptCount = 0;
        mPhoneBtResetCount = 0;
        mReaderBtResetCount = 0;
        mSosClickCount = 0;
        mReaderNotFoundEventCount = 0;
        // The flags and the slide metrics stay as they are; resetAirBluetoothResetMetrics clears
        // the slides.
        mTroubleshootingStartTime = 0;
    }

    /**
     * Starts the slide metrics of a reader reset afresh, on its first slide.
     */
    public void resetAirBluetoothResetMetrics() {
        mSlidesHistory.clear();
        mSlidesHistory.add(0);
        mMillisecondsInSlide.clear();
        mCurrentSlideIndex = 0;
        // Starts timing slide 0 from now.
        resetCurrentSlideStartTime();
    }

    public void resetCurrentSlideStartTime() {
        mCurrentSlideStartTime = SystemClock.elapsedRealtime();
    }

    public void updateCurrentSlideIndex(int index) {
        mCurrentSlideIndex = index;
    }

    public void updateSlidesHistory(int index) {
        mSlidesHistory.add(index);
    }

    /**
     * Adds the time since the current slide started to that slide's total.
     */
    public void updateMillisecondsInLatestSlide() {
        long spent = SystemClock.elapsedRealtime() - mCurrentSlideStartTime;
        // For example, if slide 2 holds 3000 ms and 1500 ms passed since its start, it then holds
        // 4500 ms. The start time is not moved here, so a second call without
        // resetCurrentSlideStartTime counts the same span again.
        mMillisecondsInSlide.put(mCurrentSlideIndex, getMillisecondsInSlide(mCurrentSlideIndex) + spent);
    }

    public long getMillisecondsInSlide(int index) {
        Long milliseconds = mMillisecondsInSlide.get(index);
        // A slide never timed reads as 0 rather than null.
        return milliseconds == null ? 0 : milliseconds;
    }

    public List<Integer> getSlidesHistory() {
        // Returns the model's own list, so any change a caller makes to it changes the model.
        return mSlidesHistory;
    }
}
