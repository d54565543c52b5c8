/*
 * Declares the authentication contract: login, verify, logout, token, service-URL and user-config
 * operations, mostly offered both as a blocking call returning a Result and as a callback variant.
 * Callers can also register listeners for auth-state, user-config and restored-task updates. The
 * companion keeps one process-wide instance, which init creates from a Configuration. Accessing
 * instance before init throws. The nested Builder gathers settings, checks the required ones in
 * build, and always routes logging through an aggregate that starts with a Logcat logger.
 */
package com.zalsavel.android.auth

import android.content.Context
import com.zalsavel.android.auth.dto.ClientInfo
import com.zalsavel.android.auth.log.AggregateLogger
import com.zalsavel.android.auth.log.LogcatLogger
import com.zalsavel.android.auth.log.Logger
import com.zalsavel.android.auth.model.AuthData
import com.zalsavel.android.auth.model.OAuthTokens
import com.zalsavel.android.auth.model.ServiceUrls
import com.zalsavel.android.auth.tasks.RestoredAuthTaskResultInfo
import com.zalsavel.android.core.data.result.Result
import com.zalsavel.android.net.HttpClient
import com.zalsavel.android.net.httpClient
import com.torlatro.android.entities.UserConfig
import java.util.Locale

interface TorlatroAuth {
    fun getClientInfo(): ClientInfo

    fun prepare(browserAuthTaskSpec: BrowserAuthTaskSpec)
    fun initSync()

    fun registerAuthStateUpdateListener(listener: (AuthState) -> Unit)
    fun unregisterAuthStateUpdateListener(listener: (AuthState) -> Unit)

    fun registerUserConfigUpdateListener(listener: (UserConfig) -> Unit)
    fun unregisterUserConfigUpdateListener(listener: (UserConfig) -> Unit)

    @Deprecated("The endpoint this API uses under the hood will be sunset in the near future")
    fun isNativeLogin(): Boolean

    /**
     * The default body reports false, so an implementation gets that result unless it overrides
     * this method.
     */
    fun isLoggedInAs(): Boolean = false

    fun isLoggedIn(): Boolean
    fun registerRestoredAuthTaskResultListener(onResult: (RestoredAuthTaskResultInfo) -> Unit)
    fun unregisterRestoredAuthTaskResultListener(onResult: (RestoredAuthTaskResultInfo) -> Unit)

    fun login(loginSpec: LoginSpec, onResult: (Result<AuthData, Throwable>) -> Unit)
    fun verify(verifySpec: VerifySpec, onResult: (Result<AuthData, Throwable>) -> Unit)
    fun logoutAsync(onComplete: (Result<Unit, Throwable>) -> Unit = {})
    fun logout(): Result<Unit, Throwable>

    fun getRefreshTokenOrNull(): String?
    fun getRefreshTokenOrNullAsync(onComplete: (String?) -> Unit)

    fun getOneTimeTokenAsync(onResult: (Result<String, Throwable>) -> Unit)
    fun getOneTimeToken(): Result<String, Throwable>

    fun getServiceUrlsAsync(service: String, onComplete: (Result<ServiceUrls, Throwable>) -> Unit)
    fun getServiceUrls(service: String): Result<ServiceUrls, Throwable>

    fun refreshAccessTokenAsync(onComplete: (Result<OAuthTokens, Throwable>) -> Unit)
    fun refreshAccessToken(): Result<OAuthTokens, Throwable>

    fun getAccessTokenOrNull(scopes: Array<String>, exact: Boolean = false): String?

    fun getAccessTokenOrNullAsync(
        scopes: Array<String>,
        exact: Boolean = false,
        onComplete: (String?) -> Unit
    )

    fun getUserConfig(): Result<UserConfig, Throwable>
    fun getUserConfigAsync(onResult: (Result<UserConfig, Throwable>) -> Unit)
    fun syncUserConfig(
        force: Boolean = false,
        onResult: (Result<UserConfig, Throwable>) -> Unit = {}
    )

    companion object {
        // Volatile lets the unsynchronized instance getter see the value written inside the
        // synchronized init on another thread.
        @Volatile
        private var _instance: TorlatroAuth? = null

        // Nothing is created lazily here, so every access before a successful init fails with
        // IllegalStateException.
        val instance: TorlatroAuth
            get() = _instance ?: throw IllegalStateException(
                "Not initialized yet, call init() before accessing instance"
            )

        // Synchronized together with the null check means concurrent or repeated calls create at
        // most one implementation.
        @Synchronized
        fun init(configuration: Configuration) {
            // A second call is ignored without any error, even if it passes a different
            // Configuration, so the first configuration stays in effect for the life of the
            // process.
            if (_instance == null) {
                _instance = TorlatroAuthImpl(TorlatroAuthServices(configuration))
            }
        }
    }

    class Configuration(
        val context: Context,
        val appName: String,
        val redirectUrl: String,
        val autoInitSync: Boolean,
        val appLocale: Locale,
        val httpClient: HttpClient,
        val logger: Logger,
        val backendEnvironment: BackendEnvironment
    ) {
        /**
         * Each setting is a public mutable property with a matching fluent setter that returns the
         * same builder, so calls can be chained.
         */
        class Builder {
            var context: Context? = null
            var appName: String? = null
            var redirectUrl: String? = null
            /**
             * Unless changed, automatic initial sync is on, and the locale is whatever
             * Locale.getDefault() returned when the builder was created.
             */
            var autoInitSync: Boolean = true
            var appLocale: Locale = Locale.getDefault()

            var httpClient: HttpClient = httpClient { }
            /**
             * Loggers can only be appended, never replaced, so every built Configuration logs to
             * Logcat plus anything passed to addLogger.
             */
            private val logger: AggregateLogger = AggregateLogger(LogcatLogger())
            var backendEnvironment: BackendEnvironment? = null

            fun setContext(context: Context) = apply { this.context = context }

            fun setAppName(appName: String) = apply { this.appName = appName }
            fun setRedirectUrl(redirectUrl: String) = apply { this.redirectUrl = redirectUrl }
            fun setAutoInitSync(autoInitSync: Boolean) = apply { this.autoInitSync = autoInitSync }
            fun setAppLocale(appLocale: Locale) = apply { this.appLocale = appLocale }
            fun setHttpClient(httpClient: HttpClient) = apply { this.httpClient = httpClient }

            fun addLogger(logger: Logger) = apply { this.logger.add(logger) }

            fun setBackendEnvironment(backendEnvironment: BackendEnvironment) =
                apply { this.backendEnvironment = backendEnvironment }

            /**
             * Required values are checked in order: context, backendEnvironment, appName, then
             * redirectUrl. The first missing one throws IllegalArgumentException. For example, a
             * builder with only appName set fails with "context must not be null".
             */
            fun build(): Configuration {
                val context =
                    context ?: throw IllegalArgumentException("context must not be null")
                val backendEnvironment = backendEnvironment
                    ?: throw IllegalArgumentException("environment must not be null")

                return Configuration(
                    context = context,
                    appName = appName
                        ?: throw IllegalArgumentException("appName must not be null"),
                    redirectUrl = redirectUrl
                        ?: throw IllegalArgumentException("redirectUrl must not be null"),
                    autoInitSync = autoInitSync,
                    appLocale = appLocale,
                    httpClient = httpClient,
                    logger = logger,
                    backendEnvironment = backendEnvironment
                )
            }
        }

        companion object {
            /**
             * Each call returns a fresh Builder, so settings from one build never leak into
             * another.
             */
            fun builder() = Builder()
        }
    }
}
