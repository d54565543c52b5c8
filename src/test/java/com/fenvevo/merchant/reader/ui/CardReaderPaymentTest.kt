/*
 * Tests card payments from the public checkout call through to the result the caller receives,
 * with StandInReader as the reader and the inherited PaymentServer recording transactions.
 * checkout logs in, builds a 10.50 GBP payment that skips the failed screen, and builds the
 * payment activity from the intent the caller was asked to start. clickOn and result run the main
 * looper with the clock running, until a fragment appears or the activity finishes. The tests
 * cover first-time reader setup followed by approval and an emailed receipt, a declined card, a
 * reader that stops answering mid-payment, and setup that asks for Bluetooth and then opens
 * troubleshooting.
 */
package com.fenvevo.merchant.reader.ui

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.fenvevo.backend.PaymentServer
import com.fenvevo.backend.StandInReader
import com.fenvevo.base.common.data.ApiError
import com.fenvevo.designlib.circuitui.components.SumUpTextField
import com.fenvevo.merchant.reader.R
import com.fenvevo.merchant.reader.api.SumUpAPI
import com.fenvevo.merchant.reader.api.SumUpPayment
import com.fenvevo.merchant.reader.di.dagger.DaggerHandler
import com.fenvevo.merchant.reader.events.SendRequestReceiptForCardReaderEvent
import com.fenvevo.merchant.reader.models.TransactionInfo
import com.fenvevo.merchant.reader.network.SdkRpc
import com.fenvevo.merchant.reader.serverdriven.model.Params
import com.fenvevo.merchant.reader.troubleshooting.ReaderTroubleshootingActivity
import com.fenvevo.merchant.reader.ui.activities.CardReaderPaymentAPIDrivenPageActivity
import com.fenvevo.merchant.reader.ui.activities.CardReaderSetupActivity
import com.fenvevo.merchant.reader.ui.fragments.PinPlusConnectionSuccessFragment
import com.fenvevo.merchant.reader.ui.fragments.PinPlusSelectBtSmartDiscoveryFragment
import com.fenvevo.merchant.reader.ui.fragments.TxSuccessFragment
import com.fenvevo.reader.core.model.ConnectionMode
import com.fenvevo.receipts.core.ResultCallback
import com.fenvevo.receipts.core.data.model.receipt.RequestReceiptResponse
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.math.BigDecimal

/**
 * Card payments from SumUpAPI.checkout with the stand-in reader and payment server.
 */
@RunWith(RobolectricTestRunner::class)
class CardReaderPaymentTest : SdkScreensTest() {
    /**
     * JUnit makes a new test instance per test, so each test gets its own reader.
     */
    private val reader = StandInReader()

    private fun checkout(): ActivityController<CardReaderPaymentAPIDrivenPageActivity> {
        logIn()
        val payment = SumUpPayment.builder(BigDecimal("10.50"), SumUpPayment.Currency.GBP).title("Donation")
            .skipFailedScreen().build()
        SumUpAPI.checkout(caller, payment, 2)
        // The activity is built from the intent the checkout call asked the caller to start for a
        // result, then taken through create, start, resume and visible.
        return Robolectric.buildActivity(CardReaderPaymentAPIDrivenPageActivity::class.java, shadowOf(caller).nextStartedActivityForResult.intent).setup()
    }

    /**
     * Waits until a fragment of type T is attached, then clicks its primary footer button. T is
     * reified so the is-check works at run time.
     */
    private inline fun <reified T : Fragment> FragmentActivity.clickOn() {
        SdkRpc.idleUntil(clockRuns = true) { supportFragmentManager.fragments.any { it is T } }
        supportFragmentManager.fragments.first { it is T }.requireView().findViewById<View>(R.id.btn_footer_primary).performClick()
    }

    /**
     * Waits for the activity to finish, checks its result code and returns the "tx-info" extra,
     * which is null if absent.
     */
    private fun result(activity: Activity, code: Int): TransactionInfo? {
        SdkRpc.idleUntil(clockRuns = true) { activity.isFinishing }
        assertEquals(code, shadowOf(activity).resultCode)
        return shadowOf(activity).resultIntent.getParcelableExtra("tx-info")
    }

