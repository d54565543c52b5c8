package com.fenvevo.merchant.reader.ui

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.fenvevo.backend.PaymentServer
import com.fenvevo.backend.StandInReader
import com.fenvevo.merchant.reader.R
import com.fenvevo.merchant.reader.api.SumUpAPI
import com.fenvevo.merchant.reader.api.SumUpPayment
import com.fenvevo.merchant.reader.di.dagger.DaggerHandler
import com.fenvevo.merchant.reader.models.Reader
import com.fenvevo.merchant.reader.models.TransactionInfo
import com.fenvevo.merchant.reader.troubleshooting.ReaderTroubleshootingActivity
import com.fenvevo.merchant.reader.ui.activities.CardReaderPaymentAPIDrivenPageActivity
import com.fenvevo.merchant.reader.ui.activities.CardReaderSetupActivity
import com.fenvevo.merchant.reader.ui.fragments.PinPlusConnectionSuccessFragment
import com.fenvevo.merchant.reader.ui.fragments.PinPlusSelectBtSmartDiscoveryFragment
import com.fenvevo.reader.core.model.ConnectionMode
import com.fenvevo.reader.core.pinplus.util.ServiceUUIDUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.math.BigDecimal
import java.time.Duration

/**
 * Card payments from SumUpAPI.checkout with the stand-in reader and payment server.
 */
@RunWith(RobolectricTestRunner::class)
class CardReaderPaymentTest : SdkScreensTest() {
    private val reader = StandInReader()

    /**
     * Lets the clock run, for the reader's Bluetooth operations and the SDK's timers.
     */
    private fun runUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition()) {
            if (System.currentTimeMillis() > deadline) fail("timed out")
            Thread.sleep(2)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }

    private fun bluetoothLe(on: Boolean) {
        val packageManager = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        packageManager.setSystemFeature(PackageManager.FEATURE_BLUETOOTH, true)
        packageManager.setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(on)
    }

    private fun readerOn() {
        bluetoothLe(true)
        reader.advertise()
    }

    /**
     * The reader as an earlier setup saved it.
     */
    private fun readerSaved() {
        readerOn()
        DaggerHandler.getSumUpHelperComponent().getReaderPreferencesManager().setReader(
            Reader(Reader.Type.PIN_PLUS, reader.address, reader.name, ServiceUUIDUtils.GMX_SERVICE_UUID, ConnectionMode.BLUETOOTH_SMART))
    }

    private fun checkout(): ActivityController<CardReaderPaymentAPIDrivenPageActivity> {
        logIn()
        val payment = SumUpPayment.builder(BigDecimal("10.50"), SumUpPayment.Currency.GBP).title("Donation")
            .skipSuccessScreen().skipFailedScreen().build()
        SumUpAPI.checkout(caller, payment, 2)
        return Robolectric.buildActivity(CardReaderPaymentAPIDrivenPageActivity::class.java, shadowOf(caller).nextStartedActivityForResult.intent).setup()
    }

    private inline fun <reified T : Fragment> FragmentActivity.clickOn() {
        runUntil { supportFragmentManager.fragments.any { it is T } }
        supportFragmentManager.fragments.first { it is T }.requireView().findViewById<View>(R.id.btn_footer_primary).performClick()
    }

    private fun result(activity: Activity, code: Int): TransactionInfo? {
        runUntil { activity.isFinishing }
        assertEquals(code, shadowOf(activity).resultCode)
        return shadowOf(activity).resultIntent.getParcelableExtra("tx-info")
    }

    @Test
    fun paymentSetsUpTheReaderReadsTheCardAndIsApproved() {
        readerOn()
        reader.present(StandInReader.Card("4242"))
        val controller = checkout()
        val checkout = controller.get()
        runUntil { shadowOf(checkout).peekNextStartedActivityForResult() != null }
        val setupIntent = shadowOf(checkout).nextStartedActivityForResult.intent
        controller.pause().stop()

        val setup = Robolectric.buildActivity(CardReaderSetupActivity::class.java, setupIntent).setup().get()
        setup.clickOn<PinPlusSelectBtSmartDiscoveryFragment>()
        setup.clickOn<PinPlusConnectionSuccessFragment>()
        runUntil { setup.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(setup).resultCode)
        assertEquals(reader.address, DaggerHandler.getSumUpHelperComponent().getReaderPreferencesManager().savedReaderAddress)

        controller.restart()
        shadowOf(checkout).receiveResult(setupIntent, Activity.RESULT_OK, null)
        controller.resume()
        val info = result(checkout, 1)!!
        assertEquals(10.5, info.amount, 0.0)
        assertEquals("4242", info.card.last4Digits)
        assertEquals(PaymentServer.STATUS_SUCCESSFUL, server.transactions.values.single().status)
    }

    @Test
    fun cardThatDeclinesFailsThePayment() {
        readerSaved()
        reader.present(StandInReader.Card("0002", declines = true))

        val info = result(checkout().get(), 2)!!
        assertEquals("FAILED", info.status)
        assertEquals("0002", info.card.last4Digits)
    }

    @Test
    fun readerThatStopsAnsweringFailsThePaymentAfterTheTransmissionError() {
        readerSaved()
        reader.present(StandInReader.Card("4242"))
        val checkout = checkout().get()
        // The reader has given its device info and the payment has begun.
        runUntil { server.transactions.isNotEmpty() }
        reader.answering = false

        result(checkout, 2)
        val transaction = server.transactions.values.single()
        assertEquals(PaymentServer.STATUS_FAILED, transaction.status)
        assertNull(transaction.card)
    }

    @Test
    fun setupAsksForBluetoothAndOpensTroubleshootingWhenNoReaderIsFound() {
        bluetoothLe(false)
        logIn()
        val intent = CardReaderSetupActivity.getIntent(caller, ConnectionMode.BLUETOOTH_SMART, "checkout", true)
        // Not made visible: waiting for Bluetooth, its scan animation would replay without end here.
        val setup = Robolectric.buildActivity(CardReaderSetupActivity::class.java, intent).create().start().resume().get()
        val enable = shadowOf(setup).nextStartedActivityForResult
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.intent.action)

        bluetoothLe(true)
        shadowOf(setup).receiveResult(enable.intent, Activity.RESULT_OK, null)
        runUntil { shadowOf(setup).peekNextStartedActivityForResult() != null }
        assertEquals(ReaderTroubleshootingActivity::class.java.name, shadowOf(setup).nextStartedActivityForResult.intent.component!!.className)
    }
}
