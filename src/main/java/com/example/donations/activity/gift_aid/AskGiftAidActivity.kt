/*
 * Shows a full-screen prompt asking a donor whether to add Gift Aid, using the amount and
 * transaction id from the launching Intent. onCreate reads button colours from the "DONATION_APP"
 * preferences, works out the extra amount, fills the text and wires three buttons: yes forwards
 * the donation to GiftAidStepsActivity, while no and start again return to OptionsActivity. A
 * main-thread inactivity timer runs alongside it. The timer restarts on resume and on every touch,
 * and is cancelled on pause and before any button navigates. When it fires, it returns to
 * OptionsActivity.
 */
package com.example.donations.activity.gift_aid

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

import com.example.donations.Preferences
import com.example.donations.R
import com.example.donations.UtilsHelper
import com.example.donations.activity.OptionsActivity

class AskGiftAidActivity : AppCompatActivity() {
    /**
     * Posts to the main looper, so the timeout runs on the UI thread and can start activities
     * directly.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * A single shared Runnable instance, so removeCallbacks can cancel exactly the pending
     * timeout.
     */
    private val inactivityRunnable = Runnable { onUserInactive() }
    
    // Get the selected currency from Preferences
    private fun getSelectedCurrency(): String {
        return Preferences.getCurrency(this)
    }
    
    /**
     * Read on each start or reset, so a changed timeout setting applies from the next touch or
     * resume.
     */
    private fun getTimeoutMillis(): Long = Preferences.getAskGiftAidTimeout(this)

    private lateinit var messageText: TextView
    private lateinit var giftAidTitle: TextView
    private lateinit var yesButton: Button
    private lateinit var noButton: Button
    private lateinit var startAgainButton: Button
    private lateinit var sharedPreferences: SharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ask_gift_aid)
        startInactivityTimer()

        supportActionBar?.hide()
        hideSystemUI()
        sharedPreferences = getSharedPreferences("DONATION_APP", Context.MODE_PRIVATE)
        // The defaults are in #AARRGGBB and #RRGGBB form, which Color.parseColor accepts; a stored
        // value in another form makes parseColor throw.
        val spButtonColor = sharedPreferences.getString("button_color", "#FF3700B3")
        val spButtonTextColor = sharedPreferences.getString("button_text_color", "#FFFFFF")

        messageText = findViewById(R.id.askGiftAidMessageText)
        giftAidTitle = findViewById(R.id.giftAidTitle)
        yesButton = findViewById(R.id.askGiftAidYesButton)
        noButton = findViewById(R.id.askGiftAidNoButton)
        startAgainButton = findViewById(R.id.startAgainButton)

        yesButton.setBackgroundColor(Color.parseColor(spButtonColor))
        yesButton.setTextColor(Color.parseColor(spButtonTextColor))
        startAgainButton.setBackgroundColor(Color.parseColor(spButtonColor))
        startAgainButton.setTextColor(Color.parseColor(spButtonTextColor))

        // These stay 0 and 0.0 if the activity was started without extras, and the Bundle getters
        // also return these defaults for absent keys.
        var transactionId = 0
        var amount = 0.0

        // Retrieve amount and transaction id from Intent
        val extras = intent.extras
        if (extras != null) {
            amount = extras.getDouble("amount")
            transactionId = extras.getInt("transactionId")
        }

        // Gift Aid adds a quarter of the donated amount
        val giftAidAmountWorkout = amount * 20 / 80
        val totalGiftAidAmount = amount + giftAidAmountWorkout

        val giftAidAmountFormated = UtilsHelper.formatPrice(
            getSelectedCurrency(),
            giftAidAmountWorkout
        )

        val totalFormated = UtilsHelper.formatPrice(
            getSelectedCurrency(), totalGiftAidAmount
        )
        val amountFormated = UtilsHelper.formatPrice(
            getSelectedCurrency(), amount
        )
        messageText.text = getString(R.string.gift_aid_ask_message_text, amountFormated)
        // The title shows only the extra Gift Aid amount, while the message shows the donated
        // amount.
        giftAidTitle.text = getString(R.string.gift_aid_ask_title, giftAidAmountFormated)

        yesButton.setOnClickListener {
            // Each button cancels the pending timeout first, so it cannot fire and launch another
            // OptionsActivity after this one finishes.
            stopInactivityTimer()
            val intent = Intent(this, GiftAidStepsActivity::class.java)
            val bundle = Bundle()
            // Uses the same keys as those read above, so the next screen receives the donation
            // unchanged.
            bundle.putDouble("amount", amount)
            bundle.putInt("transactionId", transactionId)
            intent.putExtras(bundle)
            startActivity(intent)
            finish()
        }

        noButton.setOnClickListener {
            stopInactivityTimer()
            val intent = Intent(this, OptionsActivity::class.java)
            startActivity(intent)
            finish()
        }
        startAgainButton.setOnClickListener {
            stopInactivityTimer()
            val intent = Intent(this, OptionsActivity::class.java)
            startActivity(intent)
            finish()
        }
    }

    private fun hideSystemUI() {
        // Lets content draw behind the bars, which stay hidden but reappear briefly on a swipe.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val windowInsetsController =
            WindowInsetsControllerCompat(window, window.decorView.findViewById(android.R.id.content))
        windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
        windowInsetsController.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE

        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs right after onCreate; the removeCallbacks in startInactivityTimer
        // stops this from queuing a second timeout.
        startInactivityTimer()
    }

    override fun onPause() {
        super.onPause()
        stopInactivityTimer()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Every touch in the window, button presses included, pushes the timeout back by the full
        // delay before normal dispatch.
        resetInactivityTimer()
        return super.dispatchTouchEvent(ev)
    }

    private fun startInactivityTimer() {
        handler.removeCallbacks(inactivityRunnable)
        handler.postDelayed(inactivityRunnable, getTimeoutMillis())
    }

    private fun resetInactivityTimer() {
        handler.removeCallbacks(inactivityRunnable)
        handler.postDelayed(inactivityRunnable, getTimeoutMillis())
    }

    private fun stopInactivityTimer() {
        handler.removeCallbacks(inactivityRunnable)
    }

    private fun onUserInactive() {
        // Redirect to OptionsActivity and finish current activity
        val intent = Intent(this, OptionsActivity::class.java).apply {
            // If an OptionsActivity is already in the task, the activities above it are cleared
            // rather than another copy being stacked.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        startActivity(intent)
        finish()
    }

}
