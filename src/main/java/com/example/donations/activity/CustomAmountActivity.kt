/*
 * Lets a donor pick a custom amount with step buttons, confirms it, and charges it through one of
 * two card-reader SDKs chosen in preferences, or records it directly in test mode. The amount
 * lives in a local var that the click listeners in onCreate share. The donate button hands it to
 * makePayment, which routes to torlatroPayment (result via paymentLauncher), sumUpPayment (result
 * via onActivityResult) or runTestMode. A successful charge inserts a Transaction into the local
 * database and posts it through sendDataToLocations before moving on to the gift aid or thank-you
 * screen. An inactivity timer on the main looper, reset by every touch, returns to OptionsActivity
 * after the configured timeout.
 */
package com.example.donations.activity

import android.app.AlertDialog
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.util.Base64
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.example.donations.Preferences
import com.example.donations.R
import com.example.donations.UtilsHelper
import com.example.donations.VolleyBatch
import com.example.donations.activity.gift_aid.AskGiftAidActivity
import com.example.donations.database.DatabaseHelper
import com.example.donations.model.Transaction
import com.google.android.material.slider.Slider
import com.fenvevo.merchant.reader.api.SumUpAPI
import com.fenvevo.merchant.reader.api.SumUpPayment
import com.fenvevo.merchant.reader.models.TransactionInfo
import com.torlatro.sdk.feature.cardreader.payment.PayPalReaderTippingStyle
import com.torlatro.sdk.feature.cardreader.payment.TippingConfiguration
import com.torlatro.sdk.feature.cardreader.payment.TransactionReference
import com.torlatro.sdk.feature.cardreader.payment.TorlatroReaderTippingStyle
import com.torlatro.sdk.feature.cardreader.ui.CardReaderAction
import com.torlatro.sdk.features.ActionUtils
import com.torlatro.sdk.ui.TorlatroResult
import com.torlatro.sdk.ui.torlatroResult

import java.math.BigDecimal
import java.util.UUID

import org.json.JSONException
import org.json.JSONObject

class CustomAmountActivity : AppCompatActivity() {

    private lateinit var mainLayout: ConstraintLayout
    private lateinit var header: LinearLayout
    private lateinit var optionsHeader: LinearLayout
    private lateinit var mainPanel: LinearLayout
    private lateinit var charityName: TextView
    private lateinit var charityLogo: ImageView
    private lateinit var editCustomAmount: EditText
    private lateinit var goBackBtn: Button
    private lateinit var donationBtn: Button
    private lateinit var sliderButtonLess: Button
    private lateinit var slider: Slider
    private lateinit var sliderButtonPlus: Button

    private lateinit var db: DatabaseHelper

    private lateinit var sharedPreferences: SharedPreferences

    /**
     * Passed unchanged into each CardReaderAction.Payment built by torlatroPayment, with both
     * reader styles set to None.
     */
    private var tippingConfiguration =
        TippingConfiguration(TorlatroReaderTippingStyle.None, PayPalReaderTippingStyle.None)

    /**
     * These getters read Preferences on every access and cache nothing, so a changed setting
     * applies the next time it is read, for example timeoutMillis on each timer restart.
     */
    private val selectSdk: String
        get() = Preferences.getSdkSelect(this)

    private val enableGiftAid: Boolean
        get() = Preferences.getEnableGiftAid(this)

    private val inTestMode: Boolean
        get() = Preferences.getTestMode(this)

    private val dataplicityUrl: String
        get() = Preferences.getDataplicityUrl(this)

    private val timeoutMillis: Long
        get() = Preferences.getCustomDonationTimeout(this)

    private val selectedCurrency: String
        get() = Preferences.getCurrency(this)

    private val currencySymbol: String
        get() = com.example.donations.UtilsHelper.currencySymbol(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_custom_amount)

        // This relies on handler and inactivityRunnable, which are declared lower in the class but
        // are initialized during construction, before onCreate runs.
        startInactivityTimer()

        this.db = DatabaseHelper(this)

        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        supportActionBar?.hide()

        // Each branding value read below has a default, so a store with nothing saved still
        // renders, for example a header background of #636363.
        this.sharedPreferences = getSharedPreferences("DONATION_APP", MODE_PRIVATE)

