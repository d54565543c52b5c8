package com.example.donations.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.BitmapFactory
import android.graphics.Color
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

class ThankYouActivity : AppCompatActivity() {

    private lateinit var mainLayout: ConstraintLayout
    private lateinit var header: LinearLayout
    private lateinit var thankYouCharityNameText: TextView
    private lateinit var thankYouCharityLogo: ImageView
    private lateinit var thankYouText: TextView
    private lateinit var thankYouBackBtn: Button
    private lateinit var sharedPreferences: SharedPreferences
    private var timer: CountDownTimer? = null

    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_thank_you)


        // The 5-second countdown starts here, before the views are set up, so the screen returns
        // to OptionsActivity 5 seconds after creation whatever the button does.
        startTimer()

        // Hide the action bar
        supportActionBar?.hide()

        // Hide the system bars
        hideSystemUI()

        // Find views
        mainLayout = findViewById(R.id.mainLayout)
        header = findViewById(R.id.header)
        thankYouCharityNameText = findViewById(R.id.thankYouCharityNameText)
        thankYouCharityLogo = findViewById(R.id.thankYouCharityLogo)
        thankYouText = findViewById(R.id.thankYouText)
        thankYouBackBtn = findViewById(R.id.thankYouBackBtn)


        // get shared preferences
        sharedPreferences = getSharedPreferences("DONATION_APP", Context.MODE_PRIVATE)

        val spCharityLogo = sharedPreferences.getString("charity_logo", "")
        val spCharityName = sharedPreferences.getString("charity_name", "Charity Name")
        val spDisplayOption = sharedPreferences.getString("display_option", "Charity Name")
        // Colour strings go to Color.parseColor, which accepts #RRGGBB or #AARRGGBB, so
        // "#FF3700B3" is 3700B3 at full alpha.
        val spHeaderBackgroundColor = sharedPreferences.getString("header_background_color", "#636363")
        val spButtonColor = sharedPreferences.getString("button_color", "#FF3700B3")
        val spButtonTextColor = sharedPreferences.getString("button_text_color", "#FFFFFF")
        val spThankYouMessage = sharedPreferences.getString("thank_you_message", "Thank you for your donation")
        val spThankYouBgColor = sharedPreferences.getString("thank_you_bg_color", "#198754")
        val spThankYouTextColor = sharedPreferences.getString("thank_you_text_color", "#ffffff")



        // Set the background color of the main layout
        mainLayout.setBackgroundColor(Color.parseColor(spThankYouBgColor))

        // Set the background color of the header
        header.setBackgroundColor(Color.parseColor(spHeaderBackgroundColor))

        // Set the charity name or hide its TextView based on the display option
        if (spDisplayOption == "Charity Name" || spDisplayOption == "Both") {
            // The default "Charity Name" applies only when the key is missing; a stored empty name
            // hides the TextView.
            if (spCharityName != "") {
                thankYouCharityNameText.text = spCharityName
            } else {
                thankYouCharityNameText.visibility = View.GONE // Hide the TextView
            }
        } else {
            thankYouCharityNameText.visibility = View.GONE // Hide the TextView
        }

        // Set the charity logo or hide its ImageView based on the display option
        if (spDisplayOption == "Charity Logo" || spDisplayOption == "Both") {
            if (spCharityLogo != "") {
                // Decode the Base64 string to bitmap
                val byteArray = Base64.decode(spCharityLogo, Base64.DEFAULT)
                // decodeByteArray returns null when the bytes are not an image, and
                // setImageBitmap(null) leaves the view blank rather than hidden.
                val image = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)

                thankYouCharityLogo.setImageBitmap(image)
            } else {
                thankYouCharityLogo.visibility = View.GONE // Hide the ImageView
            }
        } else {
            thankYouCharityLogo.visibility = View.GONE // Hide the ImageView
        }

        // Hide the header based on the display option
        if (spDisplayOption == "Hide") {
            header.visibility = View.GONE // Hide the header
        }

        // Set the thank you message
        thankYouText.text = spThankYouMessage

        // Set the thank you text color
        thankYouText.setTextColor(Color.parseColor(spThankYouTextColor.toString()))

        // Set the background color for the back button
        thankYouBackBtn.setBackgroundColor(Color.parseColor(spButtonColor.toString()))

        // Set the text color for the back button
        thankYouBackBtn.setTextColor(Color.parseColor(spButtonTextColor.toString()))



        // Back to Main Menu button
        thankYouBackBtn.setOnClickListener {
            // Cancel the timer
            timer?.cancel()

            // The timer was cancelled above, so only this path opens OptionsActivity, not a second
            // copy from onFinish.
            val intent = Intent(this, OptionsActivity::class.java)
            startActivity(intent)
            finish()
        }

    }


    private fun hideSystemUI() {
        // Passing false lets content draw behind the system bars, so hidden bars leave no empty
        // gap.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        WindowInsetsControllerCompat(
            window,
            window.decorView.findViewById(android.R.id.content)
        ).apply {
            hide(WindowInsetsCompat.Type.systemBars())
            // A swipe shows the bars briefly, then they hide again on their own.
            systemBarsBehavior =
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }

        // Hide the status bar
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        // Keep the screen on during the activity
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }



    private fun startTimer() {
        // 5000 ms total with 1000 ms ticks; only onFinish matters, so onTick is left empty.
        timer = object : CountDownTimer(5000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }
            override fun onFinish() {
                // Navigate back to OptionsActivity
                startActivity(Intent(this@ThankYouActivity, OptionsActivity::class.java))
                // finish() keeps this screen off the back stack, so Back from OptionsActivity does
                // not return here.
                finish()
            }
        }.start()
    }

    /**
     * Cancelling here stops onFinish from starting OptionsActivity after this activity is gone.
     */
    override fun onDestroy() {
        // Cancel the timer when the activity is destroyed
        timer?.cancel()
        super.onDestroy()
    }
}
