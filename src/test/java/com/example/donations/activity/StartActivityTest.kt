/*
 * Checks the start screen. Picking an SDK saves it and moves on to the main menu. Once an SDK is
 * saved, the start_up preference alone picks the screen that opens next, without showing the
 * chooser.
 */
package com.example.donations.activity

import android.widget.Button
import com.example.donations.Preferences
import com.example.donations.R
import com.example.donations.launch
import com.example.donations.nextScreen
import com.example.donations.prefs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StartActivityTest {

    @Test
    fun choosingAnSdkSavesItAndEachStartUpSettingLeadsToItsScreen() {
        val chooser = launch(StartActivity::class.java)
        // This click is expected both to open MainActivity and to save "torlatro" as the SDK
        // choice.
        chooser.findViewById<Button>(R.id.start_torlatro_btn).performClick()
        assertEquals(MainActivity::class.java.name, chooser.nextScreen())
        assertEquals("torlatro", Preferences.getSdkSelect(RuntimeEnvironment.getApplication()))

        // once an SDK is chosen the chooser is skipped
        for ((startUp, screen) in listOf("Donate Options" to OptionsActivity::class.java, "Jukebox" to JukeboxActivity::class.java)) {
            // Committed before each launch, so the new StartActivity reads this start_up value and
            // not the one from the last pass.
            prefs().edit().putString("start_up", startUp).commit()
            val again = launch(StartActivity::class.java)
            assertEquals(screen.name, again.nextScreen())
        }
    }
}
