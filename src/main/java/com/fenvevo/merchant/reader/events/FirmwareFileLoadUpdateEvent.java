/*
 * Progress snapshot for a firmware file load: a progress percentage and an estimated remaining
 * time in milliseconds. Neither value is range-checked, so receivers get exactly what the sender
 * computed.
 */
package com.fenvevo.merchant.reader.events;

public class FirmwareFileLoadUpdateEvent {

    private final long mEstimatedRemainingTimeMs;
    private final int mProgressPercent;
    public FirmwareFileLoadUpdateEvent(long estimatedRemainingTimeMs, int progressPercent) {
        mEstimatedRemainingTimeMs = estimatedRemainingTimeMs;
        mProgressPercent = progressPercent;
    }

    public long getEstimatedRemainingTimeMs() {
        return mEstimatedRemainingTimeMs;
    }

    public int getProgressPercent() {
        return mProgressPercent;
    }

    @Override
    public String toString() {
        return "FirmwareFileLoadUpdateEvent{" +
            "mProgressPercent=" + mProgressPercent +
            ", mEstimatedRemainingTimeMs=" + mEstimatedRemainingTimeMs +
            '}';
    }
}
