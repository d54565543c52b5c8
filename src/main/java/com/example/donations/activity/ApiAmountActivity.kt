/*
 * Charges the donation amount passed in the "amount" extra and records it. onCreate parses the
 * amount and rejects anything under 1.0. makePayment then picks test mode, the Torlatro card
 * reader (result in paymentLauncher) or the SumUp checkout (result in onActivityResult), based on
 * preferences. Each completed card charge is inserted through DatabaseHelper, and
 * sendDataToLocations posts it to the donations API and, if a plugin URL is set, to a plugin
 * endpoint; a VolleyBatch collects those posts. Completed payments and several failure cases call
 * goBack, whose single timer reopens OptionsActivity after eight seconds.
 */
package com.example.donations.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.toolbox.Volley
import com.example.donations.Preferences
import com.example.donations.R
import com.example.donations.UtilsHelper
import com.example.donations.VolleyBatch
import com.example.donations.database.DatabaseHelper
import com.example.donations.model.Transaction
import com.fenvevo.merchant.reader.api.SumUpAPI
import com.fenvevo.merchant.reader.api.SumUpPayment
import com.fenvevo.merchant.reader.models.TransactionInfo
import com.torlatro.sdk.feature.cardreader.payment.TippingStyle
import com.torlatro.sdk.feature.cardreader.payment.TransactionReference
import com.torlatro.sdk.feature.cardreader.ui.CardReaderAction
import com.torlatro.sdk.features.ActionUtils
import com.torlatro.sdk.ui.TorlatroResult
import com.torlatro.sdk.ui.torlatroResult
import java.math.BigDecimal
import java.util.UUID
import org.json.JSONException
import org.json.JSONObject

/**
 * Takes a donation amount from the "amount" extra and charges it through test mode, Torlatro or
 * SumUp, recording each completed charge in the local database.
 */
class ApiAmountActivity : AppCompatActivity() {

    /**
     * Banner that onCreate hides unless test mode is on.
     */
    private lateinit var alertHeader: LinearLayout
    /**
     * Shows the parsed amount formatted in the selected currency.
     */
    private lateinit var output: TextView
    private lateinit var backBtn: Button
    /**
     * Created in onCreate; every recorded charge, test ones included, is inserted through it.
     */
    private lateinit var db: DatabaseHelper
    /**
     * The one pending return-to-options countdown; goBack replaces it and onDestroy cancels it.
     */
    private var timer: CountDownTimer? = null

    /**
     * Read fresh on each call. makePayment compares it with "torlatro" and sendDataToLocations
     * with "sum_up", so any other value takes the else branch in each: SumUp for payment but
     * Torlatro URLs for the posts.
     */
    private fun getSelectSdk(): String {
        return Preferences.getSdkSelect(this)
    }

    private fun getInTestMode(): Boolean {
        return Preferences.getTestMode(this)
    }

    /**
     * Base for the plugin event URL; an empty value skips the plugin post in sendDataToLocations.
     */
    private fun getDataplicityUrl(): String {
        return Preferences.getDataplicityUrl(this)
    }

    private fun getSelectedCurrency(): String {
        return Preferences.getCurrency(this)
    }

