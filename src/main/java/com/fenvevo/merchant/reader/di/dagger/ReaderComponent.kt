/*
 * Builds the reader module's providers as fields when it is constructed, then fills the fields of
 * activities, fragments and other classes from them and answers the SumUpHelperComponent getters.
 * Providers wrapped by single hand out one instance for the life of this component, while plain
 * Provider lambdas and bare factories build a new object on every get(). DaggerHandler creates a
 * new component on each createDaggerForSDK call, so those shared instances belong to one
 * component, not to the process. Fields initialise in declaration order: a provider passed
 * directly to a factory must be declared above it, while one read inside a lambda may be declared
 * later as long as nothing calls get() during construction.
 */
package com.fenvevo.merchant.reader.di.dagger

import android.content.Context
import android.hardware.usb.UsbManager
import com.fenvevo.analyticskit.Analytics
import com.fenvevo.analyticskit.RemoteConfig
import com.fenvevo.base.CoroutinesDispatcherProvider
import com.fenvevo.base.analytics.observability.exporters.otel.span.NetworkTracingSpanController
import com.fenvevo.base.common.config.ConfigProvider
import com.fenvevo.base.common.config.UserDetailsProvider
import com.fenvevo.base.common.config.model.DeviceInformation
import com.fenvevo.base.common.environment.EnvironmentHandler
import com.fenvevo.base.common.eventbus.EventBusWrapper
import com.fenvevo.base.common.featureflag.FeatureUtils
import com.fenvevo.base.common.location.LocationManager
import com.fenvevo.base.common.network.Configuration
import com.fenvevo.base.common.permission.PermissionUtils
import com.fenvevo.base.common.ui.SumUpBaseActivity
import com.fenvevo.base.common.util.LocaleUtils
import com.fenvevo.base.common.util.UrlUtils
import com.fenvevo.base.common.util.WebUtil
import com.fenvevo.identity.auth.api.sso.provider.AuthRequestProvider
import com.fenvevo.identity.auth.api.token.provider.TokenProvider
import com.fenvevo.merchant.reader.ReaderModuleCoreState
import com.fenvevo.merchant.reader.ReaderModuleCoreState_MembersInjector
import com.fenvevo.merchant.reader.TipOnCardReaderHelper_Factory
import com.fenvevo.merchant.reader.api.ReaderAffiliateHelper_Factory
import com.fenvevo.merchant.reader.autoreceipt.StopAutoReceiptsNotificationModal
import com.fenvevo.merchant.reader.cardreader.ReaderCoreManager
import com.fenvevo.merchant.reader.cardreader.ReaderCoreManager_Factory
import com.fenvevo.merchant.reader.controllers.CardReaderBTSmartDiscoveryController_Factory
import com.fenvevo.merchant.reader.controllers.CardReaderFirmwareUpdateController_Factory
import com.fenvevo.merchant.reader.controllers.CardReaderPaymentFlowController_Factory
import com.fenvevo.merchant.reader.controllers.CardReaderSetupController
import com.fenvevo.merchant.reader.controllers.EmvCardReaderController_Factory
import com.fenvevo.merchant.reader.controllers.FirmwareDownloadController_Factory
import com.fenvevo.merchant.reader.controllers.PaymentController_Factory
import com.fenvevo.merchant.reader.controllers.UsbDiscoveryController_Factory
import com.fenvevo.merchant.reader.helpers.BluetoothHelper_Factory
import com.fenvevo.merchant.reader.helpers.BluetoothStateChangeHelper_Factory
import com.fenvevo.merchant.reader.helpers.CardReaderHelper_Factory
import com.fenvevo.merchant.reader.helpers.CardReaderMetricsHelper_Factory
import com.fenvevo.merchant.reader.helpers.CardReaderTileHelper_Factory
import com.fenvevo.merchant.reader.helpers.EndpointResolver_Factory
import com.fenvevo.merchant.reader.helpers.MergedCheckoutFeatureFlag_Factory
import com.fenvevo.merchant.reader.helpers.ReaderQualityIndicatorEventHandler_Factory
import com.fenvevo.merchant.reader.helpers.SoloUsbIdentifier_Factory
import com.fenvevo.merchant.reader.helpers.TransactionStatusScreenFeatureFlag_Factory
import com.fenvevo.merchant.reader.helpers.TransactionStatusScreenMigrationHelper_Factory
import com.fenvevo.merchant.reader.helpers.TransactionSuccessScreenFactory_Factory
import com.fenvevo.merchant.reader.identitylib.authlogin.IdentityAuthLoginToggle
import com.fenvevo.merchant.reader.identitylib.authlogin.LoginViewModel
import com.fenvevo.merchant.reader.identitylib.helpers.LoginIntentProvider
import com.fenvevo.merchant.reader.identitylib.helpers.LoginIntentProvider_Factory
import com.fenvevo.merchant.reader.identitylib.managers.IdentityPreferencesManager
import com.fenvevo.merchant.reader.identitylib.managers.IdentityPreferencesManager_Factory
import com.fenvevo.merchant.reader.identitylib.models.IdentityModel
import com.fenvevo.merchant.reader.identitylib.models.IdentityModel_Factory
import com.fenvevo.merchant.reader.identitylib.observability.HiltIdentityLibObservabilityModule
import com.fenvevo.merchant.reader.identitylib.observability.IdentityObservabilityLoggerImpl_Factory
import com.fenvevo.merchant.reader.identitylib.observability.LoginFlowObservabilityTracker_Factory
import com.fenvevo.merchant.reader.identitylib.observability.LoginFlowTracker
import com.fenvevo.merchant.reader.identitylib.observability.LoginTracer
import com.fenvevo.merchant.reader.identitylib.observability.LoginTracerImpl_Factory
import com.fenvevo.merchant.reader.identitylib.observability.RegisterSerialNumberTracking_Factory
import com.fenvevo.merchant.reader.identitylib.ui.activities.LoginActivity
import com.fenvevo.merchant.reader.identitylib.ui.activities.ssologin.SSOLoginActivity
import com.fenvevo.merchant.reader.identitylib.ui.activities.ssologin.SSOLoginViewModel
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
import com.fenvevo.merchant.reader.paymentinitiation.CancelConsentUnauthenticatedUseCase
import com.fenvevo.merchant.reader.plugandplay.CheckUsbPermissions
import com.fenvevo.merchant.reader.plugandplay.CheckUsbPermissionsUseCase_Factory
import com.fenvevo.merchant.reader.plugandplay.UsbPowerCycleManager_Factory
import com.fenvevo.merchant.reader.presenter.CardReaderPresenter
import com.fenvevo.merchant.reader.presenter.ReceiptPresenter
import com.fenvevo.merchant.reader.tracking.ReaderCheckoutTracking_Factory
import com.fenvevo.merchant.reader.tracking.ReaderFirmwareUpdateTracking_Factory
import com.fenvevo.merchant.reader.tracking.stub.AnalyticsTrackerStub_Factory
import com.fenvevo.merchant.reader.tracking.stub.OptimizelyStub
import com.fenvevo.merchant.reader.tracking.stub.RemoteConfigurationStub_Factory
import com.fenvevo.merchant.reader.troubleshooting.BtTroubleshootingContract
import com.fenvevo.merchant.reader.troubleshooting.BtTroubleshootingPresenter_Factory
import com.fenvevo.merchant.reader.troubleshooting.model.BtTroubleshootingModel
import com.fenvevo.merchant.reader.troubleshooting.ui.BtConnectionFailureFragment
import com.fenvevo.merchant.reader.troubleshooting.ui.BtConnectionFailureFragment_MembersInjector
import com.fenvevo.merchant.reader.troubleshooting.ui.BtResetHomeFragment
import com.fenvevo.merchant.reader.troubleshooting.ui.BtTroubleshootingActivity
import com.fenvevo.merchant.reader.troubleshooting.ui.BtTroubleshootingFragment
import com.fenvevo.merchant.reader.troubleshooting.ui.PinPlusBtToggleFragment
import com.fenvevo.merchant.reader.troubleshooting.usecase.GetBtConnectionFailureUiModelUseCase
import com.fenvevo.merchant.reader.troubleshooting.usecase.GetNextTroubleshootingStepUseCase
import com.fenvevo.merchant.reader.ui.activities.CardReaderPageActivity
import com.fenvevo.merchant.reader.ui.activities.CardReaderPaymentAPIDrivenPageActivity
import com.fenvevo.merchant.reader.ui.activities.CardReaderSetupActivity
import com.fenvevo.merchant.reader.ui.activities.PaymentSettingsActivity
import com.fenvevo.merchant.reader.ui.adapters.ListSelectionAdapter
import com.fenvevo.merchant.reader.ui.adapters.ListSelectionAdapter_ViewHolder_MembersInjector
import com.fenvevo.merchant.reader.ui.adapters.PaymentSettingAdapter
import com.fenvevo.merchant.reader.ui.adapters.PaymentSettingAdapter_MembersInjector
import com.fenvevo.merchant.reader.ui.fragments.ApplicationSelectionFragment
import com.fenvevo.merchant.reader.ui.fragments.ApplicationSelectionFragment_MembersInjector
import com.fenvevo.merchant.reader.ui.fragments.CardReaderPaymentFragment
import com.fenvevo.merchant.reader.ui.fragments.CardReaderPaymentFragment_MembersInjector
import com.fenvevo.merchant.reader.ui.fragments.ListSelectionFragment
import com.fenvevo.merchant.reader.ui.fragments.ListSelectionFragment_MembersInjector
import com.fenvevo.merchant.reader.ui.fragments.PaymentSettingsFragment
import com.fenvevo.merchant.reader.ui.fragments.PaymentSettingsFragment_MembersInjector
import com.fenvevo.merchant.reader.ui.fragments.PinPlusBluetoothDiscoveryFragment
import com.fenvevo.merchant.reader.ui.fragments.PinPlusBluetoothDiscoveryFragment_MembersInjector
import com.fenvevo.merchant.reader.ui.fragments.PinPlusBtMoreHelpFragment
import com.fenvevo.merchant.reader.ui.fragments.PinPlusBtMoreHelpFragment_MembersInjector
import com.fenvevo.merchant.reader.ui.fragments.PinPlusErrorFragment
import com.fenvevo.merchant.reader.ui.fragments.PinPlusErrorFragment_MembersInjector
import com.fenvevo.merchant.reader.ui.fragments.PinPlusFirmwareUploadFailedFragment
import com.fenvevo.merchant.reader.ui.fragments.PinPlusFirmwareUploadFailedFragment_MembersInjector
import com.fenvevo.merchant.reader.ui.fragments.PinPlusFirmwareUploadOngoingFragment
import com.fenvevo.merchant.reader.ui.fragments.PinPlusFirmwareUploadOngoingFragment_MembersInjector
import com.fenvevo.merchant.reader.ui.fragments.PinPlusOverlayPageFragment
import com.fenvevo.merchant.reader.ui.fragments.PinPlusOverlayPageFragment_MembersInjector
import com.fenvevo.merchant.reader.ui.fragments.PinPlusSelectBtSmartDiscoveryFragment
import com.fenvevo.merchant.reader.ui.fragments.PinPlusSelectBtSmartDiscoveryFragment_MembersInjector
import com.fenvevo.merchant.reader.ui.fragments.ReadCardFragment
import com.fenvevo.merchant.reader.ui.fragments.SignatureFragment
import com.fenvevo.merchant.reader.ui.fragments.SignatureFragment_MembersInjector
import com.fenvevo.merchant.reader.ui.fragments.TxFailedFragment
import com.fenvevo.merchant.reader.ui.fragments.TxSuccessFragment
import com.fenvevo.merchant.reader.usecase.GetBaseSupportUrlByCountryUseCase
import com.fenvevo.merchant.reader.usecase.GetCardReaderPageIconUseCase
import com.fenvevo.merchant.reader.usecase.GetCardReaderSetupActivityIntentUseCase
import com.fenvevo.merchant.reader.usecase.GetMobileDeviceTypeUseCase
import com.fenvevo.merchant.reader.usecase.GetReaderMarketingNameUseCase
import com.fenvevo.merchant.reader.util.FirmwareUpdateUtil
import com.fenvevo.merchant.reader.util.LogoutReaderUtils
import com.fenvevo.merchant.reader.util.NetworkUtils
import com.fenvevo.merchant.reader.util.ReaderOSUtils
import com.fenvevo.merchant.reader.webview.ReaderWebViewFragment
import com.fenvevo.merchant.reader.webview.ReaderWebViewFragment_MembersInjector
import com.fenvevo.print.contract.ReceiptPrintingHelperStub
import com.fenvevo.reader.core.CardReaderManager_Factory
import com.fenvevo.reader.core.usb.UsbPowerCycleApi
import com.fenvevo.receipts.core.ReceiptsAPI
import com.fenvevo.receipts.core.ReceiptsService
import com.fenvevo.txresult.api.TxResultApi
import com.fenvevo.txresult.api.autoreceipt.AutoReceiptFeatureFlag
import com.google.gson.Gson
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import dagger.internal.DoubleCheck
import javax.inject.Provider
import okhttp3.OkHttpClient
import org.greenrobot.eventbus.EventBus

