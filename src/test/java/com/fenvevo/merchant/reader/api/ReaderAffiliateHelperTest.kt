/*
 * Checks how ReaderAffiliateHelper ends the calling activity with a result. In the success case, a
 * checkout is recorded on a local PaymentServer and its transaction is stored through
 * TransactionHelper. sendAffiliateResponse is then expected to set the result code, the
 * transaction code and TransactionInfo extras, finish the activity and clear the order's
 * transaction. In the not-logged-in case, the result is code 8 with only a message.
 */
package com.fenvevo.merchant.reader.api

import android.app.Activity
import com.fenvevo.backend.PaymentServer
import com.fenvevo.merchant.reader.ReaderModuleCoreState
import com.fenvevo.merchant.reader.di.dagger.DaggerHandler
import com.fenvevo.merchant.reader.helpers.TransactionHelper
import com.fenvevo.merchant.reader.identitylib.network.rpcActions.rpcActionLoginWithPassword
import com.fenvevo.merchant.reader.identitylib.network.rpcEvents.rpcEventLogin
import com.fenvevo.merchant.reader.models.OrderModel
import com.fenvevo.merchant.reader.models.TransactionInfo
import com.fenvevo.merchant.reader.network.SdkRpc
import com.fenvevo.merchant.reader.network.rpcActions.rpcActionCheckout
import com.fenvevo.merchant.reader.network.rpcEvents.rpcEventCheckout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class ReaderAffiliateHelperTest {
    private lateinit var activity: Activity
    private lateinit var helper: ReaderAffiliateHelper

    @Before
    fun setUp() {
        SumUpState.init(RuntimeEnvironment.getApplication())
        // The order is a singleton; resetting it keeps a total or transaction left by another test
        // out of this one.
        OrderModel.reset()
        activity = Robolectric.buildActivity(Activity::class.java).create().get()
        // The helper is built after init, so its config provider and affiliate model come from the
        // freshly built graph.
        helper = ReaderAffiliateHelper(
            ReaderModuleCoreState.Instance().mConfigProvider,
            DaggerHandler.getSumUpHelperComponent().getAffiliateModel(),
        )
    }

    @Test
    fun aCheckoutTheServerRecordedReachesTheCallerAsTxInfo() {
        val merchant = PaymentServer.Account("shop@example.com", "s3cret", "MC7K2X", "Corner Charity", "GB", "GBP")
        val server = PaymentServer(merchant).launch()
        try {
            val manager = SdkRpc.manager()
            val identityModel = DaggerHandler.getSumUpHelperComponent().getIdentityModel()
            // The login reply goes to the identity model, so the session is in place before the
            // checkout is posted.
            SdkRpc.call<rpcEventLogin>(manager, rpcActionLoginWithPassword(merchant.username, merchant.password, false)) {
                identityModel.processLoginEvent(it)
            }
            OrderModel.Instance().populateAffiliateOrderModel("Donation", BigDecimal("12.50"), BigDecimal.ZERO)
            val checkout = SdkRpc.call<rpcEventCheckout>(manager, rpcActionCheckout(null, OrderModel.Instance(), null))
            // Storing the checkout's transaction gives the helper the details it puts into the
            // result.
            TransactionHelper.storeTransactionInfo(checkout.transaction)

            // The 1 passed here comes back both as the activity result code and as the
            // "smp-result-code" extra.
            helper.sendAffiliateResponse(activity, 1, "Transaction successful.", true)

            val shadow = shadowOf(activity)
            assertEquals(1, shadow.resultCode)
            val result = shadow.resultIntent
            assertEquals(1, result.getIntExtra("smp-result-code", 0))
            assertEquals(checkout.transactionCode, result.getStringExtra("smp-tx-code"))
            @Suppress("DEPRECATION")
            val txInfo = result.getParcelableExtra<TransactionInfo>("tx-info")!!
            // The 12.50 order amount is expected back as the double 12.5, in the account's GBP
            // currency.
            assertEquals(12.5, txInfo.amount, 0.0)
            assertEquals("GBP", txInfo.currency)
            assertTrue(activity.isFinishing)
            // After responding, the order is expected to hold no transaction.
            assertNull(OrderModel.Instance().transaction)
        } finally {
            server.stop()
        }
    }

    @Test
    fun aCallerThatIsNotLoggedInGetsCode8WithoutTransactionDetails() {
        helper.cancelAffiliateCallNotLoggedIn(activity, "Log in first before proceeding")

        val shadow = shadowOf(activity)
        assertEquals(8, shadow.resultCode)
        assertEquals("Log in first before proceeding", shadow.resultIntent.getStringExtra("smp-message"))
        // Code 8 carries the message only; no "tx-info" extra is expected.
        assertFalse(shadow.resultIntent.hasExtra("tx-info"))
        assertTrue(activity.isFinishing)
    }
}
