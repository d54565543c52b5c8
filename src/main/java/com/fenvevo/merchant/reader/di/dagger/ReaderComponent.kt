package com.fenvevo.merchant.reader.di.dagger

import android.content.Context
import android.hardware.usb.UsbManager
import com.fenvevo.analyticskit.Analytics
import com.fenvevo.analyticskit.RemoteConfig
import com.fenvevo.base.CoroutinesDispatcherProvider
import com.fenvevo.base.common.config.ConfigProvider
import com.fenvevo.base.common.config.model.DeviceInformation
import com.fenvevo.base.common.environment.EnvironmentHandler
import com.fenvevo.base.common.eventbus.EventBusWrapper
import com.fenvevo.base.common.featureflag.FeatureUtils
import com.fenvevo.base.common.location.LocationManager
import com.fenvevo.base.common.network.Configuration
import com.fenvevo.base.common.permission.PermissionUtils
import com.fenvevo.identity.auth.api.sso.provider.AuthRequestProvider
import com.fenvevo.identity.auth.api.token.provider.TokenProvider
import com.fenvevo.merchant.reader.ReaderModuleCoreState
import com.fenvevo.merchant.reader.ReaderModuleCoreState_MembersInjector
import com.fenvevo.merchant.reader.TipOnCardReaderHelper_Factory
import com.fenvevo.merchant.reader.api.ReaderAffiliateHelper_Factory
import com.fenvevo.merchant.reader.autoreceipt.StopAutoReceiptsNotificationModal
import com.fenvevo.merchant.reader.cardreader.ReaderCoreManager
import com.fenvevo.merchant.reader.cardreader.ReaderCoreManager_Factory
import com.fenvevo.merchant.reader.controllers.CardReaderPaymentFlowController_Factory
import com.fenvevo.merchant.reader.controllers.EmvCardReaderController_Factory
import com.fenvevo.merchant.reader.controllers.PaymentController_Factory
import com.fenvevo.merchant.reader.helpers.BluetoothHelper_Factory
import com.fenvevo.merchant.reader.helpers.CardReaderHelper_Factory
import com.fenvevo.merchant.reader.helpers.EndpointResolver_Factory
import com.fenvevo.merchant.reader.helpers.MergedCheckoutFeatureFlag_Factory
import com.fenvevo.merchant.reader.helpers.ReaderQualityIndicatorEventHandler_Factory
import com.fenvevo.merchant.reader.helpers.SoloUsbIdentifier_Factory
import com.fenvevo.merchant.reader.identitylib.authlogin.IdentityAuthLoginToggle
import com.fenvevo.merchant.reader.identitylib.helpers.LoginIntentProvider
import com.fenvevo.merchant.reader.identitylib.helpers.LoginIntentProvider_Factory
import com.fenvevo.merchant.reader.identitylib.managers.IdentityPreferencesManager
import com.fenvevo.merchant.reader.identitylib.managers.IdentityPreferencesManager_Factory
import com.fenvevo.merchant.reader.identitylib.models.IdentityModel
import com.fenvevo.merchant.reader.identitylib.models.IdentityModel_Factory
import com.fenvevo.merchant.reader.identitylib.util.Utils_DeviceUuidFactory_Factory
import com.fenvevo.merchant.reader.jsonRpcUtilities.JsonRpcHttpReaderClient_Factory
import com.fenvevo.merchant.reader.jsonRpcUtilities.JsonRpcReaderClient
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager_Factory
import com.fenvevo.merchant.reader.models.AffiliateModel
import com.fenvevo.merchant.reader.models.AffiliateModel_Factory
import com.fenvevo.merchant.reader.models.ReaderConfigurationModel_Factory
import com.fenvevo.merchant.reader.monitoring.cube.JsonRpcLogger
import com.fenvevo.merchant.reader.monitoring.cube.JsonRpcLoggerStub_Factory
import com.fenvevo.merchant.reader.monitoring.reader.ReaderObservabilityAdapterApi
import com.fenvevo.merchant.reader.monitoring.reader.stub.ReaderObservabilityAdapterStub_Factory
import com.fenvevo.merchant.reader.network.rpcActions.rpcAction
import com.fenvevo.merchant.reader.network.rpcActions.rpcAction_MembersInjector
import com.fenvevo.merchant.reader.network.rpcReaderManager_Factory
import com.fenvevo.merchant.reader.plugandplay.UsbPowerCycleManager_Factory
import com.fenvevo.merchant.reader.tracking.stub.AnalyticsTrackerStub_Factory
import com.fenvevo.merchant.reader.tracking.stub.RemoteConfigurationStub_Factory
import com.fenvevo.merchant.reader.util.LogoutReaderUtils
import com.fenvevo.merchant.reader.util.NetworkUtils
import com.fenvevo.merchant.reader.util.ReaderOSUtils
import com.fenvevo.reader.core.CardReaderManager_Factory
import com.fenvevo.reader.core.usb.UsbPowerCycleApi
import com.fenvevo.receipts.core.ReceiptsAPI
import com.fenvevo.receipts.core.ReceiptsService
import com.google.gson.Gson
import dagger.internal.DoubleCheck
import okhttp3.OkHttpClient
import org.greenrobot.eventbus.EventBus
import javax.inject.Provider

