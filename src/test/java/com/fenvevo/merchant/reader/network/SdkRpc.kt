package com.fenvevo.merchant.reader.network

import android.os.Looper
import com.fenvevo.base.common.config.model.DeviceInformation
import com.fenvevo.base.common.environment.EnvironmentHandler
import com.fenvevo.identity.auth.api.sso.provider.AuthRequestProvider
import com.fenvevo.identity.auth.api.token.provider.TokenProvider
import com.fenvevo.merchant.reader.di.dagger.DaggerHandler
import com.fenvevo.merchant.reader.helpers.RpcEventProgressHelper
import com.fenvevo.merchant.reader.identitylib.authlogin.IdentityAuthLoginToggle
import com.fenvevo.merchant.reader.jsonRpcUtilities.JsonRpcHttpReaderClient
import com.fenvevo.merchant.reader.monitoring.cube.JsonRpcLoggerStub
import com.fenvevo.merchant.reader.monitoring.reader.stub.ReaderObservabilityAdapterStub
import com.fenvevo.merchant.reader.network.rpcActions.rpcAction
import com.fenvevo.merchant.reader.network.rpcEvents.rpcEvent
import com.fenvevo.merchant.reader.tracking.stub.AnalyticsTrackerStub
import com.fenvevo.merchant.reader.tracking.stub.RemoteConfigurationStub
import com.fenvevo.base.common.featureflag.FeatureUtils
import okhttp3.OkHttpClient
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The JSON-RPC manager as the login and payment screens get it, over the graph that SumUpState.init
 * built, and a way to wait for the reply of a posted action.
 */
object SdkRpc {
    fun manager(): rpcReaderManager {
        val helpers = DaggerHandler.getSumUpHelperComponent()
        val context = RuntimeEnvironment.getApplication()
        val client = JsonRpcHttpReaderClient(
            AnalyticsTrackerStub(),
            ReaderObservabilityAdapterStub(),
            JsonRpcLoggerStub(),
            OkHttpClient(),
            DeviceInformation.create(context, helpers.getIdentityModel().deviceUUID.toString()),
            EnvironmentHandler(),
        )
        val toggle = IdentityAuthLoginToggle(FeatureUtils(), RemoteConfigurationStub())
        return rpcReaderManager(toggle, helpers.getIdentityModel(), { TokenProvider(AuthRequestProvider()) }, client, helpers.getLoginIntentProvider())
    }

    /**
     * Runs the main looper, where replies are handled, until the condition holds; with [clockRuns], the
     * clock runs too, for the reader's Bluetooth operations and the SDK's timers.
     */
    fun idleUntil(clockRuns: Boolean = false, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            if (System.currentTimeMillis() > deadline) fail("timed out")
            Thread.sleep(2)
            if (clockRuns) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) else shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * Posts the action and waits until its reply has been handled.
     */
    fun <T : rpcEvent> call(manager: rpcReaderManager, action: rpcAction, onEvent: (T) -> Unit = {}): T {
        var reply: T? = null
        manager.postAction(action, false, null, RpcEventProgressHelper.RpcEventHandler<T> { event ->
            onEvent(event)
            reply = event
        })
        idleUntil { reply != null }
        return reply!!
    }
}
