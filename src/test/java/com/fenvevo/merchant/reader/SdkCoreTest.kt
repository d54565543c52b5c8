/*
 * Runs the core against a local PaymentServer that holds one merchant account. Before each test,
 * the server is launched, the state and its dependency graph are initialised, the order singleton
 * is reset, and the identity model and a fresh rpcReaderManager are taken from the graph; after
 * each test, the server is stopped. Tests cover the graph built by init, password login filling
 * the identity model, server errors for a wrong password and a refused token, logout ending the
 * session on the server, and the checkout flow gaining a card screen once the reader payment
 * setting is on.
 */
package com.fenvevo.merchant.reader

import com.fenvevo.backend.PaymentServer
import com.fenvevo.merchant.reader.api.SumUpState
import com.fenvevo.merchant.reader.di.dagger.DaggerHandler
import com.fenvevo.merchant.reader.helpers.RpcEventProgressHelper
import com.fenvevo.merchant.reader.identitylib.models.IdentityModel
import com.fenvevo.merchant.reader.identitylib.network.rpcActions.rpcActionCheckToken
import com.fenvevo.merchant.reader.identitylib.network.rpcActions.rpcActionLoginWithPassword
import com.fenvevo.merchant.reader.identitylib.network.rpcEvents.rpcEventLogin
import com.fenvevo.merchant.reader.models.FeatureSetting
import com.fenvevo.merchant.reader.models.OrderModel
import com.fenvevo.merchant.reader.models.ReaderConfigurationModel
import com.fenvevo.merchant.reader.network.SdkRpc
import com.fenvevo.merchant.reader.network.parser.JsonHelperFactory
import com.fenvevo.merchant.reader.network.rpcActions.rpcActionTerminalSDKCheckoutFlow
import com.fenvevo.merchant.reader.network.rpcActions.rpcActionUpdateSettings
import com.fenvevo.merchant.reader.network.rpcEventGetReaderConfigurationDetails
import com.fenvevo.merchant.reader.network.rpcEvents.rpcEvent
import com.fenvevo.merchant.reader.network.rpcReaderManager
import com.fenvevo.merchant.reader.serverdriven.model.Screen
import com.fenvevo.merchant.reader.util.FeatureUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class SdkCoreTest {
    /**
     * The login test expects the third, fifth and sixth values back as merchant code, business
     * country and currency.
     */
    private val merchant = PaymentServer.Account("shop@example.com", "s3cret", "MC7K2X", "Corner Charity", "GB", "GBP")
    private lateinit var server: PaymentServer
    private lateinit var identityModel: IdentityModel
    private lateinit var manager: rpcReaderManager

    @Before
    fun setUp() {
        server = PaymentServer(merchant).launch()
        SumUpState.init(RuntimeEnvironment.getApplication())
        OrderModel.reset()
        identityModel = DaggerHandler.getSumUpHelperComponent().getIdentityModel()
        manager = SdkRpc.manager()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /**
     * Posts a password login and waits for its reply. Only a successful event reaches
     * processLoginEvent, so a failed login leaves the identity model as it was, which lets the
     * wrong-password test expect a null token.
     */
    private fun logIn(password: String): rpcEventLogin =
        SdkRpc.call(manager, rpcActionLoginWithPassword(merchant.username, password, false)) { event: rpcEventLogin ->
            if (!event.isError) identityModel.processLoginEvent(event)
        }

    @Test
    fun initBuildsTheGraphAndTheCoreState() {
        val state = ReaderModuleCoreState.Instance()
        assertTrue(state.isSDK)
        assertTrue(state.mConfigProvider.isSdk)
        // assertSame requires one shared instance in the core state and the graph, not two equal
        // ones.
        assertSame(state.mReaderCoreManager, DaggerHandler.getSumUpHelperComponent().getReaderCoreManager())
        assertSame(identityModel, DaggerHandler.getSumUpHelperComponent().getIdentityModel())
        assertTrue(FeatureUtils.isFeatureEnabled("sumup_reader_module_auth_login"))
    }

    @Test
    fun passwordLoginFillsTheIdentityModelWithTheServersMerchant() {
        assertFalse(logIn("s3cret").isError)

        assertTrue(identityModel.isLoggedIn)
        assertEquals("MC7K2X", identityModel.merchantCode)
        assertEquals("GBP", identityModel.serverCurrencyCode)
        assertEquals("GB", identityModel.businessCountryCode)
        // A token check right after login must succeed, so the token stored from the login is one
        // the server accepts.
        assertFalse(SdkRpc.call<rpcEvent>(manager, rpcActionCheckToken()).isError)
    }

    @Test
    fun wrongPasswordGivesTheServersError() {
        val event = logIn("guess")

        assertTrue(event.isError)
        assertEquals(PaymentServer.ERR_INVALID_CREDENTIALS, event.errorCode)
        assertEquals("Wrong e-mail address or password", event.printableErrorMessage)
        assertNull(identityModel.accessToken)
    }

    @Test
    fun aTokenTheServerRefusesIsDropped() {
        // The server never issued this token; its refusal is expected to clear the token from the
        // model.
        identityModel.setAccessToken("expired-token")

        val event = SdkRpc.call<rpcEvent>(manager, rpcActionCheckToken())

        assertEquals(PaymentServer.ERR_TOKEN_INVALID, event.errorCode)
        assertNull(identityModel.accessToken)
    }

    @Test
    fun logoutEndsTheSessionOnTheServer() {
        logIn("s3cret")
        val token = identityModel.accessToken

        // logout is expected to clear the local token at once, while the server-side end of the
        // session is only polled for below.
        ReaderModuleCoreState.logout()

        assertNull(identityModel.accessToken)
        // Each round puts the old token back, because a refused check clears it, then asks the
        // server again until the server answers ERR_TOKEN_INVALID.
        SdkRpc.idleUntil {
            identityModel.setAccessToken(token)
            SdkRpc.call<rpcEvent>(manager, rpcActionCheckToken()).errorCode == PaymentServer.ERR_TOKEN_INVALID
        }
    }

    @Test
    fun checkoutFlowOffersTheCardScreenOnceReaderPaymentIsOn() {
        logIn("s3cret")
        // 10.50 with a zero second amount; the flow result later reports the total as 1050, that
        // is, in hundredths.
        OrderModel.Instance().populateAffiliateOrderModel("Donation", BigDecimal("10.50"), BigDecimal.ZERO)
        val parser = JsonHelperFactory.getParser()
        val before = parser.parseResult(SdkRpc.call<rpcEvent>(manager, rpcActionTerminalSDKCheckoutFlow()).resultString)
        // With the reader payment setting not yet on, the flow is expected to have no
        // card_payment_screen.
        assertNull(before.getScreen("card_payment_screen"))

        val configuration = ReaderConfigurationModel()
        var updated = false
        // The handler only sets a flag; idleUntil then runs the main looper until the settings
        // reply has been handled.
        configuration.sendUserSettingsUpdate(
            rpcActionUpdateSettings.changeFeatureSetting("reader_payment", FeatureSetting.ON.name),
            RpcEventProgressHelper.RpcEventHandler<rpcEventGetReaderConfigurationDetails> { updated = true },
            manager,
        )
        SdkRpc.idleUntil { updated }
        assertEquals(FeatureSetting.ON, configuration.readerPaymentFeatureSetting)

        val result = parser.parseResult(SdkRpc.call<rpcEvent>(manager, rpcActionTerminalSDKCheckoutFlow()).resultString)
        // Once the setting is on, the flow should open on the card screen, which cannot be
        // skipped, while the receipt screen can be skipped.
        assertEquals("card_payment_screen", result.showScreen)
        assertEquals(1050, result.total)
        val card = result.getScreen("card_payment_screen")
        assertEquals(Screen.Type.READ_CARD, card.type)
        assertFalse(card.isSkippable)
        assertTrue(result.getScreen("receipt_screen").isSkippable)
        assertEquals(Screen.Type.TX_FAILED, result.getScreen("tx_failed_screen").type)
    }
}