/**
 * The SDK's object graph, wired by hand from the committed factories and members injectors as
 * Dagger's generated component would be: one instance per graph of the classes marked @Singleton
 * and of those that register on the event bus, a new instance per request of the others. Analytics,
 * remote configuration and monitoring are bound to the SDK's stubs.
 */
class ReaderComponent(context: Context) : SumUpHelperComponent {

    private fun <T> single(provider: Provider<T>): Provider<T> = DoubleCheck.provider(provider)

    // Provisions that no @Inject constructor gives.
    private val contextProvider = Provider { context }
    private val sharedPreferencesProvider = single { context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE) }
    private val usbManagerProvider = Provider { context.getSystemService(Context.USB_SERVICE) as UsbManager }
    private val okHttpClientProvider = single { OkHttpClient() }
    private val gsonProvider = single { Gson() }
    private val eventBusProvider = single { EventBus.builder().build() }

    // The base library and the bindings to the SDK's stubs and stand-ins.
    private val configProvider = single { ConfigProvider() }
    private val environmentHandlerProvider = Provider { EnvironmentHandler() }
    private val eventBusWrapperProvider = single { EventBusWrapper(eventBusProvider.get()) }
    private val featureUtilsProvider = Provider { FeatureUtils() }
    private val locationManagerProvider = single { LocationManager(context) }
    private val permissionUtilsProvider = Provider { PermissionUtils(context) }
    private val analyticsProvider = AnalyticsTrackerStub_Factory.create().bind<Analytics>()
    private val remoteConfigProvider = RemoteConfigurationStub_Factory.create().bind<RemoteConfig>()
    private val readerObservabilityAdapterProvider =
        ReaderObservabilityAdapterStub_Factory.create().bind<ReaderObservabilityAdapterApi>()
    private val authRequestProvider = single { AuthRequestProvider() }
    private val tokenProvider = Provider { TokenProvider(authRequestProvider.get()) }

    // Identity.
    private val identityAuthLoginToggleProvider =
        Provider { IdentityAuthLoginToggle(featureUtilsProvider.get(), remoteConfigProvider.get()) }
    private val identityPreferencesManagerProvider = single(IdentityPreferencesManager_Factory.create(sharedPreferencesProvider))
    private val identityModelProvider: Provider<IdentityModel> = single(
        IdentityModel_Factory.create(
            identityAuthLoginToggleProvider,
            authRequestProvider,
            identityPreferencesManagerProvider,
            Utils_DeviceUuidFactory_Factory.create(contextProvider),
        ),
    )
    private val deviceInformationProvider = single {
        DeviceInformation.create(context, identityModelProvider.get().deviceUUID.toString())
    }
    private val affiliateModelProvider = single(AffiliateModel_Factory.create(Provider { ReaderOSUtils() }))
    private val loginIntentProvider =
        LoginIntentProvider_Factory.create(identityAuthLoginToggleProvider, authRequestProvider, affiliateModelProvider)

    // The card reader.
    private val readerPreferencesManagerProvider =
        single(ReaderPreferencesManager_Factory.create(sharedPreferencesProvider, contextProvider))
    private val soloUsbIdentifierProvider =
        SoloUsbIdentifier_Factory.create(contextProvider, usbManagerProvider, featureUtilsProvider)
    private val cardReaderHelperProvider = single(
        CardReaderHelper_Factory.create(soloUsbIdentifierProvider, readerPreferencesManagerProvider, readerObservabilityAdapterProvider),
    )
    private val bluetoothHelperProvider = BluetoothHelper_Factory.create(contextProvider, configProvider)
    private val readerCoreManagerProvider: Provider<ReaderCoreManager> = single(
        ReaderCoreManager_Factory.create(
            contextProvider,
            readerPreferencesManagerProvider,
            bluetoothHelperProvider,
            analyticsProvider,
            cardReaderHelperProvider,
            readerObservabilityAdapterProvider,
            permissionUtilsProvider,
            remoteConfigProvider,
            configProvider,
            TipOnCardReaderHelper_Factory.create(readerPreferencesManagerProvider, identityModelProvider),
            eventBusWrapperProvider,
            UsbPowerCycleManager_Factory.create(contextProvider, configProvider).bind<UsbPowerCycleApi>(),
            CardReaderManager_Factory.create(contextProvider, eventBusProvider, remoteConfigProvider, configProvider),
        ),
    )

    // The JSON-RPC client and the payment controllers.
    private val rpcReaderManagerProvider = single(
        rpcReaderManager_Factory.create(
            identityAuthLoginToggleProvider,
            identityModelProvider,
            tokenProvider,
            JsonRpcHttpReaderClient_Factory.create(
                analyticsProvider,
                readerObservabilityAdapterProvider,
                JsonRpcLoggerStub_Factory.create().bind<JsonRpcLogger>(),
                okHttpClientProvider,
                deviceInformationProvider,
                environmentHandlerProvider,
            ).bind<JsonRpcReaderClient>(),
            loginIntentProvider,
        ),
    )
    private val mergedCheckoutFeatureFlagProvider =
        MergedCheckoutFeatureFlag_Factory.create(cardReaderHelperProvider, remoteConfigProvider, configProvider)
    private val networkUtilsProvider = Provider {
        NetworkUtils(EndpointResolver_Factory.create(mergedCheckoutFeatureFlagProvider, environmentHandlerProvider).get(), okHttpClientProvider.get())
    }
    private val readerConfigurationModelProvider = single(ReaderConfigurationModel_Factory.create())
    private val paymentControllerProvider = single(
        PaymentController_Factory.create(
            rpcReaderManagerProvider,
            networkUtilsProvider,
            readerPreferencesManagerProvider,
            mergedCheckoutFeatureFlagProvider,
            eventBusWrapperProvider,
        ),
    )
    private val emvCardReaderControllerProvider = single(
        EmvCardReaderController_Factory.create(
            paymentControllerProvider,
            readerConfigurationModelProvider,
            readerPreferencesManagerProvider,
            single(
                ReaderQualityIndicatorEventHandler_Factory.create(
                    readerPreferencesManagerProvider,
                    cardReaderHelperProvider,
                    readerObservabilityAdapterProvider,
                    eventBusWrapperProvider,
                ),
            ),
            cardReaderHelperProvider,
            rpcReaderManagerProvider,
            mergedCheckoutFeatureFlagProvider,
            eventBusWrapperProvider,
        ),
    )

    /**
     * A new client per request, for the merchant logged in at that moment: with the legacy login its
     * token comes from the identity model, with the sign-on login from the token provider.
     */
    private val receiptsServiceProvider = Provider<ReceiptsService> {
        val identityModel = identityModelProvider.get()
        ReceiptsAPI.Builder(
            Configuration(identityModel.merchantCode, identityModel.accessToken, environmentHandlerProvider.get().apiBaseUrl),
            deviceInformationProvider.get(),
            okHttpClientProvider.get(),
            if (identityAuthLoginToggleProvider.get().isEnabled) tokenProvider.get() else null,
        ).build()
    }
    private val cardReaderPaymentFlowControllerProvider = single(
        CardReaderPaymentFlowController_Factory.create(
            receiptsServiceProvider,
            rpcReaderManagerProvider,
            networkUtilsProvider,
            eventBusWrapperProvider,
        ),
    )
    private val readerAffiliateHelperProvider = ReaderAffiliateHelper_Factory.create(configProvider, affiliateModelProvider)
    private val logoutReaderUtilsProvider = Provider {
        LogoutReaderUtils(
            identityModelProvider.get(),
            identityAuthLoginToggleProvider.get(),
            readerPreferencesManagerProvider.get(),
            identityPreferencesManagerProvider.get(),
            authRequestProvider.get(),
            affiliateModelProvider.get(),
            rpcReaderManagerProvider.get(),
            readerCoreManagerProvider.get(),
        )
    }
    private val coroutinesDispatcherProvider = Provider { CoroutinesDispatcherProvider() }

    fun inject(instance: ReaderModuleCoreState) {
        ReaderModuleCoreState_MembersInjector.create(
            configProvider,
            readerCoreManagerProvider,
            logoutReaderUtilsProvider,
            environmentHandlerProvider,
        ).injectMembers(instance)
    }

    fun inject(instance: rpcAction) {
        rpcAction_MembersInjector.create(
            identityModelProvider,
            affiliateModelProvider,
            readerCoreManagerProvider,
            locationManagerProvider,
            environmentHandlerProvider,
        ).injectMembers(instance)
    }

    internal fun inject(instance: StopAutoReceiptsNotificationModal) {
        instance.eventBusWrapper = eventBusWrapperProvider.get()
        instance.analytics = analyticsProvider.get()
    }

    override fun getIdentityModel(): IdentityModel = identityModelProvider.get()

    override fun getReaderCoreManager(): ReaderCoreManager = readerCoreManagerProvider.get()

    override fun getLoginIntentProvider(): LoginIntentProvider = loginIntentProvider.get()

    override fun getAffiliateModel(): AffiliateModel = affiliateModelProvider.get()

    override fun getEventBus(): EventBusWrapper = eventBusWrapperProvider.get()

    override fun getReaderPreferencesManager(): ReaderPreferencesManager = readerPreferencesManagerProvider.get()

    override fun getIdentityPreferencesManager(): IdentityPreferencesManager = identityPreferencesManagerProvider.get()

    private companion object {
        const val PREFERENCES = "com.fenvevo.merchant.reader"

        /**
         * Binds an implementation's provider to the type its users ask for.
         */
        fun <T> Provider<out T>.bind(): Provider<T> = Provider { get() }
    }
}
