/*
 * Opens the payment settings page and the card reader page through the API after login. It checks
 * what they show from the server's account and from the saved reader preferences. Each page is
 * taken from the caller's last started intent and built by opened. A click that leads on is
 * checked by the class name of the intent the page then starts.
 */
package com.fenvevo.merchant.reader.ui

import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.fenvevo.merchant.reader.R
import com.fenvevo.merchant.reader.api.SumUpAPI
import com.fenvevo.merchant.reader.di.dagger.DaggerHandler
import com.fenvevo.merchant.reader.models.Reader
import com.fenvevo.merchant.reader.ui.activities.CardReaderPageActivity
import com.fenvevo.merchant.reader.ui.activities.CardReaderSetupActivity
import com.fenvevo.merchant.reader.ui.activities.PaymentSettingsActivity
import com.fenvevo.reader.core.model.ConnectionMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class ReaderSettingsScreensTest : SdkScreensTest() {

    @Test
    fun paymentSettingsListTheServersPreferencesAndSetUpTheReader() {
        // Set before login, so the account the server reports has reader payments on.
        merchant.readerPayment = "on"
        logIn()
        SumUpAPI.openPaymentSettingsActivity(caller, 3)
        val settings = opened(PaymentSettingsActivity::class.java)
        val list = settings.findViewById<ListView>(R.id.list_payment_types)

        // The reader toggle row is expected to be hidden, and the list to hold only the card
        // reader entry.
        assertEquals(View.GONE, settings.findViewById<View>(R.id.reader_toggle_container).visibility)
        assertEquals(1, list.adapter.count)
        val row = list.adapter.getView(0, null, list)
        assertEquals("Card reader", row.findViewById<TextView>(R.id.payment_type_name).text.toString())

        // Clicking the only row is expected to start reader setup for a result.
        list.performItemClick(row, 0, list.adapter.getItemId(0))
        assertEquals(CardReaderSetupActivity::class.java.name, shadowOf(settings).nextStartedActivityForResult.intent.component!!.className)
    }

    @Test
    fun cardReaderPageShowsTheSavedReaderAndForgetsIt() {
        logIn()
        val preferences = DaggerHandler.getSumUpHelperComponent().getReaderPreferencesManager()
        preferences.setReader(Reader(Reader.Type.AIR, "00:11:22:33:44:55", "Air 123", UUID.randomUUID(), ConnectionMode.BLUETOOTH_SMART))
        // The page is expected to show only the last three digits, so "108123456" reads as "#456".
        preferences.setDeviceSerialNumber("108123456")
        SumUpAPI.openCardReaderPage(caller, 30)
        val page = opened(CardReaderPageActivity::class.java)

        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.card_detailed).visibility)
        assertEquals("Not connected", page.findViewById<TextView>(R.id.tv_state).text.toString())
        assertEquals("Serial number: #456", page.findViewById<TextView>(R.id.tv_attribute_one).text.toString())

        // New setup is expected to clear the saved reader type before it starts the setup screen.
        page.findViewById<View>(R.id.btn_new_setup).performClick()
        assertNull(preferences.savedReaderType)
        assertEquals(CardReaderSetupActivity::class.java.name, shadowOf(page).nextStartedActivityForResult.intent.component!!.className)
    }
}
