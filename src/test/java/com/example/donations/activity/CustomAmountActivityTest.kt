/*
 * Sets custom_amount_alert to 15 and expects one press of the plus button to show £15. Confirming
 * the dialog should then store a single transaction described as a test custom transaction and
 * start the thank-you screen.
 */
package com.example.donations.activity

import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.Button
import android.widget.EditText
import com.example.donations.R
import com.example.donations.database.DatabaseHelper
import com.example.donations.idle
import com.example.donations.launch
import com.example.donations.nextScreen
import com.example.donations.prefs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class CustomAmountActivityTest {

    @Test
    fun aCustomAmountIsConfirmedAndRecordedInTestMode() {
        // The setting is written before launch so it is already stored when the screen is created.
        prefs().edit().putString("custom_amount_alert", "15").commit()
        val screen = launch(CustomAmountActivity::class.java)
        screen.findViewById<Button>(R.id.sliderPlus).performClick()
        assertEquals("£15", screen.findViewById<EditText>(R.id.editCustomAmountText).text.toString())
        screen.findViewById<Button>(R.id.customDonationBtn).performClick()

        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs queued main-thread work so the stored transaction and the started screen can be
        // checked.
        idle()
        // single() fails if confirming stored no transaction or more than one.
        val saved = DatabaseHelper(screen).getAllTransactionss().single()
        assertEquals(15.0 to "Test Custom Transaction", saved.amount to saved.description)
        assertEquals(ThankYouActivity::class.java.name, screen.nextScreen())
    }
}
