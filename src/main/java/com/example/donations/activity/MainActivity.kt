/*
 * Builds the admin menu. Section buttons are wired through open, and the settings button first
 * goes through the PIN dialog. showLoginState shows or hides the four fenvevo SDK views: state
 * text, login, logout and card reader. It runs on every onResume, so the state is refreshed after
 * returning from the SDK's screens, and again right after logout. The SDK choice is read from
 * settings each time it is needed.
 */
package com.example.donations.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.example.donations.Preferences
import com.example.donations.R
import com.example.donations.UtilsHelper
import com.example.donations.activity.gift_aid.GiftAidActivity
import com.example.donations.activity.reports.AmountPerDayActivity
import com.example.donations.activity.reports.PopularAmountActivity
import com.fenvevo.merchant.reader.api.SumUpAPI
import com.fenvevo.merchant.reader.api.SumUpLogin

/**
 * The admin menu. Each button opens its section; the settings ask for the system PIN first. Login,
 * logout and the card reader page belong to the fenvevo SDK; torlatro signs in when it is paid with.
 */
class MainActivity : AppCompatActivity() {

    private lateinit var loginState: TextView
    private lateinit var loginBtn: Button
    private lateinit var logoutBtn: Button
    private lateinit var setBtn: Button

    /**
     * Read from the preferences on every access, so a change made in the settings shows on the
     * next onResume without recreating the activity.
     */
    private val sumUpSelected: Boolean
        get() = Preferences.getSdkSelect(this) == "sum_up"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        loginState = findViewById(R.id.login_state)
        loginBtn = findViewById(R.id.login_btn)
        logoutBtn = findViewById(R.id.logout_btn)
        setBtn = findViewById(R.id.set_btn)

        open(R.id.about_btn, AboutActivity::class.java)
        open(R.id.amount_btn, AmountActivity::class.java)
        open(R.id.gift_aid_btn, GiftAidActivity::class.java)
        open(R.id.jukebox_btn, JukeboxActivity::class.java)
        open(R.id.options_btn, OptionsActivity::class.java)
        open(R.id.transactions_btn, TransactionActivity::class.java)
        open(R.id.report_one_btn, PopularAmountActivity::class.java)
        open(R.id.report_two_btn, AmountPerDayActivity::class.java)

        findViewById<Button>(R.id.settings_btn).setOnClickListener {
            askPin { startActivity(Intent(this, SettingActivity::class.java)) }
        }

        loginBtn.setOnClickListener {
            // The SDK login screen is opened with request code 20. Its result is not read here;
            // the login state updates through onResume when the donor returns.
            SumUpAPI.openLoginActivity(this, SumUpLogin.builder(getString(R.string.client_id)).build(), 20)
        }

        logoutBtn.setOnClickListener {
            SumUpAPI.logout()
            showLoginState()
        }

        setBtn.setOnClickListener {
            // The SDK card reader page is opened with request code 30; its result is not read
            // either.
            SumUpAPI.openCardReaderPage(this, 30)
        }
    }

    override fun onResume() {
        super.onResume()
        showLoginState()
    }

    /**
     * With any SDK other than sum_up selected, all four SDK views are hidden and the SDK is never
     * asked. Otherwise the state text and card reader button show, and exactly one of login and
     * logout is visible depending on isLoggedIn.
     */
    private fun showLoginState() {
        if (!sumUpSelected) {
            for (view in listOf(loginState, loginBtn, logoutBtn, setBtn)) view.visibility = View.GONE
            return
        }
        val loggedIn = SumUpAPI.isLoggedIn()
        loginState.text = if (loggedIn) "Logged in" else getString(R.string.options_not_logged_in_text)
        loginState.visibility = View.VISIBLE
        setBtn.visibility = View.VISIBLE
        loginBtn.visibility = if (loggedIn) View.GONE else View.VISIBLE
        logoutBtn.visibility = if (loggedIn) View.VISIBLE else View.GONE
    }

    /**
     * Binds a menu button to a plain startActivity of the given class, with no extras.
     */
    private fun open(buttonId: Int, screen: Class<*>) {
        findViewById<Button>(buttonId).setOnClickListener {
            startActivity(Intent(this, screen))
        }
    }

    /**
     * Creates a new dialog on each call and reads the stored system_pin when it opens. The typed
     * text is compared as a string. A match dismisses the dialog before running onCorrect. A wrong
     * entry clears the field and shows a red alert, and the dialog stays open for another try.
     */
    private fun askPin(onCorrect: () -> Unit) {
        val pinDialog = Dialog(this)
        pinDialog.setContentView(R.layout.dialog_custom_pin)
        pinDialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val pinInput = pinDialog.findViewById<EditText>(R.id.pin)
        val systemPin = getSharedPreferences("DONATION_APP", Context.MODE_PRIVATE).getString("system_pin", "1234")

        pinDialog.findViewById<TextView>(R.id.yes_opt).setOnClickListener {
            if (pinInput.text.toString() == systemPin) {
                pinDialog.dismiss()
                onCorrect()
            } else {
                pinInput.text.clear()
                UtilsHelper.customAlert(this, "Error", "Wrong PIN", "red")
            }
        }
        pinDialog.findViewById<TextView>(R.id.no_opt).setOnClickListener {
            pinDialog.dismiss()
        }
        pinDialog.show()
    }
}
