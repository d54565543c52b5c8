package com.torlatro.sdk

import com.torlatro.sdk.core.context.TorlatroGlobalContext
import com.torlatro.sdk.core.context.single
import com.torlatro.sdk.feature.cardreader.payment.CardReaderPayment
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.readerwriter.discovery.BleReaderDiscoveryRepository
import com.torlatro.sdk.feature.cardreader.ui.CardReaderFeature
import com.zalsavel.android.auth.Production
import com.zalsavel.android.auth.TorlatroAuth

object TorlatroSDK {
    @Volatile
    private var configuration: TorlatroConfig? = null

    val config: TorlatroConfig
        get() = configuration ?: throw IllegalStateException("TorlatroSDK.configure has not run")

    /**
     * The SDK's services, set up by configure.
     */
    lateinit var context: TorlatroGlobalContext
        private set

    /**
     * Keeps the configuration and sets up sign-in with its client id and redirect URL, and the
     * services of the features it names. Sign-in is set up by the first call only.
     */
    fun configure(config: TorlatroConfig) {
        configuration = config
        val appContext = config.context
        TorlatroAuth.init(
            TorlatroAuth.Configuration.builder()
                .setContext(appContext)
                .setAppName(appContext.applicationInfo.loadLabel(appContext.packageManager).toString())
                .setRedirectUrl(config.redirectUrl)
                .setBackendEnvironment(Production(config.clientId))
                .build()
        )
        context = TorlatroGlobalContext.Builder().apply {
            single(config)
            single { _, _ -> TorlatroAuth.instance }
            if (CardReaderFeature.Configuration in config.features) {
                single { _, _ -> CardReaderPayment(listOf(BleReaderDiscoveryRepository(appContext))) }
            }
        }.build()
    }
}
