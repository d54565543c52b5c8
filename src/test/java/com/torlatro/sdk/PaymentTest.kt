/*
 * Runs the card-reader payment screen from a host activity and reads back its result after a round
 * trip through a Parcel. One test pays after signing in, with a reader advertised over Bluetooth
 * LE; the other uses dev mode, where a choice on screen decides the outcome. configure resets
 * sign-in and configures the SDK. charge then starts the payment for a result, lets the test act
 * on the open screen and waits for the screen to finish.
 */
package com.torlatro.sdk

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.Parcel
import android.view.ViewGroup
import com.fenvevo.merchant.reader.ui.SdkScreensTest
import com.torlatro.backend.StandInCardReader
import com.torlatro.sdk.feature.cardreader.payment.PayPalReaderTippingStyle
import com.torlatro.sdk.feature.cardreader.payment.TippingConfiguration
import com.torlatro.sdk.feature.cardreader.payment.TippingStyle
import com.torlatro.sdk.feature.cardreader.payment.TorlatroReaderTippingStyle
import com.torlatro.sdk.feature.cardreader.payment.TransactionReference
import com.torlatro.sdk.feature.cardreader.ui.CardReaderAction
import com.torlatro.sdk.feature.cardreader.ui.CardReaderFeature
import com.torlatro.sdk.features.ActionUtils
import com.torlatro.sdk.ui.FailureReason
import com.torlatro.sdk.ui.PaymentActivity
import com.torlatro.sdk.ui.TorlatroResult
import com.torlatro.sdk.ui.torlatroResult
import com.zalsavel.android.auth.SignInStandIn
import com.zalsavel.android.auth.SignInStandIn.await
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PaymentTest {
    private val host = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * The completed payload is expected to return this reference, extra included, unchanged.
     */
    private val reference = TransactionReference.Builder("trace-1").put("PAYMENT_EXTRA_INFO", "Started from home screen").build()

    /** As MainApplication.initPaymentSDK does, with dev mode as given. */
    private fun configure(devMode: Boolean) {
        SignInStandIn.resetAuth()
        TorlatroSDK.configure(config(RuntimeEnvironment.getApplication()) {
            this.devMode = devMode
            auth {
                clientId = SignInStandIn.CLIENT_ID
                redirectUrl = SignInStandIn.REDIRECT_URL
            }
            logging { allowWhileRoaming = false }
            addFeature(CardReaderFeature.Configuration)
        })
    }

    /** Starts the payment screen for a result, as the app does, and runs it until it finishes. */
    private fun charge(action: CardReaderAction.Payment, whileRunning: (PaymentActivity) -> Unit = {}): TorlatroResult? {
        // Robolectric does not start the screen itself, so the intent the host started is built
        // into the activity by hand.
        host.startActivityForResult(ActionUtils.charge(action, host), 2)
        val payment = Robolectric.buildActivity(PaymentActivity::class.java, shadowOf(host).nextStartedActivityForResult.intent).setup().get()
        whileRunning(payment)
        await { payment.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadowOf(payment).resultCode)
        // Writing the result intent to a Parcel and reading it back checks that the result
        // survives parcelling, as it would when passed between processes.
        val parcel = Parcel.obtain().apply { writeParcelable(shadowOf(payment).resultIntent, 0); setDataPosition(0) }
        return parcel.readParcelable<Intent>(javaClass.classLoader)!!.torlatroResult()
    }

    @Test
    fun signsInAndChargesTheCardReader() {
        configure(devMode = false)
        SdkScreensTest.bluetoothLe(true)
        StandInCardReader().advertise()
        // The completed payload is expected to return the same amount, 2550, and the same
        // reference.
        val action = CardReaderAction.Payment(reference, 2550, TippingConfiguration(TorlatroReaderTippingStyle.None, PayPalReaderTippingStyle.None), false)
        // Sign-in is completed in the browser while the payment screen is open.
        val result = charge(action) { SignInStandIn.signInInBrowser(it) }

        val payload = CardReaderAction.fromPaymentResult(result as TorlatroResult.Completed).payload
        assertEquals(2550L, payload.amount)
        assertEquals(reference, payload.reference)
        // Signed in now, so the reader found over Bluetooth LE is asked at once; it declines a zero amount.
        assertEquals(TorlatroResult.Failed(FailureReason.Declined), charge(action.copy(amount = 0)))
    }

    @Test
    fun devModeReturnsTheChosenOutcome() {
        configure(devMode = true)
        val action = CardReaderAction.Payment(reference = reference, amount = 500, tippingStyle = TippingStyle.None)
        val results = (0 until 3).map { row ->
            charge(action) { payment ->
                shadowOf(Looper.getMainLooper()).idle()
                val list = payment.findViewById<ViewGroup>(R.id.dev_mode_selection_container)
                assertEquals(6, list.childCount)
                // Each of the three runs clicks a different child out of six: rows 0, 1 and 2
                // click children 0, 2 and 4. The expected outcomes are completed, cancelled and a
                // technical failure.
                list.getChildAt(row * 2).performClick()
                // Advancing the looper by two seconds runs tasks the choice posts with a delay of
                // up to that long, before the wait for the screen to finish.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            }
        }

        assertEquals(500L, CardReaderAction.fromPaymentResult(results[0] as TorlatroResult.Completed).payload.amount)
        assertEquals(TorlatroResult.Cancelled, results[1])
        assertEquals(TorlatroResult.Failed(FailureReason.TechnicalError), results[2])
    }
}