        // With the default of "0", every amount of 1 or more meets the confirmation threshold in
        // the donate listener, so the dialog appears for any donation until a threshold is saved.
        // A stored empty string turns the dialog off.
        val customAmountAlert: String? = sharedPreferences.getString("custom_amount_alert", "0")
        val spCharityName: String? = sharedPreferences.getString("charity_name", "Charity Name")
        val spCharityLogo: String? = sharedPreferences.getString("charity_logo", "")
        val spDisplayOption: String? = sharedPreferences.getString("display_option", "Charity Name")
        val spHeaderBackgroundColor: String? =
            sharedPreferences.getString("header_background_color", "#636363")
        val spHeaderTextColor: String? = sharedPreferences.getString("header_text_color", "#FFFFFF")
        val spBackgroundColor: String? = sharedPreferences.getString("background_color", "#000435")
        val spBackgroundOption: String? = sharedPreferences.getString("background_option", "Color")
        val spButtonColor: String? = sharedPreferences.getString("button_color", "#FF3700B3")
        val spButtonTextColor: String? = sharedPreferences.getString("button_text_color", "#FFFFFF")
        // Upper bound applied by the plus button, defaulting to "100".
        val spCustomDonationMaxAmount: String?
        spCustomDonationMaxAmount =
            sharedPreferences.getString("custom_donation_max_amount", "100")

        this.mainLayout = findViewById(R.id.caMain)
        this.header = findViewById(R.id.caHeader)
        this.optionsHeader = findViewById(R.id.caOptionsHeader)
        this.mainPanel = findViewById(R.id.caMainPanel)
        this.charityName = findViewById(R.id.caCharityName)
        this.charityLogo = findViewById(R.id.caCharityLogo)
        this.editCustomAmount = findViewById(R.id.editCustomAmountText)
        this.donationBtn = findViewById(R.id.customDonationBtn)
        this.goBackBtn = findViewById(R.id.goBackBtn)
        this.sliderButtonLess = findViewById(R.id.sliderLess)
        this.slider = findViewById(R.id.normalContinuousSlider)
        this.sliderButtonPlus = findViewById(R.id.sliderPlus)
        // The three click listeners below capture and share this mutable amount. It is the only
        // source of the donated value, because the text field is disabled further down and the
        // slider has no listener here.
        var setAmount = 10

        // The step shrinks as the amount falls: 125 becomes 100 (−25), 60 becomes 50 (−10), 15
        // becomes 10 (−5) and 3 becomes 2 (−1). At 2 or below no branch matches, so 2 is the
        // lowest value this button reaches.
        this.sliderButtonLess.setOnClickListener {
            if (setAmount > 100) {
                setAmount += -25
            } else if (setAmount > 50) {
                setAmount += -10
            } else if (setAmount > 10) {
                setAmount += -5
            } else if (setAmount > 2) {
                setAmount += -1
            }
            Log.w("DONATION_APP_TAG", setAmount.toString())
            editCustomAmount.text = SpannableStringBuilder().append(this.currencySymbol + setAmount)
        }

        // The step grows with the amount: 9 becomes 10 (+1), 10 becomes 15 (+5), 50 becomes 60
        // (+10) and 100 becomes 125 (+25). The result is then clamped to the stored maximum, so
        // with the default of 100 that last step lands back on 100.
        this.sliderButtonPlus.setOnClickListener {
            setAmount += if (setAmount < 10) {
                1
            } else if (setAmount < 50) {
                5
            } else if (setAmount >= 100) {
                25
            } else {
                10
            }

            if (spCustomDonationMaxAmount != null) {
                if (setAmount > spCustomDonationMaxAmount.toInt()) {
                    setAmount = spCustomDonationMaxAmount.toInt()
                }
            }
            Log.w("DONATION_APP_TAG", setAmount.toString())
            editCustomAmount.text = SpannableStringBuilder().append(this.currencySymbol + setAmount)
            slider.value = setAmount.toFloat()
        }

