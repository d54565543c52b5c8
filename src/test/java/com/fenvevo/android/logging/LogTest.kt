/*
 * Checks the logging wrapper: messages below the configured level are dropped, only the ones that
 * pass are formatted, the level can be set by name, and crash-tracker forwarding works. ShadowLog
 * captures the output. LogConfig settings outlive a test, so reset puts them back after each one.
 */
package com.fenvevo.android.logging

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class LogTest {
    @After
    fun reset() {
        LogConfig.setLogLevel(LogConfig.Level.VERBOSE)
        LogConfig.setShouldLogToCrashTracker(false)
    }

    @Test
    fun dropsWhatIsBelowTheLevelAndFormatsOnlyWhatPasses() {
        LogConfig.setLogLevel("WARN")
        // Debug, verbose and info all fall below WARN and are expected to leave no entry.
        Log.d("debug %s", "dropped")
        Log.v("tag", "verbose")
        Log.i("info")
        Log.w("tag", "warn %d", 5)
        // A call with no tag is expected to log under LOG_TAG.
        Log.e("error")

        val logs = ShadowLog.getLogs().filter { it.tag == "tag" || it.tag == LogConfig.LOG_TAG }
        assertEquals(listOf(android.util.Log.WARN, android.util.Log.ERROR), logs.map { it.type })
        assertEquals(listOf("tag", LogConfig.LOG_TAG), logs.map { it.tag })
        // The message must end with "@", the thread name, " | " and the formatted text, so the 5
        // has been put in place of %d.
        assertTrue(logs[0].msg.endsWith("@" + Thread.currentThread().name + " | warn 5"))
    }

    @Test
    fun anUnknownLevelNameKeepsTheLevel() {
        LogConfig.setLogLevel(LogConfig.Level.ERROR)
        // Level names must match exactly, so lowercase "warn" throws and the ERROR level set
        // before it stays.
        assertThrows(IllegalArgumentException::class.java) { LogConfig.setLogLevel("warn") }
        assertEquals(android.util.Log.ERROR, LogConfig.getLogLevel())
    }

    @Test
    fun crashTrackerGetsTheMessageWhateverTheLevel() {
        LogConfig.setLogLevel(LogConfig.Level.ERROR)
        LogConfig.setShouldLogToCrashTracker(true)
        Log.dAndCrashTracker("card read")

        val logs = ShadowLog.getLogs().filter { it.tag == "Crashlytics" || it.tag == LogConfig.LOG_TAG }
        // Exactly one entry across both tags: the debug line itself falls below ERROR, so the
        // single entry is the crash tracker's copy.
        assertEquals(1, logs.size)
        assertTrue(logs[0].msg.endsWith(" | card read"))
    }
}
