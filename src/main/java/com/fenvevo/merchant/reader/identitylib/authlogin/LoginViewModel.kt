/*
 * Runs the login screen's sign-in through the auth request provider and reports the outcome
 * through LiveData. login hands the e-mail to the provider and turns whichever callback arrives
 * into an OnAuthLoginAction on onLoginAction. The screen feeds its own state in through
 * setLoginCompleted and userUpdated. handleReturningToLoginAfterLogout weighs that state against
 * the identity model before emitting a welcome-screen event and clearing the flags.
 */
package com.fenvevo.merchant.reader.identitylib.authlogin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fenvevo.base.common.util.Event
import com.fenvevo.identity.auth.api.sso.model.response.error.LoginFlowError
import com.fenvevo.identity.auth.api.sso.provider.AuthRequestProvider
import com.fenvevo.merchant.reader.identitylib.models.IdentityModel
import javax.inject.Inject

/**
 * The auth login of the login screen: it asks the auth request provider to sign the merchant in,
 * and once signed in and then logged out again, sends the merchant back to the welcome screen.
 */
class LoginViewModel(
    private val authRequestProvider: AuthRequestProvider,
    private val identityModel: IdentityModel,
) : ViewModel() {

    class Factory @Inject constructor(
        private val authRequestProvider: AuthRequestProvider,
        private val identityModel: IdentityModel,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            LoginViewModel(authRequestProvider, identityModel) as T
    }

    private val _onLoginAction = MutableLiveData<OnAuthLoginAction>()
    val onLoginAction: LiveData<OnAuthLoginAction> = _onLoginAction

    private val _shouldShowWelcomeScreen = MutableLiveData<Event<Boolean>>()
    val shouldShowWelcomeScreen: LiveData<Event<Boolean>> = _shouldShowWelcomeScreen

    var isAutoLogin = false

    private var loginCompleted = false
    private var merchantCode: String? = null

    fun login(email: String?) {
        authRequestProvider.requestAuthorization(email, object : AuthRequestProvider.AuthorizationCallback {
            override fun onAuthorized(token: String?) {
                // postValue lets the callbacks arrive on any thread. If several results are posted
                // before the main thread runs, observers see only the last one.
                _onLoginAction.postValue(token?.let { OnAuthLoginAction.Succeeded(it) } ?: OnAuthLoginAction.NullDataFailure)
            }

            override fun onError(error: LoginFlowError) {
                _onLoginAction.postValue(OnAuthLoginAction.AuthRequestError(error))
            }

            override fun onCancelled() {
                _onLoginAction.postValue(OnAuthLoginAction.AuthCancelled)
            }
        })
    }

    fun setLoginCompleted(completed: Boolean) {
        loginCompleted = completed
    }

    fun userUpdated(merchantCode: String?) {
        this.merchantCode = merchantCode
    }

    /**
     * Back on the login screen after a completed login, with the merchant logged out since.
     */
    fun handleReturningToLoginAfterLogout() {
        if (loginCompleted && merchantCode != null && !identityModel.isLoggedIn) {
            // Clearing the flag makes the welcome event fire once per completed login, because a
            // second call finds loginCompleted false and does nothing.
            loginCompleted = false
            isAutoLogin = false
            // Set with value rather than postValue, so this method must be called on the main
            // thread.
            _shouldShowWelcomeScreen.value = Event(true)
        }
    }
}
