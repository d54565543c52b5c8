/*
 * Hosts the single sign-on login screen. onCreate injects dependencies, inflates the layout,
 * copies intent flags into the view model, subscribes to its OnLoginAction stream and then picks a
 * starting flow: SDK transparent auth, migration, invalid token, auto-login, a permission request
 * or plain login. The view model does the authorization and login work and reports back only
 * through that LiveData, which the observer turns into dialogs, activity results, event-bus events
 * or finishing. Location permission is requested before a plain or SDK login starts, and the
 * permission and settings results re-enter those same branches. The companion keeps a static
 * reference to the live screen so other code can start a fresh login task or finish it.
 */
package com.fenvevo.merchant.reader.identitylib.ui.activities.ssologin

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.fenvevo.base.common.eventbus.EventBusWrapper
import com.fenvevo.base.common.location.LocationManager
import com.fenvevo.base.common.permission.PermissionUtils
import com.fenvevo.base.common.util.ViewUtils
import com.fenvevo.identity.auth.api.sso.model.response.error.LoginFlowError
import com.fenvevo.identity.auth.api.sso.provider.AuthRequestProvider
import com.fenvevo.merchant.reader.R
import com.fenvevo.merchant.reader.ReaderModuleCoreState
import com.fenvevo.merchant.reader.api.ReaderAffiliateHelper
import com.fenvevo.merchant.reader.api.SumUpAPI.Response.ResultCode
import com.fenvevo.merchant.reader.databinding.SumupActivityAuthLoginBinding
import com.fenvevo.merchant.reader.di.dagger.DaggerHandler
import com.fenvevo.merchant.reader.identitylib.event.AffiliateLoginFinalizedEvent
import com.fenvevo.merchant.reader.identitylib.event.AuthLoginRecoverableErrorEvent
import com.fenvevo.merchant.reader.identitylib.event.FinalizeLoginEvent
import com.fenvevo.merchant.reader.identitylib.helpers.LoginIntentProvider
import com.fenvevo.merchant.reader.identitylib.ui.activities.ssologin.OnLoginAction.AutoLogin
import com.fenvevo.merchant.reader.identitylib.ui.activities.ssologin.OnLoginAction.AutoLoginErrorMessage
import com.fenvevo.merchant.reader.identitylib.ui.activities.ssologin.OnLoginAction.AutoLoginSucceeded
import com.fenvevo.merchant.reader.identitylib.ui.activities.ssologin.OnLoginAction.LoginCancelled
import com.fenvevo.merchant.reader.identitylib.ui.activities.ssologin.OnLoginAction.LoginError
import com.fenvevo.merchant.reader.identitylib.ui.activities.ssologin.OnLoginAction.Logout
import com.fenvevo.merchant.reader.identitylib.util.LoginUtils
import javax.inject.Inject