        sliderButtonLess.setBackgroundColor(Color.parseColor(spButtonColor.toString()))
        sliderButtonLess.setTextColor(Color.parseColor(spButtonTextColor.toString()))

        sliderButtonPlus.setBackgroundColor(Color.parseColor(spButtonColor.toString()))
        sliderButtonPlus.setTextColor(Color.parseColor(spButtonTextColor.toString()))

        // With any other background option the layout keeps the background defined in its XML.
        if (spBackgroundOption == "Color") {
            mainLayout.setBackgroundColor(Color.parseColor(spBackgroundColor.toString()))
        }

        optionsHeader.setBackgroundColor(Color.parseColor(spHeaderBackgroundColor.toString()))
        charityName.setTextColor(Color.parseColor(spHeaderTextColor.toString()))


        // Name and logo are checked independently, and "Both" passes both checks. An empty stored
        // value hides that view even when the option asks for it.
        if (spDisplayOption == "Charity Name" || spDisplayOption == "Both") {
            if (spCharityName != "") {
                charityName.text = spCharityName
            } else {
                charityName.visibility = View.GONE
            }
        } else {
            charityName.visibility = View.GONE
        }

        if (spDisplayOption == "Charity Logo" || spDisplayOption == "Both") {
            if (spCharityLogo != "") {
                // The logo is stored as Base64 text. Flag 0 is Base64.DEFAULT, and the decoded
                // bytes go straight into a bitmap for the ImageView.
                val imageBytes: ByteArray = Base64.decode(spCharityLogo, 0)
                val image =
                    BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
                charityLogo.setImageBitmap(image)
            } else {
                charityLogo.visibility = View.GONE
            }
        } else {
            charityLogo.visibility = View.GONE
        }

        donationBtn.setBackgroundColor(Color.parseColor(spButtonColor.toString()))
        donationBtn.setTextColor(Color.parseColor(spButtonTextColor.toString()))

        donationBtn.setOnClickListener {
            // submitAmount is computed at click time, so the Yes callback charges the same value
            // that its message shows.
            val amount = setAmount
            val customAmountAlertText = customAmountAlert.toString()
            val submitAmount = amount.toLong().toBigDecimal()
            // An amount outside 1 to 100 shows an info alert and refocuses the field, and nothing
            // is paid. At or above the alert threshold the payment waits for Yes, while No only
            // closes the dialog and charges nothing.
            if (amount in 1..100) {
                if (customAmountAlertText.isNotEmpty() && amount >= customAmountAlertText.toInt()) {
                    val builder = AlertDialog.Builder(this)

                    builder.setMessage("Are you sure your want to donate ${this.currencySymbol}$amount?")
                        .setTitle("Question")

                    builder.setPositiveButton("Yes") { dialog, _ ->
                        makePayment(submitAmount)
                        dialog.dismiss()
                    }

                    builder.setNegativeButton("No") { dialog, _ ->
                        dialog.dismiss()
                    }

                    val dialog = builder.create()
                    dialog.show()
                } else {
                    makePayment(submitAmount)
                }
            } else {
                UtilsHelper.customAlert(
                    this,
                    "Info",
                    "Please enter an amount between ${this.currencySymbol}1 - ${this.currencySymbol}100",
                    "blue"
                )
                editCustomAmount.requestFocus()
            }
        }

        // With the field disabled, the amount can only change through the step buttons, so the
        // shown text always matches setAmount as a whole number.
        editCustomAmount.isEnabled = false

