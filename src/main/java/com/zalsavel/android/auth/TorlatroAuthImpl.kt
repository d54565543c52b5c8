/*
 * Implements TorlatroAuth over the shared TorlatroAuthServices, which hold the tokens, the user
 * info, the listener lists, the executor and the AuthManager. Login and verify only start an
 * AuthManager task with the matching URI type. Token and user reads go through validAccessToken,
 * so an expired access token is refreshed before a service call needs it. Each *Async method runs
 * its synchronous twin inside the executor and passes the result on unchanged.
 */
package com.zalsavel.android.auth

import com.torlatro.android.entities.UserConfig
import com.zalsavel.android.auth.dto.ClientInfo
import com.zalsavel.android.auth.model.AuthData
import com.zalsavel.android.auth.model.OAuthTokens
import com.zalsavel.android.auth.model.ServiceUrls
import com.zalsavel.android.auth.tasks.RestoredAuthTaskResultInfo
import com.zalsavel.android.core.data.result.Failure
import com.zalsavel.android.core.data.result.Result
import com.zalsavel.android.core.data.result.Success
import com.zalsavel.android.core.data.result.flatMap
import com.zalsavel.android.core.data.result.getOrNull
import com.zalsavel.android.core.data.result.onSuccess
import com.zalsavel.android.core.data.result.runCatchingToResult

/**
 * Signed in means a refresh token is stored. The *Async variants run the call on the sign-in
 * executor and report on that thread.
 */
internal class TorlatroAuthImpl(val services: TorlatroAuthServices) : TorlatroAuth {
    private val configuration = services.configuration

    init {
        // This runs in the constructor, so with autoInitSync the fetch of a signed-in user's
        // config is queued as soon as the object exists, and it does not block here.
        if (configuration.autoInitSync) initSync()
    }

    /**
     * The client id comes from the backend environment, and the app name and redirect URL from the
     * configuration.
     */
    override fun getClientInfo() =
        ClientInfo(configuration.backendEnvironment.clientId, configuration.appName, configuration.redirectUrl)

    override fun prepare(browserAuthTaskSpec: BrowserAuthTaskSpec) {
        // The colour is stored on the shared services, where AuthManager reads it when it opens
        // the sign-in page, so prepare only affects sign-ins started after it.
        services.toolbarColor = browserAuthTaskSpec.toolbarColor
    }

    /**
     * Brings the stored user up to date when someone is signed in.
     */
    override fun initSync() {
        // force = true asks the service again even when a user is stored.
        if (isLoggedIn()) syncUserConfig(force = true)
    }

    override fun registerAuthStateUpdateListener(listener: (AuthState) -> Unit) {
        // Listeners live in the services' lists; unregistering needs the same lambda object that
        // was added.
        services.authStateListeners.add(listener)
    }

    override fun unregisterAuthStateUpdateListener(listener: (AuthState) -> Unit) {
        services.authStateListeners.remove(listener)
    }

    override fun registerUserConfigUpdateListener(listener: (UserConfig) -> Unit) {
        services.userConfigListeners.add(listener)
    }

    override fun unregisterUserConfigUpdateListener(listener: (UserConfig) -> Unit) {
        services.userConfigListeners.remove(listener)
    }

    @Deprecated("The endpoint this API uses under the hood will be sunset in the near future")
    override fun isNativeLogin() = false

    override fun isLoggedIn() = services.tokens != null

    override fun registerRestoredAuthTaskResultListener(onResult: (RestoredAuthTaskResultInfo) -> Unit) {
        // These listeners are called by AuthManager.continueAuthTask when a redirect arrives and
        // no callback for its state is waiting.
        services.restoredAuthTaskResultListeners.add(onResult)
    }

    override fun unregisterRestoredAuthTaskResultListener(onResult: (RestoredAuthTaskResultInfo) -> Unit) {
        services.restoredAuthTaskResultListeners.remove(onResult)
    }

    /**
     * Returns at once; onResult is called later on the executor with the AuthManager's outcome, or
     * a Failure if the URI can't be built or the sign-in is cancelled.
     */
    override fun login(loginSpec: LoginSpec, onResult: (Result<AuthData, Throwable>) -> Unit) =
        services.authManager.startAuthTask(loginSpec.activity, OAuthUriType.LOGIN, onResult)

    override fun verify(verifySpec: VerifySpec, onResult: (Result<AuthData, Throwable>) -> Unit) =
        services.authManager.startAuthTask(verifySpec.activity, OAuthUriType.VERIFY, onResult)

    override fun logoutAsync(onComplete: (Result<Unit, Throwable>) -> Unit) {
        services.executor.execute { onComplete(logout()) }
    }

