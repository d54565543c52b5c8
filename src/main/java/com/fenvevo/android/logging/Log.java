/*
 * Writes tagged messages to logcat at five levels, each dropped unless it is at or above the level
 * held in LogConfig, and prefixes every message with the caller's file name, line number and
 * thread name. Each public method checks the level, applies String.format when arguments are
 * given, and hands off to a private generate method that calls android.util.Log. The caller is
 * found by reading a fixed frame of the current stack trace, so the chain public method, generate
 * method, getLog, then getFileName or getLineNumber must keep its depth. dAndCrashTracker also
 * sends the prefixed text to Firebase Crashlytics.
 */
package com.fenvevo.android.logging;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class Log {
    private Log() {
        // NO OP - this class is to hold utility methods
    }

    private static int getLineNumber() {
        // The frame index comes from LogConfig; on a stack too short to reach it the line number
        // is reported as 0 instead of indexing past the end.
        if (Thread.currentThread().getStackTrace().length <= LogConfig.getStackTraceElementIndex()) {
            return 0;
        }
        StackTraceElement stackTraceElement =
                Thread.currentThread().getStackTrace()[LogConfig.getStackTraceElementIndex()];
        return stackTraceElement.getLineNumber();
    }

    private static String getFileName() {
        if (Thread.currentThread().getStackTrace().length <= LogConfig.getStackTraceElementIndex()) {
            return "SourceFile";
        }
        StackTraceElement stackTraceElement =
                Thread.currentThread().getStackTrace()[LogConfig.getStackTraceElementIndex()];
        String fileName = stackTraceElement.getFileName();
        if (fileName == null || fileName.contains("SourceFile") && LogConfig.isDeobfuscateMode()) {
            String fullClassName = stackTraceElement.getClassName();
            // Keeps the text after the last dot, so com.example.Outer$Inner becomes Outer$Inner;
            // with no dot, lastIndexOf gives -1 and the whole name is kept.
            fileName = fullClassName.substring(fullClassName.lastIndexOf(".") + 1);
        }
        return fileName;
    }

    public static void dAndCrashTracker(final String message) {
        // Levels are android.util.Log priorities, rising from VERBOSE 2 to ASSERT 7; with WARN (5)
        // configured this DEBUG (3) check fails. Until setLogLevel runs the stored level is 0, so
        // every level passes.
        if (LogConfig.getLogLevel() <= LogConfig.Level.DEBUG.getLevel()) {
            generateDebugLog(LogConfig.LOG_TAG, message);
        }
        // Checked apart from the level, so the crash tracker still receives the message when debug
        // output is filtered out.
        if (LogConfig.shouldLogToCrashTracker()) {
            // generateLogForCrashTracker sits at the same depth as generateDebugLog, so getLog
            // reads the caller's frame on both paths.
            generateLogForCrashTracker(message);
        }
    }

    private static void generateLogForCrashTracker(final String message) {
        // The text sent carries the same file, line and thread prefix as the logcat output.
        FirebaseCrashlytics.getInstance().log(getLog(message));
    }

    public static void v(final String message) {
        if (LogConfig.getLogLevel() <= LogConfig.Level.VERBOSE.getLevel()) {
            generateVerboseLog(LogConfig.LOG_TAG, message);
        }
    }

    /**
     * Formatting runs only after the level check, so a filtered call never pays for String.format
     * nor throws on a bad format string.
     */
    public static void v(final String message, Object... args) {
        if (LogConfig.getLogLevel() <= LogConfig.Level.VERBOSE.getLevel()) {
            generateVerboseLog(LogConfig.LOG_TAG, String.format(message, args));
        }
    }

    /**
     * Java prefers this non-varargs overload, so v("%d", "7") uses "%d" as the tag and logs 7
     * unformatted.
     */
    public static void v(final String tag, final String message) {
        if (LogConfig.getLogLevel() <= LogConfig.Level.VERBOSE.getLevel()) {
            generateVerboseLog(tag, message);
        }
    }

    public static void v(final String tag, final String message, Object... args) {
        if (LogConfig.getLogLevel() <= LogConfig.Level.VERBOSE.getLevel()) {
            generateVerboseLog(tag, String.format(message, args));
        }
    }

    private static void generateVerboseLog(String tag, String message) {
        if (LogConfig.getLogLevel() <= LogConfig.Level.VERBOSE.getLevel()) {
            // getLog must be called directly here; an extra frame between this method and getLog
            // would make the prefix name the wrong caller.
            android.util.Log.v(tag, getLog(message));
        }
    }

    public static void d(final String message) {
        if (LogConfig.getLogLevel() <= LogConfig.Level.DEBUG.getLevel()) {
            generateDebugLog(LogConfig.LOG_TAG, message);
        }
    }

    public static void d(final String message, Object... args) {
        if (LogConfig.getLogLevel() <= LogConfig.Level.DEBUG.getLevel()) {
            generateDebugLog(LogConfig.LOG_TAG, String.format(message, args));
        }
    }

    public static void d(final String tag, final String message) {
        if (LogConfig.getLogLevel() <= LogConfig.Level.DEBUG.getLevel()) {
            generateDebugLog(tag, message);
        }
    }

    public static void d(final String tag, final String message, Object... args) {
        if (LogConfig.getLogLevel() <= LogConfig.Level.DEBUG.getLevel()) {
            generateDebugLog(tag, String.format(message, args));
        }
    }

    private static void generateDebugLog(String tag, String message) {
        if (LogConfig.getLogLevel() <= LogConfig.Level.DEBUG.getLevel()) {
            android.util.Log.d(tag, getLog(message));
        }
    }

    public static void i(final String message) {
        if (LogConfig.getLogLevel() <= LogConfig.Level.INFO.getLevel()) {
            generateInfoLog(LogConfig.LOG_TAG, message);
        }
    }

    public static void i(final String message, Object... args) {
        if (LogConfig.getLogLevel() <= LogConfig.Level.INFO.getLevel()) {
            generateInfoLog(LogConfig.LOG_TAG, String.format(message, args));
        }
    }

    public static void i(final String tag, final String message) {
        if (LogConfig.getLogLevel() <= LogConfig.Level.INFO.getLevel()) {
            generateInfoLog(tag, message);
        }
    }

    public static void i(final String tag, final String message, Object... args) {
        if (LogConfig.getLogLevel() <= LogConfig.Level.INFO.getLevel()) {
            generateInfoLog(tag, String.format(message, args));
        }
    }

    private static void generateInfoLog(String tag, String message) {
        if (LogConfig.getLogLevel() <= LogConfig.Level.INFO.getLevel()) {
            android.util.Log.i(tag, getLog(message));
        }
    }

    public static void w(final String message) {
        if (LogConfig.getLogLevel() <= LogConfig.Level.WARN.getLevel()) {
            generateWarnLog(LogConfig.LOG_TAG, message);
        }
    }

    public static void w(final String message, Object... args) {
        if (LogConfig.getLogLevel() <= LogConfig.Level.WARN.getLevel()) {
            generateWarnLog(LogConfig.LOG_TAG, String.format(message, args));
        }
    }

    public static void w(final String tag, final String message) {
        if (LogConfig.getLogLevel() <= LogConfig.Level.WARN.getLevel()) {
            generateWarnLog(tag, message);
        }
    }

    public static void w(final String tag, final String message, Object... args) {
        if (LogConfig.getLogLevel() <= LogConfig.Level.WARN.getLevel()) {
            generateWarnLog(tag, String.format(message, args));
        }
    }

    private static void generateWarnLog(String tag, String message) {
        if (LogConfig.getLogLevel() <= LogConfig.Level.WARN.getLevel()) {
            android.util.Log.w(tag, getLog(message));
        }
    }

    public static void e(final String message) {
        if (LogConfig.getLogLevel() <= LogConfig.Level.ERROR.getLevel()) {
            generateErrorLog(LogConfig.LOG_TAG, message);
        }
    }

    public static void e(final String message, Object... args) {
        if (LogConfig.getLogLevel() <= LogConfig.Level.ERROR.getLevel()) {
            generateErrorLog(LogConfig.LOG_TAG, String.format(message, args));
        }
    }

    public static void e(final String tag, final String message) {
        if (LogConfig.getLogLevel() <= LogConfig.Level.ERROR.getLevel()) {
            generateErrorLog(tag, message);
        }
    }

    public static void e(final String tag, final String message, Object... args) {
        if (LogConfig.getLogLevel() <= LogConfig.Level.ERROR.getLevel()) {
            generateErrorLog(tag, String.format(message, args));
        }
    }

    private static void generateErrorLog(String tag, String message) {
        if (LogConfig.getLogLevel() <= LogConfig.Level.ERROR.getLevel()) {
            android.util.Log.e(tag, getLog(message));
        }
    }

    private static String getLog(final String message) {
        return "(" + getFileName() + ":" + getLineNumber() + ")" + "@" + Thread
                .currentThread().getName() + " | " + message;
    }
}
