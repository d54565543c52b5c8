/*
 * Covers the donation options screen, with rows inserted through DatabaseHelper and settings
 * written to prefs. It checks the progress header against the target, donating from a tile in test
 * mode with and without gift aid, and charging through the payment SDK in pence. It also checks
 * the empty state shown when no amounts exist.
 */
package com.example.donations.activity

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.donations.R
import com.example.donations.activity.gift_aid.AskGiftAidActivity
import com.example.donations.database.DatabaseHelper
import com.example.donations.item
import com.example.donations.launch
import com.example.donations.model.Amount
import com.example.donations.model.Transaction
import com.example.donations.nextScreen
import com.example.donations.prefs
import com.torlatro.sdk.feature.cardreader.ui.CardReaderAction
import com.torlatro.sdk.ui.PaymentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OptionsActivityTest {
    private val db = DatabaseHelper(RuntimeEnvironment.getApplication())

    @Test
    fun aTileDonatesInTestModeThenAsksForGiftAidOrThanks() {
        db.insertAmount(Amount(0, "£5", 5.0))
        db.insertAmount(Amount(0, "£10", 10.0))
        // A single 25.0 transaction against a target of 100 is what the header is expected to show
        // as 25%.
        db.insertTransaction(Transaction(0, 25.0, 1_700_000_000, "card"))
        prefs().edit().putString("target", "100").putBoolean("enable_gift_aid", true).commit()

        val options = launch(OptionsActivity::class.java)
        assertEquals("25%", options.findViewById<TextView>(R.id.informationHeaderPercent).text)
        assertEquals(View.VISIBLE, options.findViewById<View>(R.id.alertHeader).visibility)
        val grid = options.findViewById<RecyclerView>(R.id.recyclerViewOne)
        assertEquals(2, grid.adapter!!.itemCount)
        // Position 1 is the £10 tile, because the expected gift-aid amount below is 10.0.
        grid.item(1).findViewById<Button>(R.id.donationButton).performClick()

        val ask = shadowOf(options).nextStartedActivity
        assertEquals(AskGiftAidActivity::class.java.name, ask.component!!.className)
        assertEquals(10.0, ask.getDoubleExtra("amount", 0.0), 0.0)
        // The total rises from 25 to 35, so the tile click stored the 10.0 donation before
        // starting the gift-aid screen. That row's id is expected in the transactionId extra.
        assertEquals(35.0, db.totalTransactions(), 0.0)
        assertEquals(db.getAllTransactionss().first { it.amount == 10.0 }.id, ask.getIntExtra("transactionId", 0))

        // With gift aid off, the whole tile is clicked instead of its button, and the screen
        // should go straight to the thank-you screen.
        prefs().edit().putBoolean("enable_gift_aid", false).commit()
        val again = launch(OptionsActivity::class.java)
        again.findViewById<RecyclerView>(R.id.recyclerViewOne).item(0).performClick()
        assertEquals(ThankYouActivity::class.java.name, again.nextScreen())
        assertEquals("Test Donation", db.getAllTransactionss().first().description)
    }

    @Test
    fun aTileIsChargedThroughTorlatroInWholePence() {
        db.insertAmount(Amount(0, "£4.35", 4.35))
        // With test_mode off and this SDK selected, the click is expected to start the card-reader
        // payment activity for a result instead of recording a test donation.
        prefs().edit().putBoolean("test_mode", false).putString("sdk_select", "torlatro").commit()
        val options = launch(OptionsActivity::class.java)
        options.findViewById<RecyclerView>(R.id.recyclerViewOne).item(0).findViewById<Button>(R.id.donationButton).performClick()
        val request = shadowOf(options).nextStartedActivityForResult.intent
        // In double arithmetic, 4.35 × 100 is 434.99999999999994, which truncates to 434, so this
        // pins the conversion to 435 whole pence.
        assertEquals(435L, request.getParcelableExtra<CardReaderAction.Payment>(PaymentActivity.EXTRA_ACTION)!!.amount)
    }

    @Test
    fun withoutAmountsItOffersToAddThemAndTheCustomButtonFollowsTheSetting() {
        // With hide_custom_amount set and no amounts stored, the screen should show the empty text
        // and hide both the header and the bottom bar, and its add button should open the amounts
        // screen.
        prefs().edit().putBoolean("hide_custom_amount", true).commit()
        val options = launch(OptionsActivity::class.java)
        assertEquals(View.VISIBLE, options.findViewById<View>(R.id.emptyOptionsText).visibility)
        assertEquals(View.GONE, options.findViewById<View>(R.id.informationHeader).visibility)
        assertEquals(View.GONE, options.findViewById<View>(R.id.bottomBar).visibility)
        options.findViewById<Button>(R.id.addDonationOptionsButton).performClick()
        assertEquals(AmountActivity::class.java.name, options.nextScreen())
    }
}