class SSOLoginActivity : AppCompatActivity() {
    companion object {
        /**
         * Set in initData and cleared in onDestroy. It lets the static starters use the running
         * screen as their context and lets finishStatic reach it.
         */
        private var instance: SSOLoginActivity? = null

        /**
         * Does nothing when no instance is registered. An instance that is already finishing is
         * not finished a second time.
         */
        fun finishStatic() = instance?.let { activity ->
            if (!activity.isFinishing) {
                activity.finish()
            }
        }

        /**
         * Request codes handed to permissionUtils. Code 0 comes back through
         * onRequestPermissionsResult, and code 2 comes back through onActivityResult after the
         * settings screen.
         */
        private const val PERMISSION_REQUEST_CODE_LOCATION = 0
        private const val PERMISSION_REQUEST_CODE_LOCATION_SETTINGS = 2

        /**
         * Intent extra keys. initLogin reads the migration and invalid-token flags, and
         * onNewIntent reads the expiry flag.
         */
        private const val EXTRA_IS_MIGRATION = "is_migration"
        private const val EXTRA_INVALID_TOKEN = "invalid_token"
        private const val EXTRA_NOTIFY_ACCESS_TOKEN_EXPIRED =
            "access_token_expired"

        /**
         * Returns the intent without starting it, so the caller must launch it.
         */
        fun startForAuthMigration(context: Context) =
            Intent(context, SSOLoginActivity::class.java).apply {
                putExtra(EXTRA_IS_MIGRATION, true)
            }

        fun startForExpiredAccessTokenPassingDeepLink(
            notifyUser: Boolean,
            pushDeepLink: String?
        ) {
            // Falls back to the module's context when no login screen is alive. NEW_TASK allows
            // starting from a non-activity context, and CLEAR_TASK drops the existing back stack
            // so the login screen stands alone.
            val context = instance ?: ReaderModuleCoreState.Instance().getContext()
            val intent = Intent(context, SSOLoginActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                putExtra(EXTRA_NOTIFY_ACCESS_TOKEN_EXPIRED, notifyUser)
                // A null or blank deep link is left out, so the "dl" extra is only present when it
                // has content.
                if (!pushDeepLink.isNullOrBlank()) {
                    putExtra("dl", pushDeepLink)
                }
            }
            context.startActivity(intent)
        }

        fun startForInvalidAuthToken(authRequestProvider: AuthRequestProvider) {
            // Clearing the provider first means the relaunched screen's initLogin does not find it
            // authorized. The EXTRA_INVALID_TOKEN flag then leads to the session-expired dialog,
            // unless SDK mode or the migration flag takes precedence.
            authRequestProvider.clear()
            val context = instance ?: ReaderModuleCoreState.Instance().getContext()
            val intent = Intent(context, SSOLoginActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                putExtra(EXTRA_INVALID_TOKEN, true)
            }
            context.startActivity(intent)
        }

        const val MIGRATION_REQUEST_CODE = 22
    }

    @Inject lateinit var viewModelFactory: SSOLoginViewModel.Factory
    @Inject lateinit var locationManager: LocationManager
    @Inject lateinit var eventBusWrapper: EventBusWrapper
    @Inject lateinit var readerAffiliateHelper: ReaderAffiliateHelper
    @Inject lateinit var permissionUtils: PermissionUtils
    @Inject lateinit var loginIntentProvider: LoginIntentProvider
    @Inject lateinit var authRequestProvider: AuthRequestProvider

    private lateinit var binding: SumupActivityAuthLoginBinding

    /**
     * Lazy because viewModelFactory is only injected in onCreate. The first access, in initData,
     * comes after injection; touching it earlier would hit an uninitialized lateinit.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[SSOLoginViewModel::class.java]
    }

    /**
     * The outcome returns either on code 0 through onRequestPermissionsResult or on code 2 through
     * onActivityResult.
     */
    private fun askForLocationPermission() {
        permissionUtils.requestLocationPermissions(
            this,
            PERMISSION_REQUEST_CODE_LOCATION,
            PERMISSION_REQUEST_CODE_LOCATION_SETTINGS,
            false
        )
    }

    /**
     * When the screen is already finishing, or in SDK mode, it returns a success result with the
     * same extras the error path uses and finishes through finishStatic. Otherwise it leaves
     * finalization to listeners of AffiliateLoginFinalizedEvent.
     */
    private fun finalizeAffiliateLogin() {
        if (isFinishing || viewModel.isSDK()) {
            val intent = Intent().apply {
                putExtra("smp-result-code", ResultCode.SUCCESSFUL)
                putExtra("smp-message", "Login successful")
            }
            setResult(ResultCode.SUCCESSFUL, intent)
            finishStatic()
        } else {
            eventBusWrapper.postEvent(AffiliateLoginFinalizedEvent(this))
        }
    }

    /**
     * Reports the code twice to the calling activity: as the activity result code and inside the
     * "smp-result-code" extra, next to the "smp-message" text.
     */
    private fun finish(errorCode: Int, message: String) {
        val intent = Intent().apply {
            putExtra("smp-result-code", errorCode)
            putExtra("smp-message", message)
        }
        setResult(errorCode, intent)
        finish()
    }

