package com.fenvevo.android.logging;

public final class LogConfig {

    public static final String LOG_TAG = "SumUp";

    static boolean mShouldLogToCrashTracker;
    static boolean mIsDeobfuscateMode;
    /**
     * Starts at 0, below VERBOSE (2), so everything is logged until setLogLevel is called.
     */
    private static int sLogLevel;
    /**
     * ON_DEVICE (6) is the frame depth Log relies on to find its caller on Android.
     */
    private static StackTraceElementIndex sStackTraceElementIndex = StackTraceElementIndex.ON_DEVICE;

    private LogConfig() {
        // NO OP - this class is to hold utility methods
    }

    public static boolean shouldLogToCrashTracker() {
        return mShouldLogToCrashTracker;
    }

    public static void setShouldLogToCrashTracker(final boolean shouldLogToCrashTracker) {
        mShouldLogToCrashTracker = shouldLogToCrashTracker;
    }

    public static boolean isDeobfuscateMode() {
        return mIsDeobfuscateMode;
    }

    public static void setDeobfuscateMode(final boolean isDeobfuscateMode) {
        mIsDeobfuscateMode = isDeobfuscateMode;
    }

    public static void setStackTraceElementIndex(
            final StackTraceElementIndex stackTraceElementIndex) {
        sStackTraceElementIndex = stackTraceElementIndex;
    }

    public static int getStackTraceElementIndex() {
        return sStackTraceElementIndex.getIndex();
    }

    public static int getLogLevel() {
        return sLogLevel;
    }

    public static void setLogLevel(final Level level) {
        sLogLevel = level.getLevel();
    }

    public static void setLogLevel(final String levelString) {
        // Level.valueOf is case-sensitive. An unknown name throws IllegalArgumentException, a null
        // name throws NullPointerException, and in both cases the current level is kept.
        sLogLevel = Level.valueOf(levelString).getLevel();
    }

    /**
     * Levels reuse the android.util.Log priorities, so the raw int comparisons in Log order them
     * from most verbose to most severe.
     */
    public enum Level {
        // Everything, including the most detailed tracing
        VERBOSE(android.util.Log.VERBOSE),
        // This might be extra information
        DEBUG(android.util.Log.DEBUG),
        // These messages are usually things that devops needs to know, like a state change
        INFO(android.util.Log.INFO),
        // This might be something terrible, but our app probably isn't crashing
        WARN(android.util.Log.WARN),
        // This is pretty bad, things are crashing
        ERROR(android.util.Log.ERROR),
        // Conditions that should never happen
        ASSERT(android.util.Log.ASSERT);

        private int mLevel;

        Level(int level) {
            mLevel = level;
        }

        public int getLevel() {
            return mLevel;
        }
    }

    public enum StackTraceElementIndex {
        ON_DEVICE(6),
        ON_JVM(1);

        private int mIndex;

        StackTraceElementIndex(int stackIndex) {
            mIndex = stackIndex;
        }

        public int getIndex() {
            return mIndex;
        }
    }
}
