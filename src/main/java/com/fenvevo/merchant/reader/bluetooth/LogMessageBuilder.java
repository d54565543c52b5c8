package com.fenvevo.merchant.reader.bluetooth;

/**
 * Starts the StringBuilder that log messages and toString() results are appended to. The names are
 * synonyms; each returns a new builder holding the given start.
 */
public final class LogMessageBuilder {

    private LogMessageBuilder() {
    }

    public static StringBuilder create(Object start) {
        return new StringBuilder().append(start);
    }

    public static StringBuilder start(Object start) {
        return create(start);
    }

    public static StringBuilder begin(Object start) {
        return create(start);
    }

    public static StringBuilder of(Object start) {
        return create(start);
    }

    public static StringBuilder withMessage(Object start) {
        return create(start);
    }
}
