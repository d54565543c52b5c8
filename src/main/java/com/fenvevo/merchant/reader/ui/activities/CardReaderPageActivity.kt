/*
 * Injects its collaborators in onCreate, builds the layout and click handlers in onSafeCreate, and
 * refreshes the reader card on every onResume. Whether a reader is saved decides which of two
 * cards is visible. The detailed card's icon, state, digits, battery and software come from
 * CardReaderTileHelper. Both buttons open the setup activity for a result, and a successful setup
 * sets RESULT_OK here, which the caller receives when this activity finishes.
 */
package com.fenvevo.merchant.reader.ui.activities

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.fenvevo.base.common.ui.SumUpBaseActivity
import com.fenvevo.merchant.reader.R
import com.fenvevo.merchant.reader.cardreader.ReaderCoreManager
import com.fenvevo.merchant.reader.di.dagger.DaggerHandler
import com.fenvevo.merchant.reader.helpers.CardReaderTileHelper
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager
import com.fenvevo.merchant.reader.usecase.GetCardReaderSetupActivityIntentUseCase
import javax.inject.Inject

/**
 * The card reader page (SumUpAPI.openCardReaderPage): the saved reader with its state, battery and
 * software, and the way to set one up, or to forget it for another. A reader set up from here
 * returns RESULT_OK to the caller.
 */
class CardReaderPageActivity : SumUpBaseActivity() {

    companion object {
        /**
         * The request code ties onActivityResult back to startReaderSetup; CALLER is handed to the
         * setup intent.
         */
        private const val REQUEST_READER_SETUP = 1001
        private const val CALLER = "card_reader_page"
    }

    @Inject lateinit var cardReaderTileHelper: CardReaderTileHelper
    @Inject lateinit var readerCoreManager: ReaderCoreManager
    @Inject lateinit var readerPreferencesManager: ReaderPreferencesManager
    @Inject lateinit var getCardReaderSetupActivityIntentUseCase: GetCardReaderSetupActivityIntentUseCase

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so that the lateinit fields are set before the
        // base class's create logic runs; reading a lateinit field before that throws
        // UninitializedPropertyAccessException.
        DaggerHandler.getReaderComponent().inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onSafeCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.sumup_activity_card_reader_page)
        setTitle(R.string.sumup_payment_setting_card_reader)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        findViewById<View>(R.id.button_connect_reader).setOnClickListener { startReaderSetup() }
        // The device is forgotten in the core manager and the saved reader is cleared before setup
        // starts, so setup begins with no reader on record.
        findViewById<View>(R.id.btn_new_setup).setOnClickListener {
            readerCoreManager.forgetDevice()
            readerPreferencesManager.setReader(null)
            startReaderSetup()
        }
    }

    override fun onResume() {
        super.onResume()
        // This also runs on return from setup, so the card shows a newly saved reader; the
        // isFinishing check skips view work on an activity that is closing.
        if (!isFinishing) showReader()
    }

    private fun showReader() {
        val notSaved = cardReaderTileHelper.isReaderNotSaved()
        // Exactly one card shows: the basic one when no reader is saved, the detailed one
        // otherwise.
        findViewById<View>(R.id.card_basic).visibility = if (notSaved) View.VISIBLE else View.GONE
        findViewById<View>(R.id.card_detailed).visibility = if (notSaved) View.GONE else View.VISIBLE
        if (notSaved) {
            findViewById<TextView>(R.id.tv_title).text = cardReaderTileHelper.getReaderNotSavedTitle(this)
            // Without a saved reader the detailed views are left unfilled.
            return
        }
        // An available update overrides the state text: in state UpdateAvailable the update string
        // is shown instead of getReaderStateText.
        val updateAvailable = cardReaderTileHelper.getCardReaderState() == CardReaderTileHelper.CardReaderStates.UpdateAvailable
        findViewById<ImageView>(R.id.iv_reader_icon).setImageResource(cardReaderTileHelper.getIcon(readerPreferencesManager.savedReaderType))
        findViewById<TextView>(R.id.tv_reader_name).text = cardReaderTileHelper.getTitle()
        findViewById<ImageView>(R.id.iv_state).setImageResource(cardReaderTileHelper.getReaderStateImage())
        findViewById<TextView>(R.id.tv_state).text =
            if (updateAvailable) getString(R.string.sumup_reader_home_item_status_update) else cardReaderTileHelper.getReaderStateText(this)
        findViewById<TextView>(R.id.tv_attribute_one).text =
            getString(R.string.sumup_card_reader_last_digits_text, cardReaderTileHelper.getPrimaryDescription(this, false))
        findViewById<TextView>(R.id.tv_attribute_two).text =
            getString(R.string.sumup_card_reader_battery_text, cardReaderTileHelper.getSecondaryDescription(this))
        findViewById<TextView>(R.id.tv_attribute_three).text =
            getString(R.string.sumup_card_reader_software_version_text, cardReaderTileHelper.getSoftwareVersion())
    }

    private fun startReaderSetup() {
        // startActivityForResult is deprecated, but its result still arrives in onActivityResult
        // below.
        @Suppress("DEPRECATION")
        startActivityForResult(getCardReaderSetupActivityIntentUseCase(this, CALLER, false), REQUEST_READER_SETUP)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful setup sets the result; a cancelled one leaves whatever result was
        // already set, which is RESULT_CANCELED unless an earlier setup succeeded.
        if (requestCode == REQUEST_READER_SETUP && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up finishes instead of navigating to a parent, so the caller gets any result already
        // set.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