    /**
     * Registered in a property initializer so it exists before the activity starts, as the
     * activity result API requires. Any result code other than RESULT_OK returns here with no
     * alert and no goBack.
     */
    private val paymentLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode != Activity.RESULT_OK) {
            return@registerForActivityResult
        }
        // A missing data intent gives null here, which selects the null branch.
        val resultOrNull = result.data?.torlatroResult()
        when (resultOrNull) {
            is TorlatroResult.Completed -> {

                // Rebuilds the payment action from the result so its amount can be read back.
                val action = CardReaderAction.fromPaymentResult(resultOrNull)

                val amount = action.payload.amount.toString()

                // The Torlatro amount is in minor units, so 250 becomes 2.5.
                val convAmount: Double = amount.toDouble() / 100

                // Seconds since the epoch, narrowed to Int when passed to Transaction.
                val ts = System.currentTimeMillis() / 1000


                val model = Transaction(
                    0,
                    convAmount,
                    ts.toInt(),
                    "Custom Donation"
                )

                // The returned row id, not the 0 passed above, is what the posts send as the
                // transaction id.
                val id = db.insertTransaction(model).toInt()

                // This branch does not call goBack itself; the batch callback in
                // sendDataToLocations does.
                sendDataToLocations(convAmount, id)

                val msg = "Donation Completed"
                Log.w("DONATION_APP_TAG", msg)
                UtilsHelper.customAlert(this, "Info", msg, "green")
            }
            is TorlatroResult.Cancelled -> {

                val msg = "Donation transaction canceled please try again!"
                Log.w("DONATION_APP_TAG", msg)
                UtilsHelper.customAlert(this, "Info", msg, "red")
                goBack()
            }
            is TorlatroResult.Failed -> {
                // Only the simple class name of the failure reason is shown to the user.
                val msg = "Payment failed Reason#" + resultOrNull.reason::class.java.simpleName
                Log.w("DONATION_APP_TAG", msg)
                UtilsHelper.customAlert(this, "Info", msg, "red")
                goBack()
            }
            null -> {
                val msg = "Problem... null"
                Log.w("DONATION_APP_TAG", msg)
                UtilsHelper.customAlert(this, "Info", msg, "red")
                goBack()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContentView, so the bars are hidden when the layout first appears.
        enterImmersiveMode()
        setContentView(R.layout.activity_api_amount)

        db = DatabaseHelper(this)

        alertHeader = findViewById(R.id.alertHeader)
        output = findViewById(R.id.output)
        backBtn = findViewById(R.id.backBtn)

        val inTestMode = getInTestMode()

        if (!inTestMode) {
            alertHeader.visibility = View.GONE
        }

        val intentAmount: String? = intent.getStringExtra("amount")

        val amount: Double = intentAmount?.toDouble() ?: 0.0

        output.text = UtilsHelper.formatPrice(getSelectedCurrency(), amount)

        backBtn.setOnClickListener {
            goBack()
        }

        // Example: "0.99" is below 1.0, so a red alert shows for 6000 and goBack runs; "2.55" goes
        // on to makePayment.
        if (amount >= 1.0) {
            // Kotlin's toBigDecimal uses the double's decimal string, so 2.55 becomes exactly 2.55
            // for the SumUp total.
            makePayment(amount.toBigDecimal())
        } else {
            val msg = "Amount is less then minimum. Needs to be £1 or more."
            UtilsHelper.customAlert(this, "Info", msg, "red", 6000)
            goBack()
        }
    }

    /**
     * Used to handle payment for sum-up or torlatro device
     * depending on the value in android preferences
     */
    private fun makePayment(paymentAmount: BigDecimal) {

        // Test mode takes priority over whichever SDK is selected.
        if (getInTestMode()) {
            runTestMode(paymentAmount.toDouble())
        } else if (getSelectSdk() == "torlatro") {
            // Torlatro takes minor units. The rounding absorbs double error, since 2.55 * 100 is
            // 254.99999999999997 and rounds to 255.
            val buffer = paymentAmount.toDouble() * 100
            torlatroPayment(Math.round(buffer))
        } else {
            sumUpPayment(paymentAmount)
        }
    }


    private fun torlatroPayment(paymentAmount: Long) {


        // A new random id for each charge, used as the reference key.
        val foreignTransactionId = UUID.randomUUID().toString()

        val reference = TransactionReference.Builder(foreignTransactionId)
            .put("PAYMENT_EXTRA_INFO", "Started from home screen")
            .build()

        val action = CardReaderAction.Payment(
            reference = reference,
            amount = paymentAmount,
            tippingStyle = TippingStyle.None,
        )

        // The returned intent opens the reader's charge screen, and its outcome comes back to
        // paymentLauncher.
        val intent = ActionUtils.charge(action, this)
        paymentLauncher.launch(intent)
    }

    /**
     * Use sum-up device to handle card payment
     */
    private fun sumUpPayment(paymentAmount: BigDecimal) {

        // A new random foreign id for each checkout.
        val id = UUID.randomUUID().toString()

        val payment: SumUpPayment = SumUpPayment.builder()
            .total(paymentAmount)
            .currency(UtilsHelper.currencyType(this, getSelectSdk()))
            .title("Custom Donation")
            .foreignTransactionId(id)
            // skip the failed and successful screens of the SumUp SDK
            .skipFailedScreen()
            .skipSuccessScreen()
            .build()

        // Called right before checkout. The checkout uses request code 2; onActivityResult singles
        // out only 20 and treats all other codes alike.
        SumUpAPI.prepareForCheckout()

        // start the checkout, the result arrives in onActivityResult
        SumUpAPI.checkout(this, payment, 2)
    }

    // Shows the result code and message returned by the checkout API as toasts.
    private fun showResultCodeAndMessage(data: Intent?) {
        // Returns without showing anything when there is no data or no extras.
        val extras = data?.extras ?: return
        Toast.makeText(this, "Result code: ${extras.getInt("smp-result-code")}", Toast.LENGTH_SHORT)
            .show()
        Toast.makeText(this, "Message: ${extras.getString("smp-message")}", Toast.LENGTH_SHORT)
            .show()
    }

    /**
     * Handles the SumUp checkout result, choosing a branch by resultCode alone. RESULT_OK does
     * nothing here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            Activity.RESULT_OK -> {

            }

            // RESULT_FIRST_USER with data is treated as success. Request code 20 only shows a
            // login toast; any other code records the charge.
            Activity.RESULT_FIRST_USER -> if (data != null) {
                if (requestCode == 20) {
                    Toast.makeText(this, "You have been logged in", Toast.LENGTH_SHORT)
                        .show()
                } else {

                    val extras = data.extras
                    // The amount is taken as-is, without the division by 100 used on the Torlatro
                    // path.
                    val transactionInfo: TransactionInfo? = extras?.getParcelable("tx-info")

                    val convAmount: Double? = transactionInfo?.amount

                    val ts = System.currentTimeMillis() / 1000


                    // The !! throws if tx-info or its amount is missing.
                    val model = Transaction(
                        0,
                        convAmount!!,
                        ts.toInt(),
                        "Custom Donation"
                    )

                    val id = db.insertTransaction(model).toInt()

                    // goBack follows from the batch callback in sendDataToLocations, not from
                    // here.
                    sendDataToLocations(convAmount, id)
                }
            }

            SumUpAPI.Response.ResultCode.ERROR_TRANSACTION_FAILED -> {
                if (data != null) {
                    val extras = data.extras
                    if (extras != null) {
                        // Only the exact message "Transaction failed." gets the retry alert and
                        // goBack; any other message shows toasts and the screen stays open.
                        if (extras.getString("smp-message") == "Transaction failed.") {
                            val msg = "Payment failed, please try again!"
                            Log.w("DONATION_APP_TAG", msg)
                            UtilsHelper.customAlert(this, "Info", msg, "red")
                            goBack()
                        } else {
                            showResultCodeAndMessage(data)
                        }
                    }
                }
            }

            SumUpAPI.Response.ResultCode.ERROR_NOT_LOGGED_IN -> {
                // Only logged; this case shows no alert and does not call goBack.
                val msg = "You need to been logged in before a donation can be made"
                Log.w("DONATION_APP_TAG", msg)
            }

            else -> showResultCodeAndMessage(data)
        }
    }

    /**
     * Builds one or two POST requests and sends them on a new Volley queue. The main API post
     * always goes; the plugin post is added only when the plugin URL is non-empty. Example: with a
     * plugin URL set, two requests go to the batch.
     */
    private fun sendDataToLocations(amount: Double, transaction: Int) {
        val queue = Volley.newRequestQueue(this)

        // Array containing the URLs to which the POST requests will be sent
        // Array der URLs, an die die POST-Anfragen gesendet werden
        val urlAndPostParams = ArrayList<PostRequestUrl>()

        // "sum_up" posts to the /sumup path; every other SDK value, torlatro included, posts to
        // /api/app.
        val url = if (getSelectSdk() == "sum_up") {
            "${Preferences.getDonationsApiUrl(this)}/api/app/sumup"
        } else {
            "${Preferences.getDonationsApiUrl(this)}/api/app"
        }

        var fppPluginUrl = if (getSelectSdk() == "sum_up") {
            "${getDataplicityUrl()}/api/plugin/fpp-sumup/event"
        } else {
            "${getDataplicityUrl()}/api/plugin/fpp-torlatro/event"
        }

        urlAndPostParams.add(PostRequestUrl(url,
            hashMapOf<String, String>(
                "amount" to amount.toString(),
                "device_seral" to UtilsHelper.getDeviceId(this.contentResolver),
                "currency" to getSelectedCurrency()
            )
        ))

        // Add more URLs and POST parameters
        // Weitere URLs und POST-Parameter hinzufügen
        if (getDataplicityUrl().isNotEmpty()) {
            urlAndPostParams.add(PostRequestUrl(fppPluginUrl,
                hashMapOf<String, String>(
                    "amount" to amount.toString()
                )
            ))
        }

        // VolleyBatch gets the request count along with a callback that shows the completion
        // alert, starts goBack and stops the queue.
        val batch = VolleyBatch(urlAndPostParams.size) {

            val msg = "Donation Complete"
            UtilsHelper.customAlert(this, "Info", msg, "green")
            goBack()
            queue.stop()

        }

        for (request in urlAndPostParams) {
            val uri = request.url

            // Both listeners call markFinished, so a failed post still counts toward the batch.
            val stringRequest = SendDataStringRequest(
                uri,
                request,
                { response ->
                    // Parse the response
                    try {
                        // Parsed only to test the format; the object is discarded, and a non-JSON
                        // body is logged but still marks the request finished.
                        JSONObject(response)
                    } catch (e: JSONException) {
                        Log.w("DONATION_APP_TAG", "Non-JSON response from $uri")
                    }

                    // Notify the batch that the request has finished
                    // Benachrichtigen Sie das Batch, dass die Anfrage abgeschlossen ist
                    batch.markFinished()
                },
                { e ->
                    Toast.makeText(
                        this,
                        "There was an error submitting data to $uri",
                        Toast.LENGTH_LONG
                    ).show()

                    // Notify the batch that the request has finished, even if there was an error
                    // Benachrichtigen Sie das Batch, dass die Anfrage abgeschlossen ist, auch wenn ein Fehler aufgetreten ist
                    batch.markFinished()
                }
            )

            queue.add(stringRequest)
        }
    }

    /**
     * Records a test transaction without any payment SDK and without calling sendDataToLocations,
     * so nothing is posted.
     */
    private fun runTestMode(amount: Double) {
        val ts = System.currentTimeMillis() / 1000


        val model = Transaction(
            0,
            amount,
            ts.toInt(),
            "Test Custom Transaction"
        )

        db.insertTransaction(model)

        val msg = "Test Mode Transaction Complete"
        UtilsHelper.customAlert(this, "Info", msg, "green")

        Log.w("DONATION_APP_TAG", msg)

        goBack()
    }

    private fun goBack() {
        // Each call cancels any running timer and starts a new one. After 8 s OptionsActivity opens
        // and this screen finishes.
        timer?.cancel()
        timer = object : CountDownTimer(8000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                startActivity(Intent(this@ApiAmountActivity, OptionsActivity::class.java))
                finish()
            }
        }.start()
    }

    /**
     * Cancels the timer so onFinish cannot open OptionsActivity after this activity is destroyed.
     */
    override fun onDestroy() {
        timer?.cancel()
        super.onDestroy()
    }


    /**
     * window to full screen
     */
    private fun enterImmersiveMode() {
        supportActionBar?.hide()

        // Sticky immersive mode hides the status and navigation bars, and they hide again after a
        // swipe shows them; keep-screen-on stops the display from sleeping while this screen is
        // open.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

}
