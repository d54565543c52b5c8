/*
 * Checks the main menu's navigation. Each section button must start its own screen, and the
 * settings button asks for a PIN in a dialog before opening settings. With the alternative payment
 * SDK selected, the menu shows that SDK's login state and starts its login for a result.
 */
package com.example.donations.activity

import android.app.Dialog
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.example.donations.R
import com.example.donations.activity.gift_aid.GiftAidActivity
import com.example.donations.activity.reports.AmountPerDayActivity
import com.example.donations.activity.reports.PopularAmountActivity
import com.example.donations.alert
import com.example.donations.launch
import com.example.donations.nextScreen
import com.example.donations.prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun eachButtonOpensItsSectionAndTheSettingsNeedThePin() {
        val menu = launch(MainActivity::class.java)
        val sections = mapOf(
            R.id.about_btn to AboutActivity::class.java, R.id.amount_btn to AmountActivity::class.java,
            R.id.gift_aid_btn to GiftAidActivity::class.java, R.id.jukebox_btn to JukeboxActivity::class.java,
            R.id.options_btn to OptionsActivity::class.java, R.id.transactions_btn to TransactionActivity::class.java,
            R.id.report_one_btn to PopularAmountActivity::class.java, R.id.report_two_btn to AmountPerDayActivity::class.java)
        // nextScreen consumes each start, so every click is matched to exactly the screen it
        // opened.
        for ((button, screen) in sections) {
            menu.findViewById<Button>(button).performClick()
            assertEquals(screen.name, menu.nextScreen())
        }

        // The same dialog is used for both attempts. With 0000 no screen starts and an error alert
        // appears, while 1234 opens the settings screen.
        menu.findViewById<Button>(R.id.settings_btn).performClick()
        val pin = ShadowDialog.getLatestDialog() as Dialog
        pin.findViewById<EditText>(R.id.pin).setText("0000")
        pin.findViewById<TextView>(R.id.yes_opt).performClick()
        assertNull(menu.nextScreen())
        assertEquals("Error: Wrong PIN", menu.alert())

        pin.findViewById<EditText>(R.id.pin).setText("1234")
        pin.findViewById<TextView>(R.id.yes_opt).performClick()
        assertEquals(SettingActivity::class.java.name, menu.nextScreen())
    }

    @Test
    fun withTheFenvevoSdkTheMenuShowsItsLoginStateAndOpensItsLogin() {
        // The SDK choice is saved and the application is re-initialised with it before the menu is
        // launched, so the menu is built with that SDK.
        prefs().edit().putString("sdk_select", "sum_up").commit()
        (RuntimeEnvironment.getApplication() as MainApplication).initPaymentSDK("sum_up")
        val menu = launch(MainActivity::class.java)
        assertEquals("Not logged in", menu.findViewById<TextView>(R.id.login_state).text)
        assertEquals(View.GONE, menu.findViewById<View>(R.id.logout_btn).visibility)
        menu.findViewById<Button>(R.id.login_btn).performClick()
        // The login is expected to start for a result with request code 20, while the logout
        // button stays hidden because nobody is logged in.
        assertEquals(20, shadowOf(menu).nextStartedActivityForResult.requestCode)
    }
}
