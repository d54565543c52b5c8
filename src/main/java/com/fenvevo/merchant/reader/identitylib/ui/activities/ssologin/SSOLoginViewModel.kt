/*
 * Holds the login state behind SSOLoginActivity and reports every outcome as an OnLoginAction on
 * one LiveData. Interactive and migration logins get a token through authorize, auto-login uses
 * the provider's cached token, and SDK transparent auth prefers the caller's token. All of these
 * paths end in postLogin, which exchanges the token through the reader RPC manager and, on
 * success, fills the identity and configuration models, updates preferences and analytics, and
 * sets loginCompleted. Provider and RPC callbacks use postValue, while actions raised directly in
 * a call use value, so those calls must run on the main thread.
 */
package com.fenvevo.merchant.reader.identitylib.ui.activities.ssologin

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fenvevo.analyticskit.Analytics
import com.fenvevo.base.common.config.ConfigProvider
import com.fenvevo.base.common.config.model.DeviceInformation
import com.fenvevo.base.common.util.Continuation
import com.fenvevo.identity.auth.api.sso.model.response.error.LoginFlowError
import com.fenvevo.identity.auth.api.sso.provider.AuthRequestProvider
import com.fenvevo.merchant.reader.helpers.RpcEventProgressHelper
import com.fenvevo.merchant.reader.identitylib.managers.IdentityPreferencesManager
import com.fenvevo.merchant.reader.identitylib.models.IdentityModel
import com.fenvevo.merchant.reader.identitylib.network.rpcActions.rpcActionLoginWithAccessToken
import com.fenvevo.merchant.reader.identitylib.network.rpcEvents.rpcEventLogin
import com.fenvevo.merchant.reader.identitylib.observability.LoginFlowTracker
import com.fenvevo.merchant.reader.models.AffiliateModel
import com.fenvevo.merchant.reader.models.ReaderConfigurationModel
import com.fenvevo.merchant.reader.network.rpcEvents.rpcEvent
import com.fenvevo.merchant.reader.network.rpcReaderManager
import com.fenvevo.merchant.reader.paymentinitiation.CancelConsentUnauthenticatedUseCase
import javax.inject.Inject
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Analytics user property keys, plus the fixed platform value, that trackUserProperties sends
 * after every successful login.
 */
private const val USER_PROPERTY_SYSTEM_NAME_KEY = "system_name"
private const val USER_PROPERTY_SYSTEM_NAME_VALUE = "android"

private const val USER_PROPERTY_APP_VERSION_KEY = "app_version"

private const val USER_PROPERTY_MERCHANT_CATEGORY_CODE_KEY = "mcc"

private const val USER_PROPERTY_CURRENCY_CODE_KEY = "currency_code"

private const val USER_PROPERTY_COUNTRY_CODE_KEY = "country_code"

private const val USER_PROPERTY_MERCHANT_CODE_KEY = "merchant_code"

/**
 * The single sign-on login: the auth request provider signs the merchant in, and the token it
 * gives logs in to the module through the login call, whose result fills the identity and reader
 * configuration. SDK callers hand in the token themselves (transparent auth).
 */