    @StringRes
    private fun getErrorMessageStringRes(error: LoginFlowError): Int {
        return when (error) {
            is LoginFlowError.NetworkError -> {
                R.string.sumup_error_io
            }
            is LoginFlowError.InvalidToken -> {
                R.string.sumup_identity_login_error_session_expired_message
            }
            else -> R.string.sumup_identity_login_error_generic_message
        }
    }

    /**
     * Runs when the location settings screen returns. Permission is checked again because the user
     * may come back without granting it, which leads straight back to the permission request.
     */
    private fun handleLocationSettingsResult() {
        if (viewModel.isSDK()) {
            initTerminalSDKTransparentAuth()
        } else {
            if (permissionUtils.hasLocationPermissions(this)) {
                viewModel.initLogin()
            } else {
                askForLocationPermission()
            }
        }
    }

    private fun initData() {
        // Missing extras read as false. The static instance is registered here, before any login
        // work starts.
        viewModel.setFirstLoginAfterSignup(intent.getBooleanExtra("ssoSignUp", false))
        viewModel.setStartedByAffiliate(intent.getBooleanExtra("isAffiliate", false))
        viewModel.logRefactoredLogin()
        instance = this
    }

    /**
     * Retrying from this dialog starts a fresh interactive login, not auto-login.
     */
    private fun initInvalidTokenFlow() {
        LoginUtils.showNewAuthLoginFailedDialog(
            this,
            { _, _ ->
                viewModel.initLogin()
            },
            R.string.sumup_identity_login_error_session_expired_message
        )
    }

    private fun initLogin() {
        // The first matching branch wins. SDK mode overrides the migration and invalid-token
        // extras, and an existing authorization goes to auto-login without any location check;
        // only the plain interactive login asks for permission first.
        when {
            viewModel.isSDK() -> initTerminalSDKTransparentAuth()
            intent.getBooleanExtra(EXTRA_IS_MIGRATION, false) -> initLoginMigrationFlow()
            intent.getBooleanExtra(EXTRA_INVALID_TOKEN, false) -> initInvalidTokenFlow()
            viewModel.isAuthenticated() -> viewModel.initAutoLogin()
            !permissionUtils.hasLocationPermissions(this) -> askForLocationPermission()
            else -> viewModel.initLogin()
        }
    }

    private fun initLoginMigrationFlow() {
        // The auto-login container is shown while the view model re-authorizes. Any failure comes
        // back as MigrationFailed, which cancels the screen.
        binding.containerAutoLogin.visibility = View.VISIBLE
        viewModel.migrateToAuthFlow()
    }

    private fun initTerminalSDKTransparentAuth() {
        // Permission comes first. Once it is granted, a missing "affiliate-key" or an already
        // logged-in user ends the screen with an error result; only otherwise does the view model
        // log in with the caller's intent.
        if (!permissionUtils.hasLocationPermissions(this)) {
            askForLocationPermission()
        } else {
            when {
                intent.getStringExtra("affiliate-key") == null -> {
                    finish(ResultCode.ERROR_INVALID_PARAM, "No affiliate key provided")
                }
                viewModel.isLoggedIn() -> {
                    finish(ResultCode.ERROR_ALREADY_LOGGED_IN, "User is already logged in")
                }
                else -> {
                    viewModel.initTerminalSDKTransparentAuth(intent)
                }
            }
        }
    }