    @Test
    fun paymentSetsUpTheReaderReadsTheCardAndIsApproved() {
        // The reader is on but not saved, so the payment is expected to start the setup activity
        // first, which the test waits for.
        readerOn(reader)
        reader.present(StandInReader.Card("4242"))
        val controller = checkout()
        val checkout = controller.get()
        SdkRpc.idleUntil(clockRuns = true) { shadowOf(checkout).peekNextStartedActivityForResult() != null }
        val setupIntent = shadowOf(checkout).nextStartedActivityForResult.intent
        // The payment activity is paused and stopped while setup runs, then restarted and given
        // setup's result, as when returning from another activity.
        controller.pause().stop()

        val setup = Robolectric.buildActivity(CardReaderSetupActivity::class.java, setupIntent).setup().get()
        // Picks the discovered reader, then confirms the successful connection.
        setup.clickOn<PinPlusSelectBtSmartDiscoveryFragment>()
        setup.clickOn<PinPlusConnectionSuccessFragment>()
        SdkRpc.idleUntil(clockRuns = true) { setup.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(setup).resultCode)
        // Setup is expected to save the reader's address for later payments.
        assertEquals(reader.address, DaggerHandler.getSumUpHelperComponent().getReaderPreferencesManager().savedReaderAddress)

        controller.restart()
        shadowOf(checkout).receiveResult(setupIntent, Activity.RESULT_OK, null)
        controller.resume()
        SdkRpc.idleUntil(clockRuns = true) { checkout.supportFragmentManager.fragments.any { it is TxSuccessFragment } }
        val receipt = checkout.supportFragmentManager.fragments.first { it is TxSuccessFragment }.requireView()
        receipt.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        receipt.findViewById<SumUpTextField>(R.id.receipt_email).inputField.setText("donor@example.com")
        receipt.findViewById<View>(R.id.receipt_btn_send).performClick()
        // Code 1 with tx-info carrying the 10.50 amount and the presented card's last four digits.
        val info = result(checkout, 1)!!
        assertEquals(10.5, info.amount, 0.0)
        assertEquals("4242", info.card.last4Digits)
        val transaction = server.transactions.values.single()
        assertEquals(PaymentServer.STATUS_SUCCESSFUL, transaction.status)
        // The server should hold one successful transaction and one receipt request, pairing its
        // code with the entered email.
        assertEquals(listOf(transaction.transactionCode to "donor@example.com"), server.receipts)

        var failure: ApiError? = null
        // A transaction code the server never issued, so the receipt request is expected to fail
        // with NOT_FOUND through onFailure.
        val params = Params(Params.Key.TRANSACTION_CODE, "TNOSUCH").apply { set(Params.Key.CUSTOMER_EMAIL_ADDRESS, "donor@example.com") }
        checkout.mCardReaderPaymentFlowController.sendReceiptRequest(SendRequestReceiptForCardReaderEvent(object : ResultCallback<RequestReceiptResponse> {
            override fun onSuccess(result: RequestReceiptResponse) = Unit

            override fun onFailure(error: ApiError) {
                failure = error
            }
        }, params))
        SdkRpc.idleUntil(clockRuns = true) { failure != null }
        assertEquals("NOT_FOUND", failure!!.code)
    }

    @Test
    fun cardThatDeclinesFailsThePayment() {
        // With the reader already saved, the payment is expected to go to the card without running
        // setup.
        readerSaved(reader)
        reader.present(StandInReader.Card("0002", declines = true))

        // A declining card is expected to end with code 2 and still report FAILED status and the
        // card's last four digits.
        val info = result(checkout().get(), 2)!!
        assertEquals("FAILED", info.status)
        assertEquals("0002", info.card.last4Digits)
    }

    @Test
    fun readerThatStopsAnsweringFailsThePaymentAfterTheTransmissionError() {
        readerSaved(reader)
        reader.present(StandInReader.Card("4242"))
        val checkout = checkout().get()
        // The reader has given its device info and the payment has begun.
        SdkRpc.idleUntil(clockRuns = true) { server.transactions.isNotEmpty() }
        reader.answering = false

        result(checkout, 2)
        val transaction = server.transactions.values.single()
        assertEquals(PaymentServer.STATUS_FAILED, transaction.status)
        // The server's transaction is expected to be marked failed with no card attached.
        assertNull(transaction.card)
    }

    @Test
    fun setupAsksForBluetoothAndOpensTroubleshootingWhenNoReaderIsFound() {
        // With Bluetooth LE reported off, setup is expected to ask for it to be enabled first.
        bluetoothLe(false)
        logIn()
        val intent = CardReaderSetupActivity.getIntent(caller, ConnectionMode.BLUETOOTH_SMART, "checkout", true)
        // Not made visible: waiting for Bluetooth, its scan animation would replay without end here.
        val setup = Robolectric.buildActivity(CardReaderSetupActivity::class.java, intent).create().start().resume().get()
        val enable = shadowOf(setup).nextStartedActivityForResult
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.intent.action)

        bluetoothLe(true)
        // Bluetooth is turned on before the granted result is delivered; with no reader found,
        // setup is expected to start the troubleshooting activity.
        shadowOf(setup).receiveResult(enable.intent, Activity.RESULT_OK, null)
        SdkRpc.idleUntil(clockRuns = true) { shadowOf(setup).peekNextStartedActivityForResult() != null }
        assertEquals(ReaderTroubleshootingActivity::class.java.name, shadowOf(setup).nextStartedActivityForResult.intent.component!!.className)
    }
}
