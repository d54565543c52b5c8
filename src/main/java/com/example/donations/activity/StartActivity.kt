/*
 * Launch screen that lets the user pick a payment SDK on first start and then forwards to the
 * startup screen stored in preferences. If MainApplication reports the SDK already started, it
 * skips the buttons and forwards at once. A button press initialises the SDK, saves the choice and
 * then navigates.
 */
package com.example.donations.activity

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.example.donations.R

class StartActivity : AppCompatActivity() {

    private lateinit var startTorlatroButton: Button
    private lateinit var startSumUpButton: Button
    private lateinit var sharedPreferences: SharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_start)
        sharedPreferences = getSharedPreferences("DONATION_APP", Context.MODE_PRIVATE)

        // Defaults to "Main Menu" when unset, which progress sends to MainActivity through its
        // else branch.
        val spStartUp: String? = sharedPreferences.getString("start_up", "Main Menu")
        val started = (this.application as MainApplication).started

        if (started) {
            progress(spStartUp.toString())
            return
        }

        startTorlatroButton = findViewById(R.id.start_torlatro_btn)
        startSumUpButton = findViewById(R.id.start_sum_up_btn)

        startTorlatroButton.setOnClickListener {
            start(spStartUp.toString(), "torlatro")
        }

        startSumUpButton.setOnClickListener {
            start(spStartUp.toString(), "sum_up")
        }
    }

    private fun start(startUp: String, selectedSdk: String) {
        // Init SDK
        (this.application as MainApplication).initPaymentSDK(selectedSdk)

        // Saved to DONATION_APP after initialising; that is the preferences file ACRA attaches to
        // crash reports.
        save(selectedSdk)
        progress(startUp)
    }

    private fun progress(startUp: String) {
        val intent: Intent

        when (startUp) {
            "Donate Options" -> {
                intent = Intent(this, OptionsActivity::class.java)
            }
            "Jukebox" -> {
                intent = Intent(this, JukeboxActivity::class.java)
            }
            else -> {
                intent = Intent(this, MainActivity::class.java)
            }
        }

        startActivity(intent)
        // Finishing removes this screen, so pressing back from the next screen does not return to
        // the SDK choice.
        finish()
    }

    private fun save(sdk: String) {
        val editor: SharedPreferences.Editor = sharedPreferences.edit()
        editor.putString("sdk_select", sdk)
        editor.apply()
    }

}