    private fun initUI() {
        // Tablets may rotate freely while phones stay in portrait. The theme is set before
        // inflating so the inflated views pick it up.
        requestedOrientation = if (resources.getBoolean(R.bool.isTablet)) {
            ActivityInfo.SCREEN_ORIENTATION_USER
        } else {
            ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
        }

        setTheme(R.style.SumUpTheme_NoActionBar)
        binding = SumupActivityAuthLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    private fun onAutoLoginError(loginFlowError: LoginFlowError) {
        // A dialog cannot be attached to a finishing or destroyed activity, and an error can still
        // arrive at that point. The retry button reruns auto-login, and the other button posts a
        // recoverable-error event.
        if (isFinishing || isDestroyed) return
        LoginUtils.showNewAuthRefreshTokenFailedDialog(
            this,
            { _, _ ->
                viewModel.initAutoLogin()
            },
            { _, _ ->
                eventBusWrapper.postEvent(AuthLoginRecoverableErrorEvent(this))
            },
            getErrorMessageStringRes(loginFlowError)
        )
    }

    private fun onAutoLoginSucceeded(isAutoLogin: Boolean) {
        // App is started from affiliate
        if (viewModel.isStartedByAffiliate()) {
            finalizeAffiliateLogin()
        } else {
            // The event carries the sign-up flag taken from the launch intent and whether the
            // login was automatic, so listeners can tell the two apart.
            eventBusWrapper.postEvent(
                FinalizeLoginEvent(
                    this,
                    viewModel.isFirstLoginAfterSignup(),
                    isAutoLogin
                )
            )
        }
    }

    private fun onCancelUnauthenticatedPayment(url: String?) {
        // When a URL comes back it is opened in a viewer and the login screen stays. A null URL,
        // including when cancellation failed, falls back to the default back behaviour.
        url?.let {
            startActivity(
                Intent(Intent.ACTION_VIEW).setData(Uri.parse(it))
            )
        } ?: return super.onBackPressed()
    }

    private fun onLoginFlowError(loginFlowError: LoginFlowError) {
        // Each error kind takes its own path. A denied permission shows a dialog whose button
        // hides the container and continues authorization without location. An invalid token
        // restarts login through loginIntentProvider. Network and generic errors hide the
        // container and show a dialog whose button posts a recoverable-error event.
        when (loginFlowError) {
            LoginFlowError.LocationPermissionDenied -> {
                LoginUtils.showLocationPermissionDeniedDialog(
                    this,
                    { _, _ ->
                        binding.containerAutoLogin.visibility = View.GONE
                        viewModel.initAuthorization()
                    }
                )
            }
            LoginFlowError.InvalidToken ->
                loginIntentProvider.startForInvalidAuthToken()

            LoginFlowError.NetworkError, LoginFlowError.GenericError -> {
                binding.containerAutoLogin.visibility = View.GONE
                LoginUtils.showNewAuthLoginFailedDialog(
                    this,
                    { _, _ ->
                        eventBusWrapper.postEvent(AuthLoginRecoverableErrorEvent(this))
                    },
                    getErrorMessageStringRes(loginFlowError)
                )
            }
        }
    }

    private fun onMigrationFailed() {
        // With no data intent, the caller of the migration only sees a cancelled result.
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    private fun onTerminalSDKTransparentAuthError() {
        // SDK callers get ERROR_INVALID_TOKEN both when no token was available and when the login
        // call failed.
        finish(ResultCode.ERROR_INVALID_TOKEN, "Invalid Token")

    }

    @Suppress("DEPRECATION")
    private fun showLoginMigrationMessage() {
        // Joins the two strings as "title. content" in a single long toast.
        Toast.makeText(
            this,
            "${getString(R.string.sumup_identity_migration_to_auth_login_message_title)}. " +
                    getString(R.string.sumup_identity_migration_to_auth_login_message_content),
            Toast.LENGTH_LONG
        ).show()
    }

    private fun subscribeToLoginEvents() {
        // The observer is tied to this activity's lifecycle. Because the view model outlives
        // configuration changes, a recreated screen receives the latest action again when it
        // becomes active, which can repeat a dialog or a finish.
        viewModel.getOnLoginAction()
            .observe(
                this,
                { loginAction ->
                    when (loginAction) {
                        is OnLoginAction.FirstSSOLogin -> {
                            showLoginMigrationMessage()
                        }
                        // Both a user cancellation and a logout after a completed login simply
                        // close the screen without setting a result.
                        LoginCancelled, is Logout -> {
                            finish()
                        }
                        is AutoLogin -> {
                            binding.containerAutoLogin.visibility = View.VISIBLE
                        }
                        is AutoLoginErrorMessage -> {
                            onAutoLoginError(loginAction.loginFlowError)
                        }
                        is LoginError -> {
                            onLoginFlowError(loginAction.loginFlowError)
                        }
                        is AutoLoginSucceeded -> {
                            onAutoLoginSucceeded(loginAction.isAutoLogin)
                        }
                        is OnLoginAction.CancelUnauthenticatedPayment -> {
                            onCancelUnauthenticatedPayment(loginAction.url)
                        }
                        is OnLoginAction.MigrationFailed -> {
                            onMigrationFailed()
                        }
                        is OnLoginAction.TerminalSDKTransparentAuthError -> {
                            onTerminalSDKTransparentAuthError()
                        }
                        is OnLoginAction.TerminalSDKTransparentAuthSuccess -> {
                            finalizeAffiliateLogin()
                        }
                    }
                }
            )
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the settings request is handled here; other codes are passed to super and nothing
        // more.
        when (requestCode) {
            PERMISSION_REQUEST_CODE_LOCATION_SETTINGS -> {
                handleLocationSettingsResult()
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // With an "interactionId" extra, back asks the view model to cancel that payment
        // initiation, and the screen waits for CancelUnauthenticatedPayment. Without the extra,
        // the default back action runs.
        intent.getStringExtra("interactionId")?.let(viewModel::handleCancelUnauthenticatedPaymentInitiation)
            ?: super.onBackPressed()
    }

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before any injected field or the view model is touched. initUI comes
        // before initLogin because the migration flow writes to binding, and the observer is
        // registered before initLogin starts producing actions.
        DaggerHandler.getReaderComponent()
            .inject(this)
        super.onCreate(savedInstanceState)
        authRequestProvider.initCallerActivity(this)
        initUI()
        initData()
        subscribeToLoginEvents()
        initLogin()
    }

    override fun onDestroy() {
        // The identity check stops an old screen's late destroy from clearing a newer instance,
        // such as one launched with CLEAR_TASK. The screen also unregisters from the event bus
        // here.
        if (instance === this) instance = null
        eventBusWrapper.unregister(this)
        super.onDestroy()
    }

    @Suppress("DEPRECATION")
    override fun onNewIntent(intent: Intent) {
        // Reads the new intent parameter, because getIntent() keeps returning the launch intent.
        // In SDK mode the caller is answered with the fixed code 5 and an invalid-token message.
        // Otherwise the session-expired message appears only when the new intent sets the notify
        // flag.
        super.onNewIntent(intent)

        if (viewModel.isSDK()) {
            readerAffiliateHelper.sendAffiliateResponse(
                this,
                5,
                "Invalid access token",
                false
            )
        } else if (intent.getBooleanExtra(EXTRA_NOTIFY_ACCESS_TOKEN_EXPIRED, false))
            ViewUtils.showMessage(this, getString(R.string.sumup_login_session_expired))
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            PERMISSION_REQUEST_CODE_LOCATION -> {
                // An empty result array, as when the request is interrupted, counts as denied. A
                // grant resumes the branch that asked for permission. A denial records that the
                // permission was refused through setCanAskPermission, then answers SDK callers
                // with ERROR_PERMISSION_DENIED or sends LocationPermissionDenied through the view
                // model into onLoginFlowError.
                if (grantResults.isNotEmpty() &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED
                ) {
                    if (viewModel.isSDK()) {
                        initTerminalSDKTransparentAuth()
                    } else {
                        viewModel.initLogin()
                    }
                } else {
                    permissionUtils.setCanAskPermission(
                        this,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                    if (viewModel.isSDK()) {
                        readerAffiliateHelper.sendAffiliateResponse(
                            this,
                            ResultCode.ERROR_PERMISSION_DENIED,
                            "Location permission denied",
                            false
                        )
                    } else {
                        viewModel.handleAuthenticationFlowError(LoginFlowError.LocationPermissionDenied)
                    }
                }
            }
            else -> super.onRequestPermissionsResult(
                requestCode,
                permissions,
                grantResults
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // When the last login is not marked as the old login, it checks whether the merchant
        // logged out since a completed login here. Otherwise, location scanning starts if
        // permission is held.
        if (!viewModel.getWasLastLoginOldLogin()) {
            viewModel.handleReturningToLoginAfterLogout()
        } else if (permissionUtils.hasLocationPermissions(this)) {
            locationManager.startLocationScanning(true)
        }
    }
}
