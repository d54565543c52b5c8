/*
 * Exercises rpcReaderManager over HTTP. Two password logins posted back to back, one of them
 * wrong, must each reach their own handler, matched by rpc id, and leave no listener registered.
 * Two further tests point the server URL at a MockWebServer holding one canned reply, to check how
 * an HTTP 515 status and a dropped connection become error events.
 */
package com.fenvevo.merchant.reader.network

import com.fenvevo.backend.PaymentServer
import com.fenvevo.base.common.environment.EnvironmentHandler
import com.fenvevo.merchant.reader.R
import com.fenvevo.merchant.reader.api.SumUpState
import com.fenvevo.merchant.reader.identitylib.network.rpcActions.rpcActionCheckToken
import com.fenvevo.merchant.reader.identitylib.network.rpcActions.rpcActionLoginWithPassword
import com.fenvevo.merchant.reader.network.rpcEvents.rpcEvent
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RpcReaderManagerTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        SumUpState.init(context)
    }

    @Test
    fun eachReplyReachesTheHandlerOfItsRequest() {
        val merchant = PaymentServer.Account("shop@example.com", "s3cret", "MC7K2X", "Corner Charity", "GB", "GBP")
        val server = PaymentServer(merchant).launch()
        try {
            val manager = SdkRpc.manager()
            val good = rpcActionLoginWithPassword(merchant.username, merchant.password, false)
            val bad = rpcActionLoginWithPassword(merchant.username, "guess", false)
            // Replies are keyed by label, so the asserts can tell which handler got which event
            // whatever order they arrive in.
            val replies = mutableMapOf<String, rpcEvent>()
            // Both actions are posted before the main looper is run, so neither handler can fire
            // before the second post.
            manager.postAction(bad, false, null, com.fenvevo.merchant.reader.helpers.RpcEventProgressHelper.RpcEventHandler<rpcEvent> { replies["bad"] = it })
            manager.postAction(good, false, null, com.fenvevo.merchant.reader.helpers.RpcEventProgressHelper.RpcEventHandler<rpcEvent> { replies["good"] = it })
            SdkRpc.idleUntil { replies.size == 2 }

            assertEquals(good.rpcId, replies.getValue("good").transactionId)
            assertFalse(replies.getValue("good").isError)
            assertEquals(bad.rpcId, replies.getValue("bad").transactionId)
            assertTrue(replies.getValue("bad").isError)
            // Once both replies are delivered, the manager is expected to hold no handler entries.
            assertTrue(manager.mResponseListeners.isEmpty())
        } finally {
            server.stop()
        }
    }

    /**
     * Starts a MockWebServer with exactly one queued response and sets the server URL property
     * before SdkRpc.manager() builds its client and EnvironmentHandler. It then makes one token
     * check; the mock server is shut down in finally, even if the call fails.
     */
    private fun replyTo(response: MockResponse): rpcEvent {
        val mock = MockWebServer()
        mock.enqueue(response)
        mock.start()
        try {
            System.setProperty(EnvironmentHandler.SERVER_URL_PROPERTY, mock.url("/").toString())
            return SdkRpc.call(SdkRpc.manager(), rpcActionCheckToken())
        } finally {
            mock.shutdown()
        }
    }

    @Test
    fun serverMaintenanceBecomesError515() {
        val event = replyTo(MockResponse().setResponseCode(515))

        // A 515 status is expected to keep its number, get the maintenance message and not count
        // as an I/O error.
        assertEquals(515, event.errorCode)
        assertEquals("Server Maintenance", event.printableErrorMessage)
        assertFalse(event.isIOError)
    }

    @Test
    fun aBrokenConnectionBecomesAnIoError() {
        // DISCONNECT_AT_START drops the socket before any status line, so the event is expected to
        // be an I/O error with the app's I/O message.
        val event = replyTo(MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START))

        assertTrue(event.isIOError)
        assertEquals(context.getString(R.string.sumup_error_io), event.printableErrorMessage)
    }
}