        // The timer is stopped before leaving so its runnable cannot fire later and start
        // OptionsActivity a second time.
        goBackBtn.setOnClickListener {
            stopInactivityTimer()
            val intent = Intent(this, OptionsActivity::class.java)
            startActivity(intent)
            finish()
        }
    }

    /**
     * Test mode takes precedence over the SDK choice, and any selectSdk value other than
     * "torlatro" goes to sumUpPayment.
     */
    private fun makePayment(paymentAmount: BigDecimal) {
        // Torlatro takes the amount in minor units, while SumUp takes the BigDecimal as is. For
        // example, 25 becomes 2500.
        val convert: Long = (paymentAmount.toDouble() * 100).toLong()
        if (this.inTestMode) {
            runTestMode(paymentAmount.toDouble())
        } else {
            if (selectSdk == "torlatro") {
                torlatroPayment(convert)
            } else {
                sumUpPayment(paymentAmount)
            }
        }
    }

    private fun torlatroPayment(paymentAmount: Long) {
        // A fresh random id tags each payment attempt, and PAYMENT_EXTRA_INFO travels with it as
        // extra metadata on the reference.
        val internalTraceId = UUID.randomUUID().toString()
        val reference = TransactionReference.Builder(internalTraceId)
            .put("PAYMENT_EXTRA_INFO", "Started from home screen")
            .build()

        val intent = ActionUtils.charge(
            CardReaderAction.Payment(reference, paymentAmount, tippingConfiguration, false),
            this
        )
        // The outcome of this charge comes back through paymentLauncher, not through
        // onActivityResult.
        paymentLauncher.launch(intent)
    }

    private fun sumUpPayment(paymentAmount: BigDecimal) {
        val internalTraceId = UUID.randomUUID().toString()

        // The random id becomes the foreign transaction id, and the currency comes from
        // UtilsHelper for the selected SDK. With the SDK's success and failure screens skipped,
        // the feedback comes from this activity's handling in onActivityResult.
        val payment = SumUpPayment.builder()
            .total(paymentAmount)
            .currency(UtilsHelper.currencyType(this, selectSdk))
            .title("Custom Donation")
            .foreignTransactionId(internalTraceId) // unique external ID
            .skipFailedScreen()
            .skipSuccessScreen()
            .build()
        SumUpAPI.prepareForCheckout()
        // Checkout starts with request code 2, so its result reaches the branch of
        // onActivityResult that handles request codes other than 20.
        SumUpAPI.checkout(this, payment, 2)
    }

    /**
     * Registering in a property initializer makes the launcher exist before the activity reaches
     * STARTED, as the Activity Result API requires. Any result code other than RESULT_OK returns
     * silently, with no alert.
     */
    private val paymentLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { activityResult ->
        if (activityResult.resultCode != RESULT_OK) return@registerForActivityResult
        val result: TorlatroResult? = activityResult.data?.let { torlatroResult(it) }

        when (result) {
            is TorlatroResult.Completed -> {
                val payment = CardReaderAction.fromPaymentResult(result)
                val amount = payment.payload.amount.toString()
                // The reader reports the amount in minor units, so 2500 becomes 25.0, the
                // major-unit form that the other paths store.
                val convert: Double = amount.toDouble() / 100
                // The time is taken in seconds since the epoch and narrowed to Int for the
                // Transaction.
                val tsLong = System.currentTimeMillis() / 1000
                val transactionData = Transaction(
                    id = 0,
                    amount = convert,
                    addedAt = tsLong.toInt(),
                    description = "Custom Donation",
                )
                // The Int returned here is the transaction id that later goes to the gift aid
                // screen.
                val transaction = db.insertTransaction(transactionData)

                sendDataToLocations(convert, transaction)
            }
            is TorlatroResult.Cancelled -> {
                UtilsHelper.customAlert(
                    this,
                    "Alert",
                    "Donation transaction canceled please try again!",
                    "red",
                    20000
                )
            }
            is TorlatroResult.Failed -> {
                UtilsHelper.customAlert(
                    this,
                    "Alert",
                    "Payment failed Reason#" + result.reason.javaClass.simpleName,
                    "red",
                    20000
                )
            }
            // Covers returned data that is missing or that torlatroResult could not map to a
            // result.
            null -> {
                UtilsHelper.customAlert(
                    this,
                    "Alert",
                    "Problem... null",
                    "red",
                    20000
                )
            }
        }
    }

    /**
     * Shows the two extras as two short toasts, or shows nothing when the intent or its extras are
     * null.
     */
    private fun showResultCodeAndMessage(data: Intent?) {
        /*
         * Extracting "smp-result-code" and "smp-message" fields from the received intent
         * data.
         */
        if (data != null) {
            val extra = data.extras
            if (extra != null) {
                Toast.makeText(this, "Result code: " + extra.getInt("smp-result-code"), Toast.LENGTH_SHORT).show()
                Toast.makeText(this, "Message: " + extra.getString("smp-message"), Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Dispatch depends on resultCode alone. requestCode only separates the login result (20)
        // from payment results inside RESULT_FIRST_USER.
        when (resultCode) {
            // RESULT_OK triggers no action here.
            RESULT_OK -> {

            }
            // For a payment, the amount is read from the "tx-info" parcelable and stored as given,
            // with no division by 100 as in paymentLauncher, and then it is posted.
            RESULT_FIRST_USER -> {
                if (data == null) {
                    return
                }
                if (requestCode == 20) {
                    Toast.makeText(this, "You have been logged in", Toast.LENGTH_SHORT).show()
                } else {
                    // If the result was for a payment
                    val extra = data.extras
                    val transactionInfo = extra?.getParcelable<TransactionInfo>("tx-info")
                    val amount: Double? = transactionInfo?.amount
                    val tsLong = System.currentTimeMillis() / 1000
                    val transactionData = Transaction(
                        id = 0,
                        amount = amount!!,
                        addedAt = tsLong.toInt(),
                        description = "Custom Donation",
                    )
                    val transaction = db.insertTransaction(transactionData)
                    // On this path, navigation waits for the posts in sendDataToLocations. The
                    // test path navigates straight away.
                    sendDataToLocations(amount!!, transaction)
                }
            }
            SumUpAPI.Response.ResultCode.ERROR_TRANSACTION_FAILED -> {
                if (data == null) {
                    return
                }
                val extra = data.extras
                if(extra != null){
                    // Only the exact message "Transaction failed." gets the friendly alert. Any
                    // other message is shown raw through showResultCodeAndMessage.
                    if(extra.getString("smp-message") == "Transaction failed."){
                        UtilsHelper.customAlert(
                            this,
                            "Alert",
                            "Payment failed, please try again!",
                            "red",
                            20000
                        )
                    } else {
                        showResultCodeAndMessage(data)
                    }
                }
            }
            SumUpAPI.Response.ResultCode.ERROR_NOT_LOGGED_IN -> UtilsHelper.customAlert(
                this,
                "Alert",
                "You need to been logged in before a donation can be made",
                "red"
            )
            else -> showResultCodeAndMessage(data)
        }
    }

    /**
     * Passes the amount and the database id as extras and finishes this activity, so going back
     * from the gift aid screen does not return here.
     */
    private fun goToAskGiftAidPage(amount: Double, transactionId: Int) {
        val intent = Intent(this, AskGiftAidActivity::class.java)

        val bundle = Bundle()
        bundle.putDouble("amount", amount)
        bundle.putInt("transactionId", transactionId)

        intent.putExtras(bundle)

        startActivity(intent)
        finish()
    }

    /**
     * Stops the timer first, then replaces this activity with the thank-you screen.
     */
    private fun goToThankYouPage() {
        stopInactivityTimer()
        val intent = Intent(this, ThankYouActivity::class.java)
        startActivity(intent)
        finish()
    }

    /**
     * Stores the donation locally with its own test description and skips both the card reader and
     * the network posts, moving straight to the next screen.
     */
    private fun runTestMode(amount: Double) {
        val tsLong = System.currentTimeMillis() / 1000

        val transactionData = Transaction(
            id = 0,
            amount = amount,
            addedAt = tsLong.toInt(),
            description = "Test Custom Transaction",
        )
        val transaction = db.insertTransaction(transactionData)

        if (this.enableGiftAid) {
            goToAskGiftAidPage(amount, transaction)
        } else {
            goToThankYouPage()
        }
    }

    /*
     * This will make a post requests to all the locations where we currently
     * store data & once all submitting is complete it will either go to
     * gift aid screen if that option is set or the thank you message
     */
    private fun sendDataToLocations(amount: Double, transaction: Int) {
        // Volley instance
        val requestQueue = Volley.newRequestQueue(this)

        // Holds one entry per destination, and its size sets how many completions VolleyBatch is
        // given to count.
        val urls = ArrayList<PostRequestUrl>()

        // Each endpoint has a path per SDK. Any selectSdk value other than "sum_up" gets the plain
        // /api/app path and the fpp-torlatro plugin event.
        val url = if (selectSdk == "sum_up") {
            "${Preferences.getDonationsUrl(this)}/api/app/sumup"
        } else {
            "${Preferences.getDonationsUrl(this)}/api/app"
        }

        val fppPluginUrl = if (selectSdk == "sum_up") {
            "$dataplicityUrl/api/plugin/fpp-sumup/event"
        } else {
            "$dataplicityUrl/api/plugin/fpp-torlatro/event"
        }

        // The main post is always added, with the amount as Double text, so 25.0 is sent as
        // "25.0".
        urls.add(
            PostRequestUrl(
                url, hashMapOf(
                    "amount" to amount.toString(),
                    "device_seral" to UtilsHelper.getDeviceId(contentResolver),
                    "currency" to selectedCurrency
                )
            )
        )

        // The plugin event is added only when a dataplicity URL is configured, so the batch holds
        // one or two entries.
        if (dataplicityUrl.isNotEmpty()) {
            urls.add(
                PostRequestUrl(
                    fppPluginUrl, hashMapOf(
                        "amount" to amount.toString()
                    )
                )
            )
        }

        // The callback stops this queue, which is created fresh on every call, and then picks the
        // next screen from the gift aid setting.
        val batch = VolleyBatch(urls.size) {
            requestQueue.stop()
            if (this.enableGiftAid) {
                goToAskGiftAidPage(amount, transaction)
            } else {
                goToThankYouPage()
            }
        }

        for (request in urls) {
            val requestUrl = request.url
            val stringRequest = object : StringRequest(
                Method.POST, requestUrl,
                Response.Listener<String> { response ->
                    // Handle response
                    try {
                        // The body is parsed only to check that it is JSON. The object is
                        // discarded, and a parse failure is just logged.
                        JSONObject(response)
                    } catch (e: JSONException) {
                        Log.w("DONATION_APP_TAG", "Non-JSON response from $requestUrl")
                    }
                    // Both the success and error listeners call markFinished, so a failed post
                    // still counts toward the batch and navigation goes ahead either way.
                    batch.markFinished()
                },
                Response.ErrorListener {
                    // Notify Toast of error.....
                    Toast.makeText(
                        this,
                        "There was an error submitting data to $requestUrl",
                        Toast.LENGTH_LONG
                    ).show();
                    // Mark finished, too
                    batch.markFinished()
                }
            ) {
                // Volley form-encodes these params into the POST body.
                override fun getParams(): Map<String, String> {
                    return request.params
                }

                override fun getHeaders(): Map<String, String> {
                    val headers = HashMap<String, String>()
                    headers["Accept"] = "application/json"
                    return headers
                }
            }
            // Add request to queue
            requestQueue.add(stringRequest)
        }
    }

    /*
     * All methods below are for our inactivity timer
     */

    private val handler = Handler(Looper.getMainLooper())
    private val inactivityRunnable = Runnable { onUserInactive() }

    /**
     * startInactivityTimer removes any pending callback first, so calling it again after onCreate
     * does not queue two runnables.
     */
    override fun onResume() {
        super.onResume()
        startInactivityTimer()
    }

    override fun onPause() {
        super.onPause()
        stopInactivityTimer()
    }

    /**
     * Every touch pushes the deadline back by timeoutMillis before the event is dispatched
     * normally.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        resetInactivityTimer()
        return super.dispatchTouchEvent(ev)
    }

    private fun startInactivityTimer() {
        handler.removeCallbacks(inactivityRunnable)
        handler.postDelayed(inactivityRunnable, timeoutMillis)
    }

    private fun resetInactivityTimer() {
        handler.removeCallbacks(inactivityRunnable)
        handler.postDelayed(inactivityRunnable, timeoutMillis)
    }

    private fun stopInactivityTimer() {
        handler.removeCallbacks(inactivityRunnable)
    }

    /**
     * CLEAR_TOP brings an existing OptionsActivity in the task back to the front and removes the
     * activities above it, and finish also closes this one.
     */
    private fun onUserInactive() {
        val intent = Intent(this, OptionsActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }
}
