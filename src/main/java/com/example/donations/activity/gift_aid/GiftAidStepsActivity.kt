/*
 * Runs the Gift Aid form as three panels inside one activity, with step holding the index of the
 * visible one. showStep swaps the panels and labels. next validates the current panel before
 * moving on, and saves the declaration from the last panel. With a stored Google Maps key, typing
 * queries Places and a picked suggestion is split into address and postcode; without a key the
 * manual fields show from the start. An inactivity timer sends the donor back to OptionsActivity
 * after the fill_gift_aid timeout. It restarts on every touch and on resume and stops on pause.
 */
package com.example.donations.activity.gift_aid

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.donations.Preferences
import com.example.donations.R
import com.example.donations.activity.OptionsActivity
import com.example.donations.activity.ThankYouActivity
import com.example.donations.adapter.SuggestionAdapter
import com.example.donations.database.DatabaseHelper
import com.example.donations.model.GiftAid
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * The Gift Aid declaration in three steps: the donor's name, their home address (found through
 * Places when a key is set, or typed in), then a review that saves the declaration.
 */
class GiftAidStepsActivity : AppCompatActivity() {
    /**
     * A main-thread handler, so the timeout runnable can start an activity and finish this one.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val inactivityRunnable = Runnable { goToOptions() }

    private lateinit var steps: List<LinearLayout>
    private lateinit var tvStepIndicator: TextView
    private lateinit var inputName: TextInputEditText
    private lateinit var inputSearch: TextInputEditText
    private lateinit var inputAddress1: TextInputEditText
    private lateinit var inputPostcode: TextInputEditText
    private lateinit var manualContainer: LinearLayout
    private lateinit var googleSearch: LinearLayout
    private lateinit var suggestionsRecycler: RecyclerView
    private lateinit var btnBack: Button
    private lateinit var btnNext: Button
    private var placesClient: PlacesClient? = null
    /**
     * Index of the visible panel, 0 to 2. Back and next change it only through showStep.
     */
    private var step = 0
    private var amount = 0.0
    private var transactionId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_giftaid_steps)
        supportActionBar?.hide()

        // Missing extras default to 0 and are saved as they are with the declaration.
        amount = intent.getDoubleExtra("amount", 0.0)
        transactionId = intent.getIntExtra("transactionId", 0)

        steps = listOf(findViewById(R.id.step1), findViewById(R.id.step2), findViewById(R.id.step3))
        tvStepIndicator = findViewById(R.id.tvStepIndicator)
        inputName = findViewById(R.id.inputName)
        inputSearch = findViewById(R.id.inputSearch)
        inputAddress1 = findViewById(R.id.inputAddress1)
        inputPostcode = findViewById(R.id.inputPostcode)
        manualContainer = findViewById(R.id.manualContainer)
        googleSearch = findViewById(R.id.googleSearch)
        suggestionsRecycler = findViewById(R.id.suggestionsRecycler)
        btnBack = findViewById(R.id.btnBack)
        btnNext = findViewById(R.id.btnNext)

        val sharedPreferences = getSharedPreferences("DONATION_APP", Context.MODE_PRIVATE)
        showHeader(sharedPreferences.getString("charity_name", "Charity Name").toString(),
            sharedPreferences.getString("charity_logo", "").toString(),
            sharedPreferences.getString("header_background_color", "#636363").toString())
        findViewById<TextView>(R.id.desc).text = getString(R.string.gift_aid_ask_dec)

        // An empty key hides the search box and the manual-entry link and leaves manualContainer
        // showing. With a key, Places is initialised and the manual fields stay hidden. They open
        // when the link is tapped, a suggestion is picked or the address check fails.
        val apiKey = sharedPreferences.getString("google_maps_api_key", "").toString()
        val manualEnter = findViewById<TextView>(R.id.manualEnter)
        if (apiKey.isEmpty()) {
            googleSearch.visibility = View.GONE
            manualEnter.visibility = View.GONE
        } else {
            Places.initialize(applicationContext, apiKey)
            placesClient = Places.createClient(this)
            manualContainer.visibility = View.GONE
            suggestionsRecycler.layoutManager = LinearLayoutManager(this)
            // Every text change sends a new query, and each answer that arrives replaces the
            // suggestion list.
            inputSearch.doAfterTextChanged { search(it.toString()) }
            manualEnter.setOnClickListener { manualContainer.visibility = View.VISIBLE }
        }

        btnNext.setOnClickListener { next() }
        // Back is invisible on step 0 and so takes no taps there, which keeps showStep from
        // receiving -1.
        btnBack.setOnClickListener { showStep(step - 1) }
        findViewById<Button>(R.id.btnCancel).setOnClickListener {
            // Yes leaves the form without saving anything; No just closes the dialog.
            AlertDialog.Builder(this)
                .setMessage(R.string.gift_aid_confirm_cancel)
                .setPositiveButton("Yes") { _, _ -> goToOptions() }
                .setNegativeButton("No") { dialog, _ -> dialog.dismiss() }
                .show()
        }
        showStep(0)
    }

    private fun showHeader(name: String, logo: String, color: String) {
        findViewById<LinearLayout>(R.id.header).setBackgroundColor(Color.parseColor(color))
        findViewById<TextView>(R.id.giftAidCharityName).text = name
        val logoView = findViewById<ImageView>(R.id.giftAidCharityLogo)
        // Uses the same Base64 logo and "null" check as the options screen. No display option
        // applies here.
        if (logo != "" && logo != "null") {
            val bytes = Base64.decode(logo, Base64.DEFAULT)
            logoView.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
        } else {
            logoView.visibility = View.GONE
        }
    }

    private fun showStep(index: Int) {
        step = index
        steps.forEachIndexed { i, view -> view.visibility = if (i == index) View.VISIBLE else View.GONE }
        // The index must be 0 to 2, because the label list and the panels each have three entries.
        tvStepIndicator.text = getString(listOf(R.string.gift_aid_step_one, R.string.gift_aid_step_two, R.string.gift_aid_step_three)[index])
        btnBack.visibility = if (index == 0) View.INVISIBLE else View.VISIBLE
        btnNext.text = getString(if (index == 2) R.string.gift_aid_submit_btn else R.string.gift_aid_next_btn)
        // The review is rebuilt each time step 2 shows, so edits made after going back appear, for
        // example "1 High Street, AB1 2CD".
        if (index == 2) {
            findViewById<TextView>(R.id.tvReviewName).text = text(inputName)
            findViewById<TextView>(R.id.tvReviewAddress).text = "${text(inputAddress1)}, ${text(inputPostcode)}"
        }
    }

    private fun text(input: TextInputEditText): String = input.text.toString().trim()

    /**
     * Each step checks its own fields; the last one saves the declaration against the transaction.
     */
    private fun next() {
        when (step) {
            // Step 0 needs a name that is not blank after trimming.
            0 -> if (required(R.id.layoutName, inputName, R.string.gift_aid_error_message_name)) showStep(1)
            1 -> {
                // Both checks run before the test, so each field shows its own error. A failure
                // also opens manualContainer, which is hidden when a key is set.
                val address = required(R.id.layoutAddress1, inputAddress1, R.string.gift_aid_error_message_address)
                val postcode = required(R.id.layoutPostcode, inputPostcode, R.string.gift_aid_error_message_postcode)
                if (address && postcode) showStep(2) else manualContainer.visibility = View.VISIBLE
            }
            else -> {
                // The postcode is stored upper-case and the time as whole seconds in an Int. The
                // record is tied to the transactionId from the intent.
                DatabaseHelper(this).insertGiftAid(GiftAid(0, amount, text(inputName), text(inputAddress1),
                    text(inputPostcode).uppercase(), (System.currentTimeMillis() / 1000).toInt(), transactionId))
                // The timer is cancelled before leaving so it cannot later open OptionsActivity
                // over the thank-you screen.
                handler.removeCallbacks(inactivityRunnable)
                startActivity(Intent(this, ThankYouActivity::class.java))
                finish()
            }
        }
    }

    /**
     * Sets or clears the field's error and returns true only for non-blank input; text of spaces
     * alone counts as empty.
     */
    private fun required(layoutId: Int, input: TextInputEditText, error: Int): Boolean {
        val layout = findViewById<TextInputLayout>(layoutId)
        layout.error = if (text(input).isEmpty()) getString(error) else null
        return layout.error == null
    }

    /**
     * A picked suggestion fills the address and postcode fields, which stay open to be checked.
     */
    private fun search(query: String) {
        val request = FindAutocompletePredictionsRequest.builder().setQuery(query).build()
        // Without a key placesClient is null and no query is sent. Only successful answers replace
        // the list; a failed query leaves the previous suggestions.
        placesClient?.findAutocompletePredictions(request)?.addOnSuccessListener { response ->
            suggestionsRecycler.adapter = SuggestionAdapter(response.autocompletePredictions, { text(inputSearch) }) { prediction ->
                val full = prediction.getFullText(null).toString().removeSuffix(", UK")
                // POSTCODE matches upper-case codes with or without the space, such as "AB1 2CD"
                // or "AB12CD". With no match the postcode field is left empty.
                val postcode = POSTCODE.find(full)?.value ?: ""
                // For example, "1 High Street, Town AB1 2CD" gives the address "1 High Street,
                // Town" once the code is removed and the edge spaces and commas are trimmed.
                inputAddress1.setText(full.replace(postcode, "").trim(' ', ','))
                inputPostcode.setText(postcode)
                manualContainer.visibility = View.VISIBLE
                // Clearing the adapter empties the list once a suggestion is picked.
                suggestionsRecycler.adapter = null
            }
        }
    }

    override fun onResume() {
        super.onResume()
        resetInactivityTimer()
    }

    override fun onPause() {
        super.onPause()
        handler.removeCallbacks(inactivityRunnable)
    }

    /**
     * Every touch anywhere restarts the countdown before the event is passed on.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        resetInactivityTimer()
        return super.dispatchTouchEvent(ev)
    }

    private fun resetInactivityTimer() {
        handler.removeCallbacks(inactivityRunnable)
        // The delay is read on every reset, so a changed setting applies from the next touch.
        handler.postDelayed(inactivityRunnable, Preferences.getFillGiftAidTimeout(this))
    }

    private fun goToOptions() {
        // CLEAR_TOP removes any screens above an OptionsActivity already on the back stack, rather
        // than stacking a new one on top of them.
        startActivity(Intent(this, OptionsActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        finish()
    }

    private companion object {
        val POSTCODE = Regex("[A-Z]{1,2}[0-9][A-Z0-9]? ?[0-9][A-Z]{2}")
    }
}
