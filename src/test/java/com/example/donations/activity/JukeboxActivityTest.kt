/*
 * Checks that the jukebox screen loads its web view from the stored jukebox_ip with an http scheme
 * added, and that its floating button opens the donation options screen.
 */
package com.example.donations.activity

import android.webkit.WebView
import com.example.donations.R
import com.example.donations.launch
import com.example.donations.nextScreen
import com.example.donations.prefs
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class JukeboxActivityTest {

    @Test
    fun theJukeboxPageLoadsAndTheButtonGoesToDonating() {
        prefs().edit().putString("jukebox_ip", "192.168.1.20:5000").commit()
        val jukebox = launch(JukeboxActivity::class.java)
        assertEquals("http://192.168.1.20:5000", shadowOf(jukebox.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        jukebox.findViewById<ExtendedFloatingActionButton>(R.id.floatingActionButton).performClick()
        assertEquals(OptionsActivity::class.java.name, jukebox.nextScreen())
    }
}