    /**
     * Forgets the tokens, the user and any unfinished sign-in on this device.
     */
    override fun logout(): Result<Unit, Throwable> = runCatchingToResult {
        // Local state is cleared before LOGGED_OUT is sent, so a listener that calls isLoggedIn()
        // already gets false. An exception thrown here becomes a Failure through
        // runCatchingToResult.
        services.tokens = null
        services.userInfo = null
        // Dropping all stored verifiers makes the redirect of any unfinished sign-in fail as an
        // unknown auth task.
        services.oAuthUriManager.clear()
        services.notifyAuthState(AuthState.LOGGED_OUT)
    }

    override fun getRefreshTokenOrNull() = services.tokens?.refreshToken

    override fun getRefreshTokenOrNullAsync(onComplete: (String?) -> Unit) {
        services.executor.execute { onComplete(getRefreshTokenOrNull()) }
    }

    override fun getOneTimeTokenAsync(onResult: (Result<String, Throwable>) -> Unit) {
        services.executor.execute { onResult(getOneTimeToken()) }
    }

    /**
     * The token is refreshed first if it has expired, and a failed refresh is returned as it is,
     * with no one-time token fetched.
     */
    override fun getOneTimeToken(): Result<String, Throwable> = validAccessToken().flatMap { services.fetchOneTimeToken(it) }

    override fun getServiceUrlsAsync(service: String, onComplete: (Result<ServiceUrls, Throwable>) -> Unit) {
        services.executor.execute { onComplete(getServiceUrls(service)) }
    }

    override fun getServiceUrls(service: String) = services.getServiceUrls(service)

    override fun refreshAccessTokenAsync(onComplete: (Result<OAuthTokens, Throwable>) -> Unit) {
        services.executor.execute { onComplete(refreshAccessToken()) }
    }

    override fun refreshAccessToken(): Result<OAuthTokens, Throwable> {
        // When no refresh token is stored, this fails without calling the service.
        val refreshToken = getRefreshTokenOrNull() ?: return Failure(IllegalStateException("Nobody is signed in"))
        return services.refreshTokens(refreshToken)
    }

    /**
     * An expired token is refreshed first. Null when nobody is signed in or the token lacks a
     * scope asked for (or, with [exact], has others too).
     */
    override fun getAccessTokenOrNull(scopes: Array<String>, exact: Boolean): String? {
        // validAccessToken may have replaced services.tokens by refreshing, so the tokens are read
        // again afterwards, and the pre-refresh value is not used. Any failure gives null.
        val tokens = validAccessToken().getOrNull()?.let { services.tokens } ?: return null
        val granted = tokens.scopes.toSet()
        // Example: with granted {read, write}, asking [read] matches only when exact is false, and
        // asking [read, write] matches either way. Asking [] matches when exact is false and fails
        // when exact is true.
        val matches = if (exact) granted == scopes.toSet() else granted.containsAll(scopes.toList())
        return tokens.accessToken.takeIf { matches }
    }

    override fun getAccessTokenOrNullAsync(scopes: Array<String>, exact: Boolean, onComplete: (String?) -> Unit) {
        services.executor.execute { onComplete(getAccessTokenOrNull(scopes, exact)) }
    }

    /**
     * The stored user when there is one, else the service's.
     */
    override fun getUserConfig(): Result<UserConfig, Throwable> =
        services.userInfo?.let { Success(it.toUserConfig()) } ?: validAccessToken().flatMap { services.fetchUserConfig(it) }

    override fun getUserConfigAsync(onResult: (Result<UserConfig, Throwable>) -> Unit) {
        services.executor.execute { onResult(getUserConfig()) }
    }

    /**
     * Without [force] a stored user is reported as it is; with it the service is asked again.
     */
    override fun syncUserConfig(force: Boolean, onResult: (Result<UserConfig, Throwable>) -> Unit) {
        val stored = services.userInfo
        // Without force, a stored user is reported synchronously on the caller's thread; every
        // other outcome is reported on the executor.
        if (!force && stored != null) {
            onResult(Success(stored.toUserConfig()))
            return
        }
        services.executor.execute {
            try {
                // A returned Failure and a thrown RuntimeException both go through
                // SyncUserConfigOnFailure with the same onResult.
                when (val result = validAccessToken().flatMap { services.fetchUserConfig(it) }) {
                    is Success -> onResult(result)
                    is Failure -> SyncUserConfigOnFailure(onResult)(result.error)
                }
            } catch (e: RuntimeException) {
                SyncUserConfigOnFailure(onResult)(e)
            }
        }
    }

    private fun validAccessToken(): Result<String, Throwable> {
        // Only the presence of stored tokens is checked; expiry is handled on the next line.
        val tokens = services.tokens ?: return Failure(IllegalStateException("Nobody is signed in"))
        if (!tokens.isExpired) return Success(tokens.accessToken)
        // An expired token triggers a refresh with the stored refresh token, and only the new
        // access token is passed on; a failed refresh is returned as its Failure.
        return refreshAccessToken().flatMap { Success(it.accessToken) }
    }
}
