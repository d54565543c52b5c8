/*
 * Tracks how many reader-not-found events occurred, and provides a Stopwatch that adds up elapsed
 * time across pause and resume cycles using SystemClock.elapsedRealtime, which keeps counting
 * during device sleep.
 */
package com.fenvevo.merchant.reader.helpers;

import android.os.SystemClock;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CardReaderMetricsHelper {

    /**
     * The counter starts at 0, goes up by one per increase call and returns to 0 only on reset.
     */
    private int mReaderNotFoundEventCount = 0;

    @Inject
    public CardReaderMetricsHelper() {
    }

    public int getReaderNotFoundEventCount() {
        return mReaderNotFoundEventCount;
    }

    public void increaseReaderNotFoundEventCount() {
        mReaderNotFoundEventCount += 1;
    }

    public void resetReaderNotFoundEventCount() {
        mReaderNotFoundEventCount = 0;
    }

    /**
     * start() zeroes the total; resume() keeps it. For example, start at 1000 ms and stop at 1500
     * gives 500; resume at 2000 and stop at 2300 gives a total of 800.
     */
    public static class Stopwatch {

        private long mStartTime;
        private long mTotalDuration;
        private boolean mIsRunning;

        /**
         * Returns only the total of completed segments; a segment still running is not included.
         */
        public long getLastRead() {
            return mTotalDuration;
        }

        public void resume() {
            mStartTime = SystemClock.elapsedRealtime();
            mIsRunning = true;
        }

        public void start() {
            mStartTime = SystemClock.elapsedRealtime();
            mTotalDuration = 0;
            mIsRunning = true;
        }

        /**
         * Calling stop when not running does nothing, so a repeated stop cannot add the same
         * segment twice.
         */
        public void stop() {
            if (!mIsRunning) {
                return;
            }
            mIsRunning = false;
            final long endTime = SystemClock.elapsedRealtime();
            long elapsedMillis = endTime - mStartTime;
            mTotalDuration += elapsedMillis;
        }

        public long stopAndRead() {
            stop();
            return mTotalDuration;
        }
    }
}
