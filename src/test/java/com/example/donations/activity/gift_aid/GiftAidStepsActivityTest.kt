/*
 * Walks the gift-aid flow from the yes/no question through the step screen to the thank-you
 * screen, then checks the saved declaration. The steps helper inserts a 20.0 transaction, passes
 * its id and amount to the question screen, and carries out each step. A lambda typed or picked
 * the address in the middle, and each test checks afterwards what the database holds for it.
 */
package com.example.donations.activity.gift_aid

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.donations.R
import com.example.donations.activity.ThankYouActivity
import com.example.donations.database.DatabaseHelper
import com.example.donations.item
import com.example.donations.launch
import com.example.donations.model.Transaction
import com.example.donations.nextScreen
import com.example.donations.prefs
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GiftAidStepsActivityTest {
    private val db = DatabaseHelper(RuntimeEnvironment.getApplication())

    /** From the gift-aid question: yes, then the steps with the given address entry. */
    private fun steps(address: GiftAidStepsActivity.() -> Unit): GiftAidStepsActivity {
        val transaction = db.insertTransaction(Transaction(0, 20.0, 1_700_000_000, "Donation"))
        val ask = launch(AskGiftAidActivity::class.java, Intent().putExtra("amount", 20.0).putExtra("transactionId", transaction))
        // £5.00 is a quarter of the 20.0 donation passed in the extras.
        assertEquals("Add £5.00 at no extra cost with Gift Aid", ask.findViewById<TextView>(R.id.giftAidTitle).text)
        ask.findViewById<Button>(R.id.askGiftAidYesButton).performClick()
        val steps = launch(GiftAidStepsActivity::class.java, shadowOf(ask).nextStartedActivity)

        steps.findViewById<Button>(R.id.btnNext).performClick()
        assertEquals("Please enter your full name", steps.findViewById<TextInputLayout>(R.id.layoutName).error)
        steps.findViewById<EditText>(R.id.inputName).setText("Ann Smith")
        steps.findViewById<Button>(R.id.btnNext).performClick()
        steps.address()
        steps.findViewById<Button>(R.id.btnNext).performClick()
        assertEquals(View.VISIBLE, steps.findViewById<View>(R.id.step3).visibility)
        steps.findViewById<Button>(R.id.btnNext).performClick()
        assertEquals(ThankYouActivity::class.java.name, steps.nextScreen())
        return steps
    }

    @Test
    fun aTypedAddressIsSavedWithTheDeclaration() {
        steps {
            findViewById<EditText>(R.id.inputAddress1).setText("2 Low Road, Leeds")
            findViewById<EditText>(R.id.inputPostcode).setText("ls1 4dy")
        }
        // Reads columns 2 to 4 as strings and column 6 as an int from the first gift-aid row, and
        // the use block closes the cursor. The postcode is expected to be stored uppercased and
        // linked to the single transaction's id.
        val saved = db.getAllGiftAids().use { it.moveToFirst(); (2..4).map(it::getString) + it.getInt(6) }
        assertEquals(listOf("Ann Smith", "2 Low Road, Leeds", "LS1 4DY", db.getAllTransactionss().single().id), saved)
    }

    @Test
    fun aPlacesSuggestionFillsTheAddress() {
        // Once a maps key is set, the manual address fields are expected to be hidden and a search
        // box used instead.
        prefs().edit().putString("google_maps_api_key", "key").commit()
        steps {
            assertEquals(View.GONE, findViewById<View>(R.id.manualContainer).visibility)
            findViewById<EditText>(R.id.inputSearch).setText("high oxford")
            findViewById<RecyclerView>(R.id.suggestionsRecycler).item(0).performClick()
        }
        // drop(1) drops the name, leaving the address and postcode that the first suggestion
        // filled in.
        assertEquals(listOf("1 High Street, Oxford", "OX1 4AA"), db.getTransactionGiftAid(db.getAllTransactionss().single().id).drop(1))
    }
}
