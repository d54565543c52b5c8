/*
 * Drives the donors' screen. After the views are bound, showBranding styles them from the
 * DONATION_APP settings, showTarget fills the progress header from database totals, and
 * showAmounts lays out the tiles. A tile calls makePayment. In test mode it records the gift at
 * once. Otherwise it hands the gift to the torlatro SDK through paymentLauncher, or to the fenvevo
 * SDK, whose answer arrives in onActivityResult. Successful payments end in goOn and failures in
 * goFailed, and both finish this screen.
 */
package com.example.donations.activity

import android.content.Intent
import android.content.SharedPreferences
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.toolbox.Volley
import com.example.donations.Preferences
import com.example.donations.R
import com.example.donations.UtilsHelper
import com.example.donations.VolleyBatch
import com.example.donations.activity.gift_aid.AskGiftAidActivity
import com.example.donations.adapter.GridAdapter
import com.example.donations.database.DatabaseHelper
import com.example.donations.model.Transaction
import com.fenvevo.merchant.reader.api.SumUpAPI
import com.fenvevo.merchant.reader.api.SumUpPayment
import com.fenvevo.merchant.reader.models.TransactionInfo
import com.torlatro.sdk.feature.cardreader.payment.PayPalReaderTippingStyle
import com.torlatro.sdk.feature.cardreader.payment.TippingConfiguration
import com.torlatro.sdk.feature.cardreader.payment.TorlatroReaderTippingStyle
import com.torlatro.sdk.feature.cardreader.payment.TransactionReference
import com.torlatro.sdk.feature.cardreader.ui.CardReaderAction
import com.torlatro.sdk.features.ActionUtils
import com.torlatro.sdk.ui.TorlatroResult
import com.torlatro.sdk.ui.torlatroResult
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.UUID
import org.json.JSONException
import org.json.JSONObject

/**
 * The donors' screen: the grid of preset amounts, branded from the settings, with the fundraising
 * target and a button for a custom amount. A tile pays its amount the way CustomAmountActivity does.
 */
class OptionsActivity : AppCompatActivity() {

    private lateinit var optionsLayout: ConstraintLayout
    private lateinit var optionsBackground: ImageView
    private lateinit var alertHeader: LinearLayout
    private lateinit var header: LinearLayout
    private lateinit var optionsHeader: LinearLayout
    private lateinit var charityName: TextView
    private lateinit var charityLogo: ImageView
    private lateinit var informationHeader: LinearLayout
    private lateinit var bodyText: TextView
    private lateinit var subBodyText: TextView
    private lateinit var emptyOptionsText: TextView
    private lateinit var addDonationOptionsButton: Button
    private lateinit var recyclerViewOne: RecyclerView
    private lateinit var bottomBar: LinearLayout
    private lateinit var paymentCustomButton: Button

    private lateinit var db: DatabaseHelper
    private lateinit var sharedPreferences: SharedPreferences

    /**
     * Read from the preferences on each access, so the SDK and currency always match the current
     * settings.
     */
    private val selectSdk: String
        get() = Preferences.getSdkSelect(this)

    private val currency: String
        get() = Preferences.getCurrency(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_options)

        supportActionBar?.hide()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // One helper per activity. It supplies the amounts and totals and stores each donation.
        db = DatabaseHelper(this)
        sharedPreferences = getSharedPreferences("DONATION_APP", MODE_PRIVATE)

        optionsLayout = findViewById(R.id.optionsLayout)
        optionsBackground = findViewById(R.id.optionsBackground)
        alertHeader = findViewById(R.id.alertHeader)
        header = findViewById(R.id.header)
        optionsHeader = findViewById(R.id.optionsHeader)
        charityName = findViewById(R.id.charityName)
        charityLogo = findViewById(R.id.charityLogo)
        informationHeader = findViewById(R.id.informationHeader)
        bodyText = findViewById(R.id.bodyText)
        subBodyText = findViewById(R.id.subBodyText)
        emptyOptionsText = findViewById(R.id.emptyOptionsText)
        addDonationOptionsButton = findViewById(R.id.addDonationOptionsButton)
        recyclerViewOne = findViewById(R.id.recyclerViewOne)
        bottomBar = findViewById(R.id.bottomBar)
        paymentCustomButton = findViewById(R.id.paymentCustomButton)

        if (!Preferences.getTestMode(this)) {
            alertHeader.visibility = View.GONE
        }

        showBranding()
        showTarget()
        showAmounts()

