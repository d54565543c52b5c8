/*
 * Exercises the settings form: fields typed in, saved through the options menu, read back from
 * preferences and reloaded into a fresh form. The selected SDK decides whether the address field
 * for "fpp" shows. An invalid colour must abort the whole save, not just that field.
 */
package com.example.donations.activity

import android.view.View
import android.widget.EditText
import android.widget.Spinner
import com.example.donations.R
import com.example.donations.alert
import com.example.donations.launch
import com.example.donations.prefs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {

    @Test
    fun savedSettingsLoadBackIntoTheForm() {
        // With "sum_up" selected, the form is expected to show the fppIp layout; with nothing
        // selected, the second test expects it GONE.
        prefs().edit().putString("sdk_select", "sum_up").commit()
        val form = launch(SettingActivity::class.java)
        assertEquals(View.VISIBLE, form.findViewById<View>(R.id.fppIpLayout).visibility)
        form.findViewById<EditText>(R.id.charityName).setText("Hope Trust")
        form.findViewById<EditText>(R.id.fppIp).setText("http://127.0.0.1:9")
        // Spinner position 2 is expected to be stored as "Jukebox".
        form.findViewById<Spinner>(R.id.startupOptions).setSelection(2)
        form.findViewById<EditText>(R.id.inactivityCustomDonation).setText("30")
        shadowOf(form).clickMenuItem(R.id.action_save)
        assertEquals("Info: Setting Saved", form.alert())

        assertEquals("Jukebox", prefs().getString("start_up", null))
        // The 30 typed is expected to be stored as 30000, which is 30 times 1000.
        assertEquals(30000L, prefs().getLong("inactivity_custom_donation", 0))
        // A new form must reload each saved value, including the spinner selection by its item
        // text.
        val again = launch(SettingActivity::class.java)
        assertEquals("Hope Trust", again.findViewById<EditText>(R.id.charityName).text.toString())
        assertEquals("http://127.0.0.1:9", again.findViewById<EditText>(R.id.fppIp).text.toString())
        assertEquals("Jukebox", again.findViewById<Spinner>(R.id.startupOptions).selectedItem)
        assertEquals("30", again.findViewById<EditText>(R.id.inactivityCustomDonation).text.toString())
    }

    @Test
    fun anInvalidColourKeepsTheOldSettingsAndTorlatroHidesTheFppAddress() {
        val form = launch(SettingActivity::class.java)
        assertEquals(View.GONE, form.findViewById<View>(R.id.fppIpLayout).visibility)
        form.findViewById<EditText>(R.id.charityName).setText("Changed")
        form.findViewById<EditText>(R.id.buttonColor).setText("blue")
        shadowOf(form).clickMenuItem(R.id.action_save)

        assertEquals("Error: You have some invalid colors set", form.alert())
        // The name changed too, but a bad colour is expected to leave every setting unsaved, so
        // charity_name is still absent.
        assertEquals(null, prefs().getString("charity_name", null))
    }

    @Test
    fun anInvalidBackgroundColourIsNotSaved() {
        val form = launch(SettingActivity::class.java)
        form.findViewById<EditText>(R.id.backgroundColor).setText("navy")
        shadowOf(form).clickMenuItem(R.id.action_save)
        assertEquals("Error: You have some invalid colors set", form.alert())
        assertEquals(null, prefs().getString("background_color", null))
    }
}