/**
 * The SDK's object graph, wired by hand from the committed factories and members injectors as
 * Dagger's generated component would be: one instance per graph of the classes marked @Singleton
 * and of those that register on the event bus, a new instance per request of the others. Analytics,
 * remote configuration and monitoring are bound to the SDK's stubs.
 */
class ReaderComponent(context: Context) : SumUpHelperComponent {

    /**
     * DoubleCheck runs the wrapped provider on the first get() under a lock and returns that same
     * object afterwards, so concurrent first calls still produce one instance; single { Gson() }
     * yields one Gson for the whole component.
     */
    private fun <T> single(provider: Provider<T>): Provider<T> = DoubleCheck.provider(provider)

    // Provisions that no @Inject constructor gives.
    private val contextProvider = Provider { context }
    /**
     * One private preferences file named by PREFERENCES, opened once; the identity and reader
     * preference managers both read and write it. The context captured here is the application
     * context that DaggerHandler passes in.
     */
    private val sharedPreferencesProvider = single { context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE) }
    /**
     * Not memoised, so the system service is looked up again on each get().
     */
    private val usbManagerProvider = Provider { context.getSystemService(Context.USB_SERVICE) as UsbManager }
    /**
     * One OkHttpClient serves the JSON-RPC client, NetworkUtils, the receipts service and the
     * consent use case, so they share its connection pool and dispatcher.
     */
    private val okHttpClientProvider = single { OkHttpClient() }
    private val gsonProvider = single { Gson() }
    /**
     * A bus built per component rather than a process-wide default, so only code given this
     * graph's bus or wrapper receives its events; CardReaderManager gets this raw bus and the
     * wrapper wraps the same one.
     */
    private val eventBusProvider = single { EventBus.builder().build() }

    // The base library and the bindings to the SDK's stubs and stand-ins.
    private val configProvider = single { ConfigProvider() }
    /**
     * A fresh EnvironmentHandler per get(), so each consumer reads apiBaseUrl from its own
     * instance.
     */
    private val environmentHandlerProvider = Provider { EnvironmentHandler() }
    private val eventBusWrapperProvider = single { EventBusWrapper(eventBusProvider.get()) }
    private val featureUtilsProvider = Provider { FeatureUtils() }
    private val locationManagerProvider = single { LocationManager(context) }
    private val permissionUtilsProvider = Provider { PermissionUtils(context) }
    /**
     * Every analytics consumer in the graph goes through this one provider, so changing the
     * binding here changes it for all of them.
     */
    private val analyticsProvider = AnalyticsTrackerStub_Factory.create().bind<Analytics>()
    private val remoteConfigProvider = RemoteConfigurationStub_Factory.create().bind<RemoteConfig>()
    private val readerObservabilityAdapterProvider =
        ReaderObservabilityAdapterStub_Factory.create().bind<ReaderObservabilityAdapterApi>()
    /**
     * One AuthRequestProvider per component; each TokenProvider below is new but wraps this same
     * instance.
     */
    private val authRequestProvider = single { AuthRequestProvider() }
    private val tokenProvider = Provider { TokenProvider(authRequestProvider.get()) }

    // Identity.
    private val identityAuthLoginToggleProvider =
        Provider { IdentityAuthLoginToggle(featureUtilsProvider.get(), remoteConfigProvider.get()) }
    /**
     * Built once over the shared preferences, so identity data written by one screen is read back
     * by the others.
     */
    private val identityPreferencesManagerProvider = single(IdentityPreferencesManager_Factory.create(sharedPreferencesProvider))
    /**
     * One IdentityModel per component; it is also handed out as UserDetailsProvider, through
     * getIdentityModel and to the logout utility, so login state stays the same across all of
     * them.
     */
    private val identityModelProvider: Provider<IdentityModel> = single(
        IdentityModel_Factory.create(
            identityAuthLoginToggleProvider,
            authRequestProvider,
            identityPreferencesManagerProvider,
            Utils_DeviceUuidFactory_Factory.create(contextProvider),
        ),
    )
    /**
     * Built on first use, which forces the identity model into existence, and then cached: the
     * device UUID string is captured once, and later reads of this provider keep that value.
     */
    private val deviceInformationProvider = single {
        DeviceInformation.create(context, identityModelProvider.get().deviceUUID.toString())
    }
    /**
     * readerConfigurationModelProvider is declared further down; this lambda reads it only at
     * get(), after construction has finished, so it is set by then. Passing that field straight to
     * a factory at this point would hand over null.
     */
    private val readerOSUtilsProvider = Provider { ReaderOSUtils(readerConfigurationModelProvider.get()) }
    /**
     * Shared affiliate model; the ReaderOSUtils it is given comes from the non-memoised provider
     * above.
     */
    private val affiliateModelProvider = single(AffiliateModel_Factory.create(readerOSUtilsProvider))
    /**
     * A Dagger factory without single: each get() builds a new LoginIntentProvider, including each
     * call to getLoginIntentProvider.
     */
    private val loginIntentProvider =
        LoginIntentProvider_Factory.create(identityAuthLoginToggleProvider, authRequestProvider, affiliateModelProvider)

    // The card reader.
    private val readerPreferencesManagerProvider =
        single(ReaderPreferencesManager_Factory.create(sharedPreferencesProvider, contextProvider))
    /**
     * Not memoised, so the setup controller, USB discovery and each screen that asks for it get
     * separate identifiers.
     */
    private val soloUsbIdentifierProvider =
        SoloUsbIdentifier_Factory.create(contextProvider, usbManagerProvider, featureUtilsProvider)
    /**
     * One CardReaderHelper per component, read by most of the controllers, trackers and screens
     * below.
     */
    private val cardReaderHelperProvider = single(
        CardReaderHelper_Factory.create(soloUsbIdentifierProvider, readerPreferencesManagerProvider, readerObservabilityAdapterProvider),
    )
    /**
     * A new BluetoothHelper per get(); the setup controller, the discovery controller and each
     * presenter hold their own.
     */
    private val bluetoothHelperProvider = BluetoothHelper_Factory.create(contextProvider, configProvider)
    private val tipOnCardReaderHelperProvider = TipOnCardReaderHelper_Factory.create(readerPreferencesManagerProvider, identityModelProvider)
    /**
     * One ReaderCoreManager per component. The USB power-cycle manager and CardReaderManager
     * factories are created inline, so they are reachable only through it, and CardReaderManager
     * receives the raw bus that eventBusWrapperProvider wraps.
     */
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
            tipOnCardReaderHelperProvider,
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
    /**
     * Not memoised: the endpoint resolver, the payment controller and the EMV controller each hold
     * a provider that builds the flag on demand.
     */
    private val mergedCheckoutFeatureFlagProvider =
        MergedCheckoutFeatureFlag_Factory.create(cardReaderHelperProvider, remoteConfigProvider, configProvider)
    /**
     * One resolver per component, reached through each new NetworkUtils.
     */
    private val endpointResolverProvider = single(EndpointResolver_Factory.create(mergedCheckoutFeatureFlagProvider, environmentHandlerProvider))
    /**
     * New per get(), but built over the shared resolver and OkHttpClient, so all instances reach
     * the same endpoints through the same client.
     */
    private val networkUtilsProvider = Provider { NetworkUtils(endpointResolverProvider.get(), okHttpClientProvider.get()) }
    /**
     * No dependencies and one instance per component; readerOSUtilsProvider above reads it lazily.
     */
    private val readerConfigurationModelProvider = single(ReaderConfigurationModel_Factory.create())
    /**
     * One PaymentController per component, shared by the EMV controller and by each presenter
     * built in inject(ReadCardFragment).
     */
    private val paymentControllerProvider = single(
        PaymentController_Factory.create(
            rpcReaderManagerProvider,
            networkUtilsProvider,
            readerPreferencesManagerProvider,
            mergedCheckoutFeatureFlagProvider,
            eventBusWrapperProvider,
        ),
    )
    /**
     * Shared by the EMV, firmware update and setup controllers and by each CardReaderPresenter.
     */
    private val readerQualityIndicatorEventHandlerProvider = single(
        ReaderQualityIndicatorEventHandler_Factory.create(
            readerPreferencesManagerProvider,
            cardReaderHelperProvider,
            readerObservabilityAdapterProvider,
            eventBusWrapperProvider,
        ),
    )
    /**
     * One EMV controller per component, over the shared payment controller and quality indicator
     * handler.
     */
    private val emvCardReaderControllerProvider = single(
        EmvCardReaderController_Factory.create(
            paymentControllerProvider,
            readerConfigurationModelProvider,
            readerPreferencesManagerProvider,
            readerQualityIndicatorEventHandlerProvider,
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
        // Read at each get(), so the merchant code and access token are the ones held when the
        // client is built; a client built before a new login keeps the old values.
        val identityModel = identityModelProvider.get()
        // The token provider is passed only while the login toggle is enabled; otherwise null goes
        // in. The base URL comes from a new EnvironmentHandler each time.
        ReceiptsAPI.Builder(
            Configuration(identityModel.merchantCode, identityModel.accessToken, environmentHandlerProvider.get().apiBaseUrl),
            deviceInformationProvider.get(),
            okHttpClientProvider.get(),
            if (identityAuthLoginToggleProvider.get().isEnabled) tokenProvider.get() else null,
        ).build()
    }
    /**
     * The flow controller is one instance but receives the receipts provider rather than a client,
     * so any client it obtains is built for the login current at that moment.
     */
    private val cardReaderPaymentFlowControllerProvider = single(
        CardReaderPaymentFlowController_Factory.create(
            receiptsServiceProvider,
            rpcReaderManagerProvider,
            networkUtilsProvider,
            eventBusWrapperProvider,
        ),
    )
    /**
     * New per get(); the base activity and the screens each get their own helper over the shared
     * affiliate model.
     */
    private val readerAffiliateHelperProvider = ReaderAffiliateHelper_Factory.create(configProvider, affiliateModelProvider)
    /**
     * A new LogoutReaderUtils each time, but every collaborator except the login toggle is a
     * shared instance, so a logout acts on the same state the screens use.
     */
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
    /**
     * A new dispatcher provider per get().
     */
    private val coroutinesDispatcherProvider = Provider { CoroutinesDispatcherProvider() }

    /**
     * The members injector reads each provider at injection time, so the instance receives the
     * shared core manager and a new logout utility.
     */
    fun inject(instance: ReaderModuleCoreState) {
        ReaderModuleCoreState_MembersInjector.create(
            configProvider,
            readerCoreManagerProvider,
            logoutReaderUtilsProvider,
            environmentHandlerProvider,
        ).injectMembers(instance)
    }

    /**
     * Injects the shared identity, affiliate, core manager and location objects plus a new
     * EnvironmentHandler.
     */
    fun inject(instance: rpcAction) {
        rpcAction_MembersInjector.create(
            identityModelProvider,
            affiliateModelProvider,
            readerCoreManagerProvider,
            locationManagerProvider,
            environmentHandlerProvider,
        ).injectMembers(instance)
    }

    /**
     * Sets the two fields directly; the modal gets the shared wrapper, so events it posts reach
     * the graph's other subscribers.
     */
    internal fun inject(instance: StopAutoReceiptsNotificationModal) {
        instance.eventBusWrapper = eventBusWrapperProvider.get()
        instance.analytics = analyticsProvider.get()
    }

    // The screens: the providers only they need, and their injections.
    private val imageLoaderProvider = single {
        // ImageLoader.getInstance() returns the library's process-wide loader; init runs only if
        // it is not yet initialised, so a configuration set earlier elsewhere stays in place.
        ImageLoader.getInstance().apply { if (!isInited) init(ImageLoaderConfiguration.createDefault(context)) }
    }
    /**
     * One TxResultApi shared by the migration helper, the success screen factory and the payment
     * page activity.
     */
    private val txResultApiProvider = single { TxResultApi() }
    /**
     * New per get(). identityModelProvider.bind gives the same IdentityModel typed as
     * UserDetailsProvider, so the feature flag sees the current user.
     */
    private val transactionStatusScreenMigrationHelperProvider = TransactionStatusScreenMigrationHelper_Factory.create(
        txResultApiProvider,
        TransactionStatusScreenFeatureFlag_Factory.create(
            remoteConfigProvider,
            featureUtilsProvider,
            gsonProvider,
            identityModelProvider.bind<UserDetailsProvider>(),
            configProvider,
        ),
        TransactionSuccessScreenFactory_Factory.create(txResultApiProvider),
    )
    /**
     * A new use case per get(), over the shared CardReaderHelper.
     */
    private val getCardReaderSetupActivityIntentUseCaseProvider = Provider { GetCardReaderSetupActivityIntentUseCase(cardReaderHelperProvider.get()) }
    private val getNextTroubleshootingStepUseCaseProvider = Provider { GetNextTroubleshootingStepUseCase() }
    /**
     * One presenter per component, with its model created inline and also memoised; the setup and
     * troubleshooting activities and the troubleshooting and toggle fragments all share it. bind
     * only retypes the provider.
     */
    private val btTroubleshootingPresenterProvider = single(
        BtTroubleshootingPresenter_Factory.create(
            readerConfigurationModelProvider,
            readerPreferencesManagerProvider,
            cardReaderHelperProvider,
            analyticsProvider,
            readerObservabilityAdapterProvider,
            single { BtTroubleshootingModel() },
            eventBusWrapperProvider,
        ),
    ).bind<BtTroubleshootingContract.Presenter>()
    /**
     * One discovery controller per component, shared by the setup controller and each
     * CardReaderPresenter.
     */
    private val cardReaderBTSmartDiscoveryControllerProvider = single(
        CardReaderBTSmartDiscoveryController_Factory.create(bluetoothHelperProvider, analyticsProvider, cardReaderHelperProvider, eventBusWrapperProvider),
    )
    /**
     * Not memoised: the setup activity's controller and the firmware update controller each
     * receive their own tracking object.
     */
    private val readerFirmwareUpdateTrackingProvider =
        ReaderFirmwareUpdateTracking_Factory.create(analyticsProvider, cardReaderHelperProvider, readerPreferencesManagerProvider)
    /**
     * One firmware update controller per component; the FirmwareDownloadController it is given
     * comes from a plain factory that builds a new one on each get().
     */
    private val cardReaderFirmwareUpdateControllerProvider = single(
        CardReaderFirmwareUpdateController_Factory.create(
            readerQualityIndicatorEventHandlerProvider,
            cardReaderHelperProvider,
            readerCoreManagerProvider,
            rpcReaderManagerProvider,
            networkUtilsProvider,
            FirmwareDownloadController_Factory.create(networkUtilsProvider),
            eventBusWrapperProvider,
            readerPreferencesManagerProvider,
            readerFirmwareUpdateTrackingProvider,
            remoteConfigProvider,
        ),
    )
    /**
     * One USB discovery controller, with a CheckUsbPermissions built from a plain factory over the
     * non-memoised Solo identifier provider.
     */
    private val usbDiscoveryControllerProvider = single(
        UsbDiscoveryController_Factory.create(
            contextProvider,
            usbManagerProvider,
            eventBusWrapperProvider,
            readerOSUtilsProvider,
            soloUsbIdentifierProvider,
            CheckUsbPermissionsUseCase_Factory.create(contextProvider, soloUsbIdentifierProvider).bind<CheckUsbPermissions>(),
            coroutinesDispatcherProvider,
        ),
    )
    /**
     * Not memoised: each CardReaderPresenter gets its own checkout tracking object.
     */
    private val readerCheckoutTrackingProvider = ReaderCheckoutTracking_Factory.create(
        analyticsProvider,
        readerObservabilityAdapterProvider,
        configProvider,
        identityModelProvider,
        readerCoreManagerProvider,
        cardReaderHelperProvider,
        readerPreferencesManagerProvider,
    )
    /**
     * Metrics helper shared by the setup activity and every CardReaderPresenter.
     */
    private val cardReaderMetricsHelperProvider = single(CardReaderMetricsHelper_Factory.create())
    /**
     * Built by hand on the first get() and then reused; it takes the shared controllers plus a new
     * BluetoothHelper, Solo identifier, troubleshooting step use case and firmware tracking
     * object.
     */
    private val cardReaderSetupControllerProvider = single {
        CardReaderSetupController(
            bluetoothHelperProvider.get(),
            readerCoreManagerProvider.get(),
            readerConfigurationModelProvider.get(),
            cardReaderHelperProvider.get(),
            readerPreferencesManagerProvider.get(),
            readerQualityIndicatorEventHandlerProvider.get(),
            locationManagerProvider.get(),
            usbDiscoveryControllerProvider.get(),
            analyticsProvider.get(),
            readerObservabilityAdapterProvider.get(),
            cardReaderBTSmartDiscoveryControllerProvider.get(),
            getNextTroubleshootingStepUseCaseProvider.get(),
            eventBusWrapperProvider.get(),
            soloUsbIdentifierProvider.get(),
            readerFirmwareUpdateTrackingProvider.get(),
        )
    }
    /**
     * The identity observability object from the module method is fetched once and shared by the
     * login logger and the login trackers.
     */
    private val identityObservabilityProvider = single { HiltIdentityLibObservabilityModule.provideIdentityObservabilityProvider() }
    /**
     * Not memoised: each get() builds a new tracker with a new tracer and a new
     * NetworkTracingSpanController.
     */
    private val loginFlowTrackerProvider = LoginFlowObservabilityTracker_Factory.create(
        identityObservabilityProvider,
        LoginTracerImpl_Factory.create(identityObservabilityProvider, Provider { NetworkTracingSpanController() }).bind<LoginTracer>(),
    ).bind<LoginFlowTracker>()
    /**
     * New per get(), over the shared OkHttpClient and a new EnvironmentHandler.
     */
    private val cancelConsentUnauthenticatedUseCaseProvider =
        Provider { CancelConsentUnauthenticatedUseCase(okHttpClientProvider.get(), environmentHandlerProvider.get()) }

    /**
     * Fills the two fields of the base activity; each activity inject below calls it first, except
     * those for LoginActivity and SSOLoginActivity.
     */
    private fun injectBase(instance: SumUpBaseActivity) {
        instance.mAffiliateHelper = readerAffiliateHelperProvider.get()
        instance.mUserDetailsProvider = identityModelProvider.get()
    }

    /**
     * Mostly shared instances; the migration helper is new for each injection.
     */
    fun inject(instance: CardReaderPaymentAPIDrivenPageActivity) {
        injectBase(instance)
        instance.mPermissionUtils = permissionUtilsProvider.get()
        instance.mLocationManager = locationManagerProvider.get()
        instance.mConfigProvider = configProvider.get()
        instance.mAffiliateModel = affiliateModelProvider.get()
        instance.mObservabilityAdapter = readerObservabilityAdapterProvider.get()
        instance.mReaderConfigurationModel = readerConfigurationModelProvider.get()
        instance.mRpcReaderManager = rpcReaderManagerProvider.get()
        instance.mEventBusWrapper = eventBusWrapperProvider.get()
        instance.mReaderAffiliateHelper = readerAffiliateHelperProvider.get()
        instance.mTxResultApi = txResultApiProvider.get()
        instance.mTipOnCardReaderHelper = tipOnCardReaderHelperProvider.get()
        instance.mIdentityModel = identityModelProvider.get()
        instance.mCardReaderPaymentFlowController = cardReaderPaymentFlowControllerProvider.get()
        instance.mTransactionStatusScreenMigrationHelper = transactionStatusScreenMigrationHelperProvider.get()
    }

    /**
     * FirmwareUpdateUtil and BluetoothStateChangeHelper are created here on each injection, so no
     * other screen holds the same objects.
     */
    fun inject(instance: CardReaderSetupActivity) {
        injectBase(instance)
        instance.mSoloUsbIdentifier = soloUsbIdentifierProvider.get()
        instance.mReaderCoreManager = readerCoreManagerProvider.get()
        instance.mPinPlusFirmwareUpdateController = cardReaderFirmwareUpdateControllerProvider.get()
        instance.mSetupController = cardReaderSetupControllerProvider.get()
        instance.mAnalyticsTracker = analyticsProvider.get()
        instance.mEventBusWrapper = eventBusWrapperProvider.get()
        instance.mAffiliateModel = affiliateModelProvider.get()
        instance.mConfigProvider = configProvider.get()
        instance.mCardReaderHelper = cardReaderHelperProvider.get()
        instance.mCardReaderMetricsHelper = cardReaderMetricsHelperProvider.get()
        instance.mFirmwareUpdateUtil = FirmwareUpdateUtil(cardReaderHelperProvider.get(), remoteConfigProvider.get())
        instance.mBluetoothHelper = bluetoothHelperProvider.get()
        instance.mReaderPreferencesManager = readerPreferencesManagerProvider.get()
        instance.mBtTroubleshootingPresenter = btTroubleshootingPresenterProvider.get()
        instance.mObservabilityAdapter = readerObservabilityAdapterProvider.get()
        instance.mPermissionUtils = permissionUtilsProvider.get()
        instance.mBluetoothStateChangeHelper = BluetoothStateChangeHelper_Factory.create().get()
        instance.mReaderOSUtils = readerOSUtilsProvider.get()
    }

    fun inject(instance: CardReaderPageActivity) {
        injectBase(instance)
        // The factory is built and called once per injection, so each page gets its own tile
        // helper with new icon and marketing-name use cases.
        instance.cardReaderTileHelper = CardReaderTileHelper_Factory.create(
            readerCoreManagerProvider,
            bluetoothHelperProvider,
            identityModelProvider,
            cardReaderHelperProvider,
            readerPreferencesManagerProvider,
            cardReaderFirmwareUpdateControllerProvider,
            Provider { GetCardReaderPageIconUseCase() },
            Provider { GetReaderMarketingNameUseCase() },
        ).get()
        instance.readerCoreManager = readerCoreManagerProvider.get()
        instance.readerPreferencesManager = readerPreferencesManagerProvider.get()
        instance.getCardReaderSetupActivityIntentUseCase = getCardReaderSetupActivityIntentUseCaseProvider.get()
    }

    /**
     * Only the base activity fields are set.
     */
    fun inject(instance: PaymentSettingsActivity) = injectBase(instance)

    /**
     * This activity and the troubleshooting fragments below share the one memoised presenter.
     */
    fun inject(instance: BtTroubleshootingActivity) {
        injectBase(instance)
        instance.mBtTroubleshootingPresenter = btTroubleshootingPresenterProvider.get()
    }

    /**
     * Fills the fields without injectBase; the observability logger, serial number tracking,
     * UrlUtils and view model factory are new objects on each injection.
     */
    fun inject(instance: LoginActivity) {
        instance.mReaderAffiliateHelper = readerAffiliateHelperProvider.get()
        instance.mRemoteConfiguration = remoteConfigProvider.get()
        instance.mRpcReaderManager = rpcReaderManagerProvider.get()
        instance.mDeviceInfo = deviceInformationProvider.get()
        instance.mIdentityObservabilityLogger =
            IdentityObservabilityLoggerImpl_Factory.create(identityObservabilityProvider, Provider { LocaleUtils() }).get()
        instance.mEnvironmentHandler = environmentHandlerProvider.get()
        instance.mConfigProvider = configProvider.get()
        instance.mReaderConfigurationModel = readerConfigurationModelProvider.get()
        instance.mReaderPreferencesManager = readerPreferencesManagerProvider.get()
        instance.mAnalyticsTracker = analyticsProvider.get()
        instance.mIdentityModel = identityModelProvider.get()
        instance.mIdentityPreferencesManager = identityPreferencesManagerProvider.get()
        instance.mAffiliateModel = affiliateModelProvider.get()
        instance.mPermissionUtils = permissionUtilsProvider.get()
        instance.mLocationManager = locationManagerProvider.get()
        instance.mUrlUtils = UrlUtils()
        instance.mCancelConsentUnauthenticatedUseCase = cancelConsentUnauthenticatedUseCaseProvider.get()
        instance.mRegisterSerialNumberTracking =
            RegisterSerialNumberTracking_Factory.create(analyticsProvider, identityPreferencesManagerProvider).get()
        instance.mOptimizelyAnalytics = OptimizelyStub()
        instance.mIdentityAuthLoginToggle = identityAuthLoginToggleProvider.get()
        instance.mAuthRequestProvider = authRequestProvider.get()
        instance.mLoginFlowTracker = loginFlowTrackerProvider.get()
        instance.mEventBusWrapper = eventBusWrapperProvider.get()
        // The view model factory holds the shared AuthRequestProvider and IdentityModel, so the
        // view model it creates works on the same login state as the rest of the graph.
        instance.mLoginViewModelFactory = LoginViewModel.Factory(authRequestProvider.get(), identityModelProvider.get())
        instance.mLoginIntentProvider = loginIntentProvider.get()
    }

    fun inject(instance: SSOLoginActivity) {
        // The factory captures the instances present at injection time, most of them shared; the
        // login flow tracker and the consent use case are new.
        instance.viewModelFactory = SSOLoginViewModel.Factory(
            configProvider.get(),
            authRequestProvider.get(),
            identityModelProvider.get(),
            identityPreferencesManagerProvider.get(),
            readerConfigurationModelProvider.get(),
            affiliateModelProvider.get(),
            rpcReaderManagerProvider.get(),
            loginFlowTrackerProvider.get(),
            cancelConsentUnauthenticatedUseCaseProvider.get(),
            analyticsProvider.get(),
            deviceInformationProvider.get(),
        )
        instance.locationManager = locationManagerProvider.get()
        instance.eventBusWrapper = eventBusWrapperProvider.get()
        instance.readerAffiliateHelper = readerAffiliateHelperProvider.get()
        instance.permissionUtils = permissionUtilsProvider.get()
        instance.loginIntentProvider = loginIntentProvider.get()
        instance.authRequestProvider = authRequestProvider.get()
    }

    /**
     * The members injector pulls from these providers when injectMembers runs, so the fragment
     * gets the shared affiliate model, config and wrapper.
     */
    fun inject(instance: CardReaderPaymentFragment) {
        CardReaderPaymentFragment_MembersInjector.create(affiliateModelProvider, configProvider, eventBusWrapperProvider).injectMembers(instance)
    }

    fun inject(instance: ReadCardFragment) {
        instance.mEventBusWrapper = eventBusWrapperProvider.get()
        instance.mPermissionUtils = permissionUtilsProvider.get()
        // A new presenter on each fragment injection, built over the shared controllers and core
        // manager, so state inside the presenter belongs to one fragment while reader state lives
        // in the shared instances.
        instance.mCardReaderPresenter = CardReaderPresenter(
            bluetoothHelperProvider.get(),
            cardReaderBTSmartDiscoveryControllerProvider.get(),
            emvCardReaderControllerProvider.get(),
            cardReaderPaymentFlowControllerProvider.get(),
            paymentControllerProvider.get(),
            readerCoreManagerProvider.get(),
            cardReaderFirmwareUpdateControllerProvider.get(),
            readerPreferencesManagerProvider.get(),
            readerObservabilityAdapterProvider.get(),
            analyticsProvider.get(),
            cardReaderMetricsHelperProvider.get(),
            readerCheckoutTrackingProvider.get(),
            cardReaderHelperProvider.get(),
            locationManagerProvider.get(),
            configProvider.get(),
            tipOnCardReaderHelperProvider.get(),
            readerQualityIndicatorEventHandlerProvider.get(),
            identityModelProvider.get(),
            usbDiscoveryControllerProvider.get(),
            eventBusWrapperProvider.get(),
            getNextTroubleshootingStepUseCaseProvider.get(),
            soloUsbIdentifierProvider.get(),
        )
        instance.mBtTroubleshootingPresenter = btTroubleshootingPresenterProvider.get()
        // The same process-wide loader as every other screen.
        instance.mImageLoader = imageLoaderProvider.get()
        instance.mReaderPreferencesManager = readerPreferencesManagerProvider.get()
        instance.mCardReaderHelper = cardReaderHelperProvider.get()
        instance.mGetCardReaderSetupActivityIntentUseCase = getCardReaderSetupActivityIntentUseCaseProvider.get()
        instance.mReaderAffiliateHelper = readerAffiliateHelperProvider.get()
        instance.mAffiliateModel = affiliateModelProvider.get()
    }

    fun inject(instance: SignatureFragment) {
        SignatureFragment_MembersInjector.create(
            affiliateModelProvider, configProvider, eventBusWrapperProvider, readerCoreManagerProvider,
            imageLoaderProvider, readerConfigurationModelProvider, eventBusWrapperProvider,
        ).injectMembers(instance)
    }

    fun inject(instance: ApplicationSelectionFragment) {
        ApplicationSelectionFragment_MembersInjector.create(affiliateModelProvider, configProvider, eventBusWrapperProvider, eventBusWrapperProvider)
            .injectMembers(instance)
    }

    fun inject(instance: ListSelectionFragment) {
        ListSelectionFragment_MembersInjector.create(
            affiliateModelProvider, configProvider, eventBusWrapperProvider,
            readerObservabilityAdapterProvider, locationManagerProvider, eventBusWrapperProvider,
        ).injectMembers(instance)
    }

    /**
     * Each view holder is injected with the shared image loader.
     */
    fun inject(instance: ListSelectionAdapter.ViewHolder) {
        ListSelectionAdapter_ViewHolder_MembersInjector.create(imageLoaderProvider).injectMembers(instance)
    }

    fun inject(instance: PaymentSettingAdapter) {
        PaymentSettingAdapter_MembersInjector.create(imageLoaderProvider).injectMembers(instance)
    }

    /**
     * receiptPresenter() builds a new presenter just for this fragment.
     */
    fun inject(instance: TxSuccessFragment) {
        instance.coroutinesDispatcherProvider = coroutinesDispatcherProvider.get()
        instance.configProvider = configProvider.get()
        instance.receiptPresenter = receiptPresenter()
        instance.permissionUtils = permissionUtilsProvider.get()
        instance.analytics = analyticsProvider.get()
        instance.eventBusWrapper = eventBusWrapperProvider.get()
        instance.affiliateModel = affiliateModelProvider.get()
        instance.imageLoader = imageLoaderProvider.get()
    }

    /**
     * Receives its own ReceiptPresenter and a new LoginIntentProvider and login toggle; the other
     * fields are shared.
     */
    fun inject(instance: TxFailedFragment) {
        instance.mAffiliateModel = affiliateModelProvider.get()
        instance.mEventBusWrapper = eventBusWrapperProvider.get()
        instance.mConfigProvider = configProvider.get()
        instance.mReceiptPresenter = receiptPresenter()
        instance.mImageLoader = imageLoaderProvider.get()
        instance.mPermissionUtils = permissionUtilsProvider.get()
        instance.mLoginIntentProvider = loginIntentProvider.get()
        instance.mIdentityAuthLoginToggle = identityAuthLoginToggleProvider.get()
    }

    /**
     * Called by both transaction result fragments; each call makes a new presenter with a new
     * AutoReceiptFeatureFlag and ReceiptPrintingHelperStub, so only the shared instances passed in
     * carry state between them.
     */
    private fun receiptPresenter() = ReceiptPresenter(
        affiliateModelProvider.get(),
        identityModelProvider.get(),
        readerObservabilityAdapterProvider.get(),
        AutoReceiptFeatureFlag(),
        analyticsProvider.get(),
        configProvider.get(),
        eventBusWrapperProvider.get(),
        ReceiptPrintingHelperStub(),
        readerPreferencesManagerProvider.get(),
    )

    /**
     * The setup intent use case is passed as its provider, so the injector builds a new one for
     * this fragment.
     */
    fun inject(instance: PaymentSettingsFragment) {
        PaymentSettingsFragment_MembersInjector.create(
            readerConfigurationModelProvider, readerPreferencesManagerProvider, getCardReaderSetupActivityIntentUseCaseProvider,
            readerCoreManagerProvider, configProvider, rpcReaderManagerProvider,
        ).injectMembers(instance)
    }

    fun inject(instance: PinPlusBluetoothDiscoveryFragment) {
        PinPlusBluetoothDiscoveryFragment_MembersInjector.create(eventBusWrapperProvider).injectMembers(instance)
    }

    fun inject(instance: PinPlusSelectBtSmartDiscoveryFragment) {
        // Receives the memoised setup controller provider, so it reaches the same controller that
        // CardReaderSetupActivity holds.
        PinPlusSelectBtSmartDiscoveryFragment_MembersInjector.create(eventBusWrapperProvider, cardReaderSetupControllerProvider).injectMembers(instance)
    }

    fun inject(instance: PinPlusOverlayPageFragment) {
        PinPlusOverlayPageFragment_MembersInjector.create(readerObservabilityAdapterProvider, eventBusWrapperProvider).injectMembers(instance)
    }

    fun inject(instance: PinPlusFirmwareUploadOngoingFragment) {
        PinPlusFirmwareUploadOngoingFragment_MembersInjector.create(readerPreferencesManagerProvider, eventBusWrapperProvider).injectMembers(instance)
    }

    fun inject(instance: PinPlusFirmwareUploadFailedFragment) {
        PinPlusFirmwareUploadFailedFragment_MembersInjector.create(readerPreferencesManagerProvider).injectMembers(instance)
    }

    fun inject(instance: PinPlusBtMoreHelpFragment) {
        PinPlusBtMoreHelpFragment_MembersInjector.create(readerConfigurationModelProvider, readerPreferencesManagerProvider, readerOSUtilsProvider)
            .injectMembers(instance)
    }

    fun inject(instance: PinPlusErrorFragment) {
        PinPlusErrorFragment_MembersInjector.create(readerConfigurationModelProvider, readerOSUtilsProvider).injectMembers(instance)
    }

    /**
     * The same shared presenter as the troubleshooting activity.
     */
    fun inject(instance: BtTroubleshootingFragment) {
        instance.mBtTroubleshootingPresenter = btTroubleshootingPresenterProvider.get()
    }

    fun inject(instance: BtResetHomeFragment) {
        instance.mOSUtilsReader = readerOSUtilsProvider.get()
        instance.mReaderConfigurationModel = readerConfigurationModelProvider.get()
    }

    fun inject(instance: PinPlusBtToggleFragment) {
        instance.mBtTroubleshootingPresenter = btTroubleshootingPresenterProvider.get()
    }

    /**
     * The providers here are built on each injection; the support URL use case reads a new
     * EnvironmentHandler and the shared identity model when its provider runs.
     */
    fun inject(instance: BtConnectionFailureFragment) {
        BtConnectionFailureFragment_MembersInjector.create(
            Provider { WebUtil() },
            configProvider,
            Provider { GetBtConnectionFailureUiModelUseCase() },
            Provider { GetBaseSupportUrlByCountryUseCase(environmentHandlerProvider.get(), identityModelProvider.get()) },
            Provider { GetReaderMarketingNameUseCase() },
            Provider { GetMobileDeviceTypeUseCase() },
        ).injectMembers(instance)
    }

    fun inject(instance: ReaderWebViewFragment) {
        ReaderWebViewFragment_MembersInjector.create(readerObservabilityAdapterProvider).injectMembers(instance)
    }

    /**
     * The getter overrides return shared instances, so callers outside the graph see the same
     * objects the screens were given.
     */
    override fun getIdentityModel(): IdentityModel = identityModelProvider.get()

    override fun getReaderCoreManager(): ReaderCoreManager = readerCoreManagerProvider.get()

    /**
     * Unlike the other getters, this builds a new LoginIntentProvider on every call.
     */
    override fun getLoginIntentProvider(): LoginIntentProvider = loginIntentProvider.get()

    override fun getAffiliateModel(): AffiliateModel = affiliateModelProvider.get()

    /**
     * Hands out the shared wrapper, so subscribers registered through it and events posted by the
     * screens meet on one bus.
     */
    override fun getEventBus(): EventBusWrapper = eventBusWrapperProvider.get()

    override fun getReaderPreferencesManager(): ReaderPreferencesManager = readerPreferencesManagerProvider.get()

    override fun getIdentityPreferencesManager(): IdentityPreferencesManager = identityPreferencesManagerProvider.get()

    /**
     * bind wraps a provider in one that forwards get(), changing only the declared type; whether
     * instances are shared is decided by the wrapped provider. PREFERENCES names the preferences
     * file opened above.
     */
    private companion object {
        const val PREFERENCES = "com.fenvevo.merchant.reader"

        /**
         * Binds an implementation's provider to the type its users ask for.
         */
        fun <T> Provider<out T>.bind(): Provider<T> = Provider { get() }
    }
}