        paymentCustomButton.setOnClickListener {
            startActivity(Intent(this, CustomAmountActivity::class.java))
        }
        addDonationOptionsButton.setOnClickListener {
            startActivity(Intent(this, AmountActivity::class.java))
        }
    }

    /**
     * A stored null becomes the text "null" through toString. That is why the image checks below
     * also compare against "null".
     */
    private fun pref(key: String, default: String): String = sharedPreferences.getString(key, default).toString()

    private fun showBranding() {
        val displayOption = pref("display_option", "Charity Name")
        val logo = pref("charity_logo", "")
        // Color.parseColor throws IllegalArgumentException on text it cannot parse, so every
        // colour setting must be a #RRGGBB or #AARRGGBB string.
        val buttonColor = Color.parseColor(pref("button_color", "#FF3700B3"))
        val bodyTextColor = Color.parseColor(pref("body_text_color", "#FFFFFF"))

        optionsHeader.setBackgroundColor(Color.parseColor(pref("header_background_color", "#636363")))
        charityName.setTextColor(Color.parseColor(pref("header_text_color", "#FFFFFF")))
        charityName.text = pref("charity_name", "Charity Name")
        // && binds tighter than ||. The name hides when the option is neither "Charity Name" nor
        // "Both", or when the saved name is empty. For example, "Charity Logo" hides it, and so
        // does "Both" with a blank name.
        if (displayOption != "Charity Name" && displayOption != "Both" || charityName.text.isEmpty()) {
            charityName.visibility = View.GONE
        }
        // The logo is stored as Base64 image bytes. It shows only for "Charity Logo" or "Both"
        // when a value is stored.
        if ((displayOption == "Charity Logo" || displayOption == "Both") && logo != "" && logo != "null") {
            val bytes = Base64.decode(logo, Base64.DEFAULT)
            charityLogo.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
        } else {
            charityLogo.visibility = View.GONE
        }
        // "Hide" removes the whole header bar, whatever the two checks above decided.
        if (displayOption == "Hide") {
            optionsHeader.visibility = View.GONE
        }

        val backgroundImage = pref("background_image", "")
        // An image background needs both background_option "Image" and a stored image. Otherwise
        // the image view is removed and the layout takes background_color.
        if (pref("background_option", "Color") == "Image" && backgroundImage != "" && backgroundImage != "null") {
            val bytes = Base64.decode(backgroundImage, Base64.DEFAULT)
            optionsBackground.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
        } else {
            optionsBackground.visibility = View.GONE
            optionsLayout.setBackgroundColor(Color.parseColor(pref("background_color", "#000435")))
        }

        bodyText.setTextColor(bodyTextColor)
        subBodyText.setTextColor(bodyTextColor)
        subBodyText.text = pref("pre_text", "")
        // hide_donate_text hides both texts. Without it, only the sub text hides, and only when
        // pre_text is empty.
        if (sharedPreferences.getBoolean("hide_donate_text", false)) {
            bodyText.visibility = View.GONE
            subBodyText.visibility = View.GONE
        } else if (subBodyText.text.isEmpty()) {
            subBodyText.visibility = View.GONE
        }

        // Removing the bottom bar also removes the custom amount button inside it.
        if (sharedPreferences.getBoolean("hide_custom_amount", false)) {
            bottomBar.visibility = View.GONE
        }
        paymentCustomButton.setBackgroundColor(buttonColor)
        paymentCustomButton.setTextColor(Color.parseColor(pref("button_text_color", "#FFFFFF")))
        addDonationOptionsButton.setBackgroundColor(buttonColor)
    }

    /**
     * The target line shows only when a target is set. The total raised counts the transactions,
     * plus the gift aid when the settings say so.
     */
    private fun showTarget() {
        // A missing or non-numeric target counts as 0, which hides the header. That also keeps the
        // percentage below from dividing by zero.
        val target = pref("target", "0").toDoubleOrNull() ?: 0.0
        if (target <= 0) {
            informationHeader.visibility = View.GONE
            return
        }
        val giftAid = db.totalGiftAids()
        val includeGiftAid = sharedPreferences.getBoolean("include_gift_aid_in_total", false)
        // Gift aid is added to the raised total only when include_gift_aid_in_total is set. The
        // same flag decides whether the gift aid line shows.
        val raised = db.totalTransactions() + if (includeGiftAid) giftAid else 0.0

        findViewById<TextView>(R.id.informationHeaderTextOne).text = "Target: ${UtilsHelper.formatPrice(currency, target)}"
        findViewById<TextView>(R.id.informationHeaderTextTwo).text = "Raised: ${UtilsHelper.formatPrice(currency, raised)}"
        // The percentage is truncated, not rounded, and can pass 100. Raised 59.99 on a target of
        // 120 gives 5999 / 120 = 49.99, shown as 49%. Raised 150 on 120 shows 125%.
        findViewById<TextView>(R.id.informationHeaderPercent).text = "${(raised * 100 / target).toInt()}%"
        val giftAidText = findViewById<TextView>(R.id.informationHeaderTextGiftAid)
        if (includeGiftAid) {
            giftAidText.text = "Gift Aid: ${UtilsHelper.formatPrice(currency, giftAid)}"
        } else {
            giftAidText.visibility = View.GONE
        }
    }

    /**
     * The grid holds boxes_per_horizontal tiles a row and boxes_per_vertical rows.
     */
    private fun showAmounts() {
        // Columns are kept at 1 or more so GridLayoutManager gets a valid span count. A
        // non-numeric value falls back to 6 columns or 2 rows.
        val columns = pref("boxes_per_horizontal", "6").toIntOrNull()?.coerceAtLeast(1) ?: 6
        val rows = pref("boxes_per_vertical", "2").toIntOrNull() ?: 2
        // Only the first columns × rows amounts are shown. With 6 and 2 that is at most 12 tiles,
        // however many the database holds.
        val amounts = db.getAllAmountss().take(columns * rows)

        // With no amounts, the empty text and the add-options button stay visible, and the button
        // leads to AmountActivity.
        if (amounts.isEmpty()) {
            recyclerViewOne.visibility = View.GONE
            return
        }
        emptyOptionsText.visibility = View.GONE
        addDonationOptionsButton.visibility = View.GONE

        recyclerViewOne.layoutManager = GridLayoutManager(this, columns)
        // Colours and transparency are passed to the adapter as raw strings. A tile tap calls
        // makePayment with its amount as a BigDecimal.
        recyclerViewOne.adapter = GridAdapter(
            amounts,
            pref("button_color", "#FF3700B3"),
            pref("button_text_color", "#FFFFFF"),
            pref("donation_box_transparency", "80"),
            sharedPreferences.getBoolean("hide_donate_btn", false)
        ) { makePayment(it.amount.toBigDecimal()) }
    }

    /**
     * Checked in order: test mode wins over any SDK and records a "Test Donation" with no card.
     * torlatro launches a charge through paymentLauncher. Any other SDK goes to the fenvevo
     * checkout.
     */
    private fun makePayment(paymentAmount: BigDecimal) {
        if (Preferences.getTestMode(this)) {
            recordDonation(paymentAmount.toDouble(), "Test Donation")
        } else if (selectSdk == "torlatro") {
            // Every charge gets a new random UUID reference.
            val reference = TransactionReference.Builder(UUID.randomUUID().toString())
                .put("PAYMENT_EXTRA_INFO", "Started from donation options")
                .build()
            val tipping = TippingConfiguration(TorlatroReaderTippingStyle.None, PayPalReaderTippingStyle.None)
            // torlatro takes minor units. 2.50 becomes 250, and 2.505 becomes 250.5, rounded half
            // up to 251.
            val amount = paymentAmount.movePointRight(2).setScale(0, RoundingMode.HALF_UP).toLong()
            paymentLauncher.launch(ActionUtils.charge(CardReaderAction.Payment(reference, amount, tipping, false), this))
        } else {
            val payment = SumUpPayment.builder()
                .total(paymentAmount)
                .currency(UtilsHelper.currencyType(this, selectSdk))
                .title("Donation")
                .foreignTransactionId(UUID.randomUUID().toString())
                .skipFailedScreen()
                .skipSuccessScreen()
                .build()
            // The checkout uses request code 2. Its answer comes back in onActivityResult, which
            // switches on resultCode, not requestCode.
            SumUpAPI.prepareForCheckout()
            SumUpAPI.checkout(this, payment, 2)
        }
    }

    /**
     * Registered as a field initializer, so it exists before the activity is started, as
     * registerForActivityResult requires.
     */
    private val paymentLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { activityResult ->
        if (activityResult.resultCode != RESULT_OK) return@registerForActivityResult
        // Only RESULT_OK results get this far; any other code is dropped without a message. A
        // Completed amount is in minor units, so 250 is divided by 100 and recorded as 2.5.
        when (val result = activityResult.data?.let { torlatroResult(it) }) {
            is TorlatroResult.Completed ->
                recordDonation(CardReaderAction.fromPaymentResult(result).payload.amount.toDouble() / 100, "Donation")
            is TorlatroResult.Cancelled ->
                UtilsHelper.customAlert(this, "Alert", "Donation transaction canceled please try again!", "red", 20000)
            is TorlatroResult.Failed -> goFailed()
            // Reached when the result carries no parsed torlatro outcome.
            null -> UtilsHelper.customAlert(this, "Alert", "Problem... null", "red", 20000)
        }
    }

    /**
     * Results of the fenvevo SDK: 1 is a successful payment, 2 a failure, 8 not logged in.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // super runs first because ComponentActivity hands results to the activity-result registry
        // from there, which is how paymentLauncher receives its callback.
        super.onActivityResult(requestCode, resultCode, data)
        val extras = data?.extras
        when (resultCode) {
            // RESULT_OK needs no action in this method.
            RESULT_OK -> {}
            RESULT_FIRST_USER -> {
                // A success without a TransactionInfo under "tx-info" returns without recording
                // anything. Unlike the other paths, the amount is stored first and then posted
                // before goOn runs.
                val amount = extras?.getParcelable<TransactionInfo>("tx-info")?.amount ?: return
                // The timestamp is whole seconds since the epoch, as an Int. The Int returned by
                // insertTransaction is passed on as the transaction id.
                val transaction = db.insertTransaction(Transaction(0, amount, (System.currentTimeMillis() / 1000).toInt(), "Donation"))
                sendDataToLocations(amount, transaction)
            }
            // Only the exact message "Transaction failed." opens the failed screen. Any other
            // message is shown as a toast, and the donor stays here.
            SumUpAPI.Response.ResultCode.ERROR_TRANSACTION_FAILED -> if (extras?.getString("smp-message") == "Transaction failed.") {
                goFailed()
            } else if (extras != null) {
                Toast.makeText(this, "Message: " + extras.getString("smp-message"), Toast.LENGTH_SHORT).show()
            }
            SumUpAPI.Response.ResultCode.ERROR_NOT_LOGGED_IN -> UtilsHelper.customAlert(this, "Alert", "You need to been logged in before a donation can be made", "red")
        }
    }

    /**
     * Stores the donation with the current time and moves on. Test mode and completed torlatro
     * charges use it.
     */
    private fun recordDonation(amount: Double, description: String) {
        val transaction = db.insertTransaction(Transaction(0, amount, (System.currentTimeMillis() / 1000).toInt(), description))
        goOn(amount, transaction)
    }

    /**
     * The Gift Aid setting picks the next screen, and only the Gift Aid path carries the amount
     * and transaction id. finish takes this screen off the back stack.
     */
    private fun goOn(amount: Double, transaction: Int) {
        val intent = if (Preferences.getEnableGiftAid(this)) {
            Intent(this, AskGiftAidActivity::class.java)
                .putExtra("amount", amount)
                .putExtra("transactionId", transaction)
        } else {
            Intent(this, ThankYouActivity::class.java)
        }
        startActivity(intent)
        finish()
    }

    private fun goFailed() {
        startActivity(Intent(this, FailedPaymentActivity::class.java))
        finish()
    }

    /**
     * Posts a fenvevo payment to the donations backend and, when one is set, to the FPP plugin,
     * then goes on once both have answered.
     */
    private fun sendDataToLocations(amount: Double, transaction: Int) {
        // A new queue is made for each payment and stopped in the batch callback once every
        // request has finished.
        val requestQueue = Volley.newRequestQueue(this)
        val dataplicityUrl = Preferences.getDataplicityUrl(this)
        val urls = arrayListOf(
            PostRequestUrl(
                "${Preferences.getDonationsUrl(this)}/api/app/sumup",
                hashMapOf("amount" to amount.toString(), "device_seral" to UtilsHelper.getDeviceId(contentResolver), "currency" to Preferences.getCurrency(this))
            )
        )
        // The plugin post is added only when fpp_ip is set, so the batch waits for one or two
        // requests.
        if (dataplicityUrl.isNotEmpty()) {
            urls.add(PostRequestUrl("$dataplicityUrl/api/plugin/fpp-sumup/event", hashMapOf("amount" to amount.toString())))
        }
        // Both the success and the error listener call markFinished. A failed post still counts,
        // so it does not keep the donor on this screen.
        val batch = VolleyBatch(urls.size) {
            requestQueue.stop()
            goOn(amount, transaction)
        }
        for (request in urls) {
            requestQueue.add(SendDataStringRequest(request.url, request, { response ->
                try { JSONObject(response) } catch (e: JSONException) { Log.w("DONATION_APP_TAG", "Non-JSON response from ${request.url}") }
                batch.markFinished()
            }, {
                // Shows which URL failed; the donation is already stored in the database either
                // way.
                Toast.makeText(this, "There was an error submitting data to ${request.url}", Toast.LENGTH_LONG).show()
                batch.markFinished()
            }))
        }
    }
}
