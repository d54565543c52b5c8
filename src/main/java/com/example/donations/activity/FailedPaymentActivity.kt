/*
 * Shows a payment-failed screen styled from the "DONATION_APP" shared preferences, then returns to
 * OptionsActivity when the back button is pressed or after a five-second countdown, whichever
 * comes first. onCreate starts the countdown, hides the system bars, reads the branding keys and
 * applies the header, name, logo and button colors. The timer is kept in a field so the button
 * click and onDestroy can both cancel it, which stops a late onFinish from opening another
 * OptionsActivity.
 */
package com.example.donations.activity

import android.content.Intent
import android.content.SharedPreferences
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Base64
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.example.donations.R

class FailedPaymentActivity : AppCompatActivity() {
    private lateinit var mainLayout: ConstraintLayout
    private lateinit var header: LinearLayout
    private lateinit var failedCharityNameText: TextView
    private lateinit var failedCharityLogo: ImageView
    private lateinit var failedBackBtn: Button
    private lateinit var sharedPreferences: SharedPreferences

    private var timer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_failed_payment)

        startTimer()

        supportActionBar?.hide()
        hideSystemUI()

        mainLayout = findViewById(R.id.mainLayout)
        header = findViewById(R.id.header)
        failedCharityNameText = findViewById(R.id.failedCharityNameText)
        failedCharityLogo = findViewById(R.id.failedCharityLogo)
        failedBackBtn = findViewById(R.id.failedBackBtn)

        sharedPreferences = getSharedPreferences("DONATION_APP", MODE_PRIVATE)
        val spCharityLogo = sharedPreferences.getString("charity_logo", "")
        val spCharityName = sharedPreferences.getString("charity_name", "Charity Name")
        // display_option defaults to "Charity Name", so with no stored choice the name shows and
        // the logo is hidden.
        val spDisplayOption = sharedPreferences.getString("display_option", "Charity Name")
        val spHeaderBackgroundColor = sharedPreferences.getString("header_background_color", "#636363")
        val spButtonColor = sharedPreferences.getString("button_color", "#FF3700B3")
        val spButtonTextColor = sharedPreferences.getString("button_text_color", "#FFFFFF")

        // Header
        header.setBackgroundColor(android.graphics.Color.parseColor(spHeaderBackgroundColor))

        // The name shows only when the option is "Charity Name" or "Both" and the stored name is
        // non-empty; for example, "Charity Logo" hides it.
        if (spDisplayOption != "Charity Name" && spDisplayOption != "Both") {
            failedCharityNameText.visibility = View.GONE
        } else if (spCharityName != "") {
            failedCharityNameText.text = spCharityName
        } else {
            failedCharityNameText.visibility = View.GONE
        }

        // The logo needs the option "Charity Logo" or "Both" and a non-empty Base64 string, which
        // is decoded to bytes and then to a bitmap.
        if (spDisplayOption != "Charity Logo" && spDisplayOption != "Both") {
            failedCharityLogo.visibility = View.GONE
        } else if (spCharityLogo != "") {
            val byteArray: ByteArray = Base64.decode(spCharityLogo, Base64.DEFAULT)
            val image = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
            failedCharityLogo.setImageBitmap(image)
        } else {
            failedCharityLogo.visibility = View.GONE
        }

        // "Hide" matches neither check above, so the name and logo are already gone; this also
        // removes the header bar itself.
        if (spDisplayOption == "Hide") {
            header.visibility = View.GONE
        }

        // Back Button
        failedBackBtn.setBackgroundColor(android.graphics.Color.parseColor(spButtonColor.toString()))
        // Stored colors are strings in the forms parseColor accepts, such as "#RRGGBB" or
        // "#AARRGGBB", as the defaults show.
        failedBackBtn.setTextColor(android.graphics.Color.parseColor(spButtonTextColor.toString()))

        failedBackBtn.setOnClickListener() {
            // Cancelling first keeps the pending countdown from starting a second OptionsActivity
            // after this one is finished.
            timer?.cancel()

            val intent = Intent(this, OptionsActivity::class.java)
            startActivity(intent)
            finish()
        }
    }

    private fun hideSystemUI() {
        // Lets content draw edge to edge; the bars then hide, and a swipe shows them only briefly.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        WindowInsetsControllerCompat(window, window.decorView.findViewById(android.R.id.content)).let { controller ->
            controller.hide(WindowInsetsCompat.Type.systemBars())
            controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }

        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // Keeps the screen on while this page is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    private fun startTimer() {
        // Runs 5000 ms with a tick every 1000 ms; onTick does nothing, so only onFinish matters.
        timer = object : CountDownTimer(5000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                val intent = Intent(this@FailedPaymentActivity, OptionsActivity::class.java)
                startActivity(intent)
                finish()
            }
        }.start()
    }

    override fun onDestroy() {
        // Cancelling here stops a timer still running, for example after a system back press, from
        // opening OptionsActivity from a destroyed activity.
        timer?.cancel()
        super.onDestroy()
    }
}
