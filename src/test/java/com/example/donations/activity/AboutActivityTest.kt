/*
 * Checks the about screen end to end against a local DonationsBackend. The screen should show the
 * system URL and device ID, then report the backend's version as a newer one. On update it should
 * open the downloaded package through a view intent whose content matches what the backend served.
 */
package com.example.donations.activity

import android.content.Intent
import android.provider.Settings
import android.widget.Button
import android.widget.TextView
import com.example.donations.R
import com.example.donations.backend.DonationsBackend
import com.example.donations.idle
import com.example.donations.launch
import com.example.donations.prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {

    /**
     * Polls up to 100 times, running the main looper and sleeping 50 ms between tries, which gives
     * background work about five seconds to produce a non-null value before the test fails.
     */
    private fun <T> waitFor(value: () -> T?): T {
        repeat(100) { idle(); value()?.let { return it }; Thread.sleep(50) }
        throw AssertionError("timed out")
    }

    @Test
    fun aboutShowsTheAddressesAndDownloadsTheNewerVersion() {
        // The version passed here, 2.0, is what the backend reports and what the screen is
        // expected to show as the latest version.
        val backend = DonationsBackend(2.0).apply { start() }
        prefs().edit().putString("updates_url", backend.base).commit()
        // ANDROID_ID is written before launch because the screen is expected to show it on the
        // device ID line.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "kiosk-1")
        val about = launch(AboutActivity::class.java)
        // Only the scheme and port 8080 are pinned, because the host part of the address may vary.
        assertTrue(about.findViewById<TextView>(R.id.otherText).text.matches(Regex("System URL: http://.*:8080")))
        assertEquals("Device ID: kiosk-1", about.findViewById<TextView>(R.id.deviceId).text.toString())

        // The note is empty until the version check answers, so the test waits for it to be
        // non-empty before comparing.
        waitFor { about.findViewById<TextView>(R.id.noteText).text.toString().takeIf { it.isNotEmpty() } }
        assertEquals("A new version is available", about.findViewById<TextView>(R.id.noteText).text)
        assertEquals("Latest version: 2.0", about.findViewById<TextView>(R.id.currentVersionText).text.toString())

        about.findViewById<Button>(R.id.updateBtn).performClick()
        // While waiting, any started intent that is not a view intent is consumed and dropped.
        val install = waitFor { shadowOf(about).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW } }
        assertEquals("application/vnd.android.package-archive", install.type)
        // Reading the content URI checks that the saved file holds exactly the body the backend
        // served.
        assertEquals("PK donation 2.0", about.contentResolver.openInputStream(install.data!!)!!.bufferedReader().readText())
        backend.stop()
    }
}