class SSOLoginViewModel(
    private val configProvider: ConfigProvider,
    private val authRequestProvider: AuthRequestProvider,
    private val identityModel: IdentityModel,
    private val identityPreferencesManager: IdentityPreferencesManager,
    private val readerConfigurationModel: ReaderConfigurationModel,
    private val affiliateModel: AffiliateModel,
    private val rpcReaderManager: rpcReaderManager,
    private val loginFlowTracker: LoginFlowTracker,
    private val cancelConsentUnauthenticatedUseCase: CancelConsentUnauthenticatedUseCase,
    private val analytics: Analytics,
    private val deviceInformation: DeviceInformation,
) : ViewModel() {

    /**
     * Collects the same dependencies through injection. create ignores modelClass and always
     * builds an SSOLoginViewModel, so the unchecked cast only holds when that class is requested.
     */
    class Factory @Inject constructor(
        private val configProvider: ConfigProvider,
        private val authRequestProvider: AuthRequestProvider,
        private val identityModel: IdentityModel,
        private val identityPreferencesManager: IdentityPreferencesManager,
        private val readerConfigurationModel: ReaderConfigurationModel,
        private val affiliateModel: AffiliateModel,
        private val rpcReaderManager: rpcReaderManager,
        private val loginFlowTracker: LoginFlowTracker,
        private val cancelConsentUnauthenticatedUseCase: CancelConsentUnauthenticatedUseCase,
        private val analytics: Analytics,
        private val deviceInformation: DeviceInformation,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = SSOLoginViewModel(
            configProvider, authRequestProvider, identityModel, identityPreferencesManager,
            readerConfigurationModel, affiliateModel, rpcReaderManager, loginFlowTracker,
            cancelConsentUnauthenticatedUseCase, analytics, deviceInformation,
        ) as T
    }

    /**
     * LiveData keeps only the latest value. A new or reactivated observer gets the last action
     * again, and several postValue calls made before the main thread runs deliver only the final
     * one.
     */
    private val onLoginAction = MutableLiveData<OnLoginAction>()
    /**
     * Copied from the launch intent by the activity, then passed along in FinalizeLoginEvent.
     */
    private var firstLoginAfterSignup = false
    private var startedByAffiliate = false
    /**
     * Set only in postLogin's success path. handleReturningToLoginAfterLogout reads it and resets
     * it, so a logout is reported once per completed login.
     */
    private var loginCompleted = false

    fun getOnLoginAction(): LiveData<OnLoginAction> = onLoginAction

    fun isSDK(): Boolean = configProvider.isSdk

    fun isLoggedIn(): Boolean = identityModel.isLoggedIn

    /**
     * Reflects the provider's authorization, independent of identityModel.isLoggedIn. The activity
     * uses it to choose auto-login.
     */
    fun isAuthenticated(): Boolean = authRequestProvider.isAuthorized()

    fun getWasLastLoginOldLogin(): Boolean = identityPreferencesManager.wasLastLoginOldLogin

    fun setFirstLoginAfterSignup(firstLogin: Boolean) {
        firstLoginAfterSignup = firstLogin
    }

    fun isFirstLoginAfterSignup(): Boolean = firstLoginAfterSignup

    fun setStartedByAffiliate(startedByAffiliate: Boolean) {
        this.startedByAffiliate = startedByAffiliate
    }

    fun isStartedByAffiliate(): Boolean = startedByAffiliate

    fun logRefactoredLogin() {
        loginFlowTracker.logRefactoredLogin(true)
    }

    /**
     * A merchant whose last login was the legacy one is told once that sign-in has moved.
     */
    fun initLogin() {
        loginFlowTracker.logStartedFlow(false, true)
        initAuthorization()
        // Checked after authorization is requested and cleared at once, so the message shows only
        // once even if this login later fails. A successful postLogin clears the flag as well.
        if (identityPreferencesManager.wasLastLoginOldLogin) {
            onLoginAction.value = OnLoginAction.FirstSSOLogin
            identityPreferencesManager.setWasLastLoginOldLogin(false)
        }
    }

    fun initAuthorization() {
        // Failures surface as LoginError, which the activity turns into a permission,
        // invalid-token or error dialog.
        authorize(onFailure = { error -> onLoginAction.postValue(OnLoginAction.LoginError(error)) })
    }

    fun migrateToAuthFlow() {
        // Same authorization, but any failure becomes MigrationFailed and the error kind is
        // dropped. A successful migration still ends as AutoLoginSucceeded(false).
        authorize(onFailure = { onLoginAction.postValue(OnLoginAction.MigrationFailed) })
    }

    fun initAutoLogin() {
        // AutoLogin is set first so the screen shows progress. A missing cached token is reported
        // as InvalidToken with no network call, and the activity then offers a retry.
        onLoginAction.value = OnLoginAction.AutoLogin
        val token = authRequestProvider.cachedToken
        if (token == null) {
            onLoginAction.value = OnLoginAction.AutoLoginErrorMessage(LoginFlowError.InvalidToken)
        } else {
            login(token, isAutoLogin = true)
        }
    }

    /**
     * The SDK caller's token, else the one the provider holds; none is an auth error.
     */
    fun initTerminalSDKTransparentAuth(intent: Intent) {
        // The intent goes to the affiliate model's API information before the token is read.
        // Example: with no "access-token" extra and no cached token,
        // TerminalSDKTransparentAuthError is set synchronously and no login is attempted.
        affiliateModel.APIInformation().init(intent)
        val token = intent.getStringExtra("access-token") ?: authRequestProvider.cachedToken
        if (token == null) {
            onLoginAction.value = OnLoginAction.TerminalSDKTransparentAuthError
            return
        }
        postLogin(token, whenLoggedIn = { onLoginAction.postValue(OnLoginAction.TerminalSDKTransparentAuthSuccess) }) {
            onLoginAction.postValue(OnLoginAction.TerminalSDKTransparentAuthError)
        }
    }

    fun handleAuthenticationFlowError(error: LoginFlowError) {
        // The activity calls this when location permission is denied. It sets the value
        // synchronously, so it must be called on the main thread.
        onLoginAction.value = OnLoginAction.LoginError(error)
    }

    /**
     * A merchant who logged out since the login here leaves the login screen.
     */
    fun handleReturningToLoginAfterLogout() {
        if (loginCompleted && !identityModel.isLoggedIn) {
            // Reset before emitting, so later resumes do not emit Logout again until another login
            // completes.
            loginCompleted = false
            onLoginAction.value = OnLoginAction.Logout
        }
    }

    fun handleCancelUnauthenticatedPaymentInitiation(interactionId: String) {
        // The use case resumes this continuation. Success posts the returned URL, and any
        // exception posts null so the activity falls back to the normal back action; the context
        // carries no elements.
        cancelConsentUnauthenticatedUseCase.invoke(interactionId, object : Continuation<String> {
            override val context = EmptyCoroutineContext

            override fun resume(value: String) {
                onLoginAction.postValue(OnLoginAction.CancelUnauthenticatedPayment(value))
            }

            override fun resumeWithException(exception: Throwable) {
                onLoginAction.postValue(OnLoginAction.CancelUnauthenticatedPayment(null))
            }
        })
    }

    private fun authorize(onFailure: (LoginFlowError) -> Unit) {
        // Sends the stored email address to the provider. A null token counts as InvalidToken.
        // Cancellation bypasses onFailure: it is logged and always reported as LoginCancelled,
        // which closes the screen.
        authRequestProvider.requestAuthorization(
            identityPreferencesManager.emailAddress,
            object : AuthRequestProvider.AuthorizationCallback {
                override fun onAuthorized(token: String?) {
                    if (token == null) onFailure(LoginFlowError.InvalidToken) else login(token, isAutoLogin = false)
                }

                override fun onError(error: LoginFlowError) = onFailure(error)

                override fun onCancelled() {
                    loginFlowTracker.logSSOLoginFlowCancel()
                    onLoginAction.postValue(OnLoginAction.LoginCancelled)
                }
            },
        )
    }

    private fun login(token: String, isAutoLogin: Boolean) {
        // Success always becomes AutoLoginSucceeded carrying the auto-login flag, and the failure
        // type depends on the path. For example, an auto-login that hits an I/O error posts
        // AutoLoginErrorMessage(NetworkError), which the activity shows with the I/O message and a
        // retry button.
        postLogin(token, whenLoggedIn = { onLoginAction.postValue(OnLoginAction.AutoLoginSucceeded(isAutoLogin)) }) { error ->
            onLoginAction.postValue(
                if (isAutoLogin) OnLoginAction.AutoLoginErrorMessage(error) else OnLoginAction.LoginError(error),
            )
        }
    }

    private fun postLogin(token: String, whenLoggedIn: () -> Unit, whenFailed: (LoginFlowError) -> Unit) {
        rpcReaderManager.postAction(
            rpcActionLoginWithAccessToken(token),
            true,
            null,
            object : RpcEventProgressHelper.ResponseProgressHandler<rpcEventLogin>() {
                override fun onSuccess(event: rpcEventLogin) {
                    val result = event.resultObject
                    // The identity model must process the result first, because the merchant code
                    // written to preferences and sent to analytics is read from it afterwards.
                    identityModel.processEvent(result)
                    identityModel.setIsLoggedInWithAuth(true)
                    readerConfigurationModel.processEvent(result)
                    identityPreferencesManager.setWasLastLoginOldLogin(false)
                    identityPreferencesManager.setWasLastLoginNewAuthLogin(true)
                    identityPreferencesManager.setLastLoggedInMerchantCode(identityModel.merchantCode)
                    trackUserProperties()
                    // Set before the success callback, so any later resume can detect a logout
                    // that happens after this login.
                    loginCompleted = true
                    whenLoggedIn()
                }

                override fun onError(event: rpcEvent) {
                    // I/O failures map to NetworkError and every other RPC error to GenericError.
                    // These are the only two kinds this path produces.
                    whenFailed(if (event.isIOError) LoginFlowError.NetworkError else LoginFlowError.GenericError)
                }

                override fun showErrorMessage(event: rpcEvent) {
                    // The screen shows the outcome itself.
                }
            },
        )
    }

    private fun trackUserProperties() {
        // The merchant code is sent both as the analytics user ID and as the merchant_code
        // property.
        analytics.setUserID(identityModel.merchantCode)
        analytics.setUserProperty(USER_PROPERTY_SYSTEM_NAME_KEY, USER_PROPERTY_SYSTEM_NAME_VALUE)
        analytics.setUserProperty(USER_PROPERTY_APP_VERSION_KEY, deviceInformation.appVersionName)
        analytics.setUserProperty(USER_PROPERTY_MERCHANT_CATEGORY_CODE_KEY, identityModel.businessCategoryCode)
        analytics.setUserProperty(USER_PROPERTY_CURRENCY_CODE_KEY, identityModel.serverCurrencyCode)
        analytics.setUserProperty(USER_PROPERTY_COUNTRY_CODE_KEY, identityModel.businessCountryCode)
        analytics.setUserProperty(USER_PROPERTY_MERCHANT_CODE_KEY, identityModel.merchantCode)
    }
}
