/*
 * Drives the card checkout from a plain caller activity against the test payment server and checks
 * the result each path hands back. The checkout helper starts the payment through the API and
 * builds the screen it started. assertResult then waits for that screen to finish before reading
 * its result code and extras. Each test logs in first unless it checks the logged-out path,
 * because the base class starts a fresh server and fresh SDK state for every test.
 */
package com.fenvevo.merchant.reader.ui

import android.app.Activity
import com.fenvevo.merchant.reader.api.SumUpAPI
import com.fenvevo.merchant.reader.api.SumUpPayment
import com.fenvevo.merchant.reader.di.dagger.DaggerHandler
import com.fenvevo.merchant.reader.network.SdkRpc
import com.fenvevo.merchant.reader.ui.activities.CardReaderPaymentAPIDrivenPageActivity
import com.fenvevo.merchant.reader.ui.fragments.ReadCardFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class CheckoutScreenTest : SdkScreensTest() {

    /**
     * Starts the checkout as SumUpAPI.checkout does and creates the screen it asks for; a screen
     * that closes at once leaves before the server's answer comes.
     */
    private fun checkout(total: BigDecimal): CardReaderPaymentAPIDrivenPageActivity {
        // GBP matches the currency of the merchant account set up in the base class.
        val payment = SumUpPayment.builder(total, SumUpPayment.Currency.GBP).title("Donation").skipSuccessScreen().skipFailedScreen().build()
        SumUpAPI.checkout(caller, payment, 2)
        // The SDK starts its own screen from the caller for a result, but Robolectric does not
        // launch it, so the started intent is taken from the caller's shadow and built into an
        // activity here.
        val started = shadowOf(caller).nextStartedActivityForResult.intent
        val controller = Robolectric.buildActivity(CardReaderPaymentAPIDrivenPageActivity::class.java, started).create()
        if (!controller.get().isFinishing) controller.start().resume().visible()
        return controller.get()
    }

    private fun assertResult(activity: Activity, code: Int, message: String) {
        // Idles the RPC loop until the screen finishes, so replies from the test server are
        // handled before the result is read.
        SdkRpc.idleUntil { activity.isFinishing }
        assertEquals(code, shadowOf(activity).resultCode)
        // The default 0 matches none of the codes these tests expect (1, 2, 4, 8), so a missing
        // extra fails the check instead of passing.
        assertEquals(code, shadowOf(activity).resultIntent.getIntExtra("smp-result-code", 0))
        assertEquals(message, shadowOf(activity).resultIntent.getStringExtra("smp-message"))
    }

    @Test
    fun checkoutShowsTheServersCardPaymentScreen() {
        logIn()
        val activity = checkout(BigDecimal("10.50"))
        // The card fragment is attached only once the server's answer has been handled, so the
        // loop is idled until it is there.
        SdkRpc.idleUntil { activity.getFragment(CardReaderPaymentAPIDrivenPageActivity.FRAGMENT_TAG) != null }

        assertTrue(activity.getFragment(CardReaderPaymentAPIDrivenPageActivity.FRAGMENT_TAG) is ReadCardFragment)
        assertEquals("on", merchant.readerPayment)

        // Backing out of card reading is expected to end as a failed transaction with code 2.
        activity.onBackPressed()
        assertResult(activity, 2, "Transaction failed.")
    }

    @Test
    fun checkoutWithoutLoginGivesEight() {
        assertResult(checkout(BigDecimal("10.50")), 8, "User is not logged in")
    }

    @Test
    fun checkoutOfNoAmountGivesFour() {
        logIn()
        assertResult(checkout(BigDecimal.ZERO), 4, "Valid amount to charge was not provided")
    }

    @Test
    fun checkoutTheServerRefusesGivesTwo() {
        logIn()
        // Overwriting the stored token after login makes the server refuse the checkout, and the
        // screen is expected to report code 2 with the server's message.
        DaggerHandler.getSumUpHelperComponent().getIdentityModel().setAccessToken("expired-token")

        assertResult(checkout(BigDecimal("10.50")), 2, "Access token invalid")
    }
}
