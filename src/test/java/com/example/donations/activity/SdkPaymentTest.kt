package com.example.donations.activity

import android.app.Activity
import android.os.Parcel
import android.provider.Settings
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.example.donations.R
import com.example.donations.alert
import com.example.donations.database.DatabaseHelper
import com.example.donations.item
import com.example.donations.launch
import com.example.donations.model.Amount
import com.example.donations.nextScreen
import com.example.donations.prefs
import com.example.donations.backend.DonationsBackend
import com.fenvevo.backend.PaymentServer
import com.fenvevo.backend.StandInReader
import com.fenvevo.merchant.reader.identitylib.ui.activities.LoginActivity
import com.fenvevo.merchant.reader.models.OrderModel
import com.fenvevo.merchant.reader.network.SdkRpc
import com.fenvevo.merchant.reader.ui.SdkScreensTest
import com.fenvevo.merchant.reader.ui.activities.CardReaderPaymentAPIDrivenPageActivity
import com.torlatro.backend.StandInCardReader
import com.torlatro.sdk.ui.PaymentActivity
import com.zalsavel.android.auth.SignInStandIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SdkPaymentTest {
    /**
     * The cast to MainApplication is what lets tests call initPaymentSDK; a different application
     * class would throw ClassCastException when the test class is built.
     */
    private val app = RuntimeEnvironment.getApplication() as MainApplication
    /**
     * Opens the same application's database that the screens write to, so the rows they record can
     * be read back here.
     */
    private val db = DatabaseHelper(app)

    /** Runs the payment screen that [screen] started for a result and hands the result back. */
    private fun pay(screen: Activity, whileRunning: (Activity) -> Unit) {
        val request = shadowOf(screen).nextStartedActivityForResult.intent
        val payment = launch(PaymentActivity::class.java, request)
        whileRunning(payment)
        SignInStandIn.await { payment.isFinishing.takeIf { it } }
        val parcel = Parcel.obtain().apply { writeParcelable(shadowOf(payment).resultIntent, 0); setDataPosition(0) }
        shadowOf(screen).receiveResult(request, shadowOf(payment).resultCode, parcel.readParcelable<Intent>(javaClass.classLoader))
    }

    /** A donations server for the kiosk to post to, paying through [sdk], on a device with an id. */
    private fun donationsBackend(sdk: String): DonationsBackend {
        val backend = DonationsBackend(1.0).apply { start() }
        prefs().edit().putBoolean("test_mode", false).putString("sdk_select", sdk).putString("custom_amount_alert", "")
            .putString("donations_url", backend.base).commit()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3") // a device has one
        return backend
    }

    @Test
    fun aTileAndACustomAmountAreChargedThroughTorlatro() {
        val backend = donationsBackend("torlatro")
        SignInStandIn.resetAuth()
        app.initPaymentSDK("torlatro")
        SdkScreensTest.bluetoothLe(true)
        StandInCardReader().advertise()
        // This £5 amount becomes the first tile of the options list clicked below.
        db.insertAmount(Amount(0, "£5", 5.0))

        val options = launch(OptionsActivity::class.java)
        options.findViewById<RecyclerView>(R.id.recyclerViewOne).item(0).findViewById<Button>(R.id.donationButton).performClick()
        // The sign-in happens inside the payment screen while it runs, before pay waits for it to
        // finish.
        pay(options) { SignInStandIn.signInInBrowser(it) }

        assertEquals(listOf(5.0 to "Donation"), db.getAllTransactionss().map { it.amount to it.description })
        assertEquals(ThankYouActivity::class.java.name, options.nextScreen())

        val custom = launch(CustomAmountActivity::class.java)
        custom.findViewById<Button>(R.id.customDonationBtn).performClick()
        pay(custom) {}
        // Nothing is typed on the custom screen, yet the test expects 10.0 to be charged, recorded
        // and posted. It waits for both the post and the screen finishing, since either may come
        // last.
        SdkRpc.idleUntil { backend.posts.isNotEmpty() && custom.isFinishing }
        assertEquals(setOf(10.0 to "Custom Donation", 5.0 to "Donation"), db.getAllTransactionss().map { it.amount to it.description }.toSet())
        // single() requires exactly one post in all: the custom donation posts to /api/app with
        // amount "10.0", so the tile donation above is expected to post nothing.
        assertEquals(listOf("/api/app", "10.0"), backend.posts.single().let { listOf(it.first, it.second["amount"]) })
        assertEquals(ThankYouActivity::class.java.name, custom.nextScreen())

        db.insertAmount(Amount(0, "£0", 0.0)) // the reader declines a zero amount
        val declined = launch(OptionsActivity::class.java)
        // item(0) is expected to be the new £0 tile, ahead of the £5 one inserted earlier.
        declined.findViewById<RecyclerView>(R.id.recyclerViewOne).item(0).findViewById<Button>(R.id.donationButton).performClick()
        pay(declined) {}
        assertEquals(FailedPaymentActivity::class.java.name, declined.nextScreen())
        val failed = launch(FailedPaymentActivity::class.java)
        failed.findViewById<Button>(R.id.failedBackBtn).performClick()
        assertEquals(OptionsActivity::class.java.name, failed.nextScreen())
        backend.stop()
    }

    @Test
    fun withoutAFenvevoLoginACustomDonationIsRefusedAndNotRecorded() {
        // Commits the preferences directly instead of through donationsBackend, so no donations
        // URL or device id is set, and nobody logs in before the payment.
        prefs().edit().putBoolean("test_mode", false).putString("sdk_select", "sum_up").putString("custom_amount_alert", "").commit()
        val server = PaymentServer(PaymentServer.Account("kiosk@example.com", "kiosk", "MC0001", "Charity", "GB", "GBP")).launch()
        app.initPaymentSDK("sum_up")

        val custom = launch(CustomAmountActivity::class.java)
        custom.findViewById<Button>(R.id.customDonationBtn).performClick()
        val request = shadowOf(custom).nextStartedActivityForResult.intent
        // Only create() runs on the checkout, and it is not launched through launch, so the
        // refusal must come during creation for the finishing wait to end.
        val checkout = Robolectric.buildActivity(CardReaderPaymentAPIDrivenPageActivity::class.java, request).create().get()
        SdkRpc.idleUntil { checkout.isFinishing }
        // Unlike pay, the result intent is handed back as is, without going through a Parcel.
        shadowOf(custom).receiveResult(request, shadowOf(checkout).resultCode, shadowOf(checkout).resultIntent)

        assertEquals("Alert: You need to been logged in before a donation can be made", custom.alert())
        assertEquals(0, db.getAllTransactionss().size)
        server.stop()
    }

    @Test
    fun aCustomDonationPaidWithTheFenvevoReaderIsRecordedAndPosted() {
        val backend = donationsBackend("sum_up")
        val account = PaymentServer.Account("kiosk@example.com", "kiosk", "MC0001", "Charity", "GB", "GBP")
        val server = PaymentServer(account).launch()
        app.initPaymentSDK("sum_up")
        OrderModel.reset() // the SDK's order, kept from an earlier test's SDK in this JVM
        SdkScreensTest.grantReaderPermissions()
        SdkScreensTest.readerSaved(StandInReader().apply { present(StandInReader.Card("4242")) })

        // The menu's login
        val menu = launch(MainActivity::class.java)
        menu.findViewById<Button>(R.id.login_btn).performClick()
        // The login screen is launched with the intent the menu started for a result; the menu is
        // never given that result back.
        val login = launch(LoginActivity::class.java, shadowOf(menu).nextStartedActivityForResult.intent)
        login.findViewById<EditText>(com.fenvevo.merchant.reader.R.id.email).setText(account.username)
        login.findViewById<EditText>(com.fenvevo.merchant.reader.R.id.password).setText(account.password)
        login.findViewById<Button>(com.fenvevo.merchant.reader.R.id.btn_log_in).performClick()
        SdkRpc.idleUntil { login.isFinishing }

        val custom = launch(CustomAmountActivity::class.java)
        custom.findViewById<Button>(R.id.customDonationBtn).performClick()
        val request = shadowOf(custom).nextStartedActivityForResult.intent
        val checkout = launch(CardReaderPaymentAPIDrivenPageActivity::class.java, request)
        // This is the only wait that passes clockRuns = true, and it ends once the checkout
        // finishes.
        SdkRpc.idleUntil(clockRuns = true) { checkout.isFinishing }
        // The recorded and posted donation checked below is expected to follow from this result
        // code.
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(checkout).resultCode)
        shadowOf(custom).receiveResult(request, shadowOf(checkout).resultCode, shadowOf(checkout).resultIntent)
        SdkRpc.idleUntil { backend.posts.isNotEmpty() && custom.isFinishing }

        assertEquals(listOf(10.0 to "Custom Donation"), db.getAllTransactionss().map { it.amount to it.description })
        // The post path differs from the /api/app path in the first test, and the device id
        // arrives under the key spelled "device_seral".
        assertEquals(listOf("/api/app/sumup", "10.0", "a1b2c3"), backend.posts.single().let { listOf(it.first, it.second["amount"], it.second["device_seral"]) })
        assertEquals(ThankYouActivity::class.java.name, custom.nextScreen())
        server.stop()
        backend.stop()
    }
}
