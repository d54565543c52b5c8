/*
 * Holds the shared state of sign-in and makes its network calls: configuration, a cached thread
 * pool, the listener sets, the tokens and user info kept in the "torlatro_auth" SharedPreferences,
 * and a per-service URL cache. The token, user info and one-time-token calls all go through call.
 * call first resolves the oauth base URL through getServiceUrls, appends the path, sends the
 * request through the configured httpClient, and turns a missing body into an IOException failure.
 * requestTokens saves each successful token answer to tokens, and fetchUserConfig saves userInfo
 * before the user config listeners run. Listeners run on whichever thread made the call.
 */
package com.zalsavel.android.auth

import android.content.Context
import android.graphics.Color
import android.net.Uri
import com.torlatro.android.entities.UserConfig
import com.zalsavel.android.auth.dto.TokenResponseDto
import com.zalsavel.android.auth.dto.UserInfoDto
import com.zalsavel.android.auth.model.OAUTH_SERVICE
import com.zalsavel.android.auth.model.OAuthTokens
import com.zalsavel.android.auth.model.ServiceUrls
import com.zalsavel.android.auth.repository.BaseUriRepository
import com.zalsavel.android.auth.repository.CodeVerifierRepository
import com.zalsavel.android.auth.tasks.RestoredAuthTaskResultInfo
import com.zalsavel.android.core.data.result.Failure
import com.zalsavel.android.core.data.result.Result
import com.zalsavel.android.core.data.result.Success
import com.zalsavel.android.core.data.result.flatMap
import com.zalsavel.android.core.data.result.map
import com.zalsavel.android.core.data.result.runCatchingToResult
import com.zalsavel.android.net.ContentType
import com.zalsavel.android.net.HttpMethod
import com.zalsavel.android.net.Request
import com.zalsavel.android.net.RequestBody
import com.zalsavel.android.net.Response
import com.zalsavel.android.net.request
import com.zalsavel.android.serialization.JsonDeserializer
import com.zalsavel.android.serialization.JsonPrimitive
import com.zalsavel.android.serialization.JsonSerializer
import java.io.IOException
import java.net.URLEncoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.reflect.KClass

/**
 * What the sign-in parts share: the configuration, the stored tokens and user, the listeners, and
 * the calls to the sign-in service (service lookup, token, user info).
 */
internal class TorlatroAuthServices(val configuration: TorlatroAuth.Configuration) {
    val executor: ExecutorService = Executors.newCachedThreadPool()
    val logger get() = configuration.logger
    var toolbarColor: Int = Color.BLACK

    /**
     * Copy-on-write sets: a notification iterates a snapshot, so a listener may unregister itself
     * or others while it is being called. Registering the same lambda instance twice keeps one
     * entry.
     */
    val authStateListeners = CopyOnWriteArraySet<(AuthState) -> Unit>()
    val userConfigListeners = CopyOnWriteArraySet<(UserConfig) -> Unit>()
    val restoredAuthTaskResultListeners = CopyOnWriteArraySet<(RestoredAuthTaskResultInfo) -> Unit>()

    private val preferences = configuration.context.getSharedPreferences("torlatro_auth", Context.MODE_PRIVATE)
    private val httpClient = configuration.httpClient
    /**
     * Filled only by successful lookups; a fallback answer is not stored, so after a failed lookup
     * every later call asks the service lookup again.
     */
    private val serviceUrls = ConcurrentHashMap<String, ServiceUrls>()

    /**
     * The base URI is resolved each time it is asked for, through getServiceUrls, so it shares the
     * lookup cache and the fallback.
     */
    val oAuthUriManager = OAuthUriManager.create(
        BaseUriRepository { getServiceUrls(OAUTH_SERVICE).map { Uri.parse(it.primaryUrl) } },
        CodeVerifierRepository(configuration.context),
        ClientDataProvider(configuration.backendEnvironment.clientId, configuration.redirectUrl, configuration.appLocale)
    )
    val authManager = AuthManager(this)
    val authWebLauncher = AuthWebLauncher()

    /**
     * Looked up by OAuthActivity through ServiceLocatorDelegate.
     */
    fun <T> get(clazz: Class<T>): T = clazz.cast(
        when (clazz) {
            AuthManager::class.java -> authManager
            AuthWebLauncher::class.java -> authWebLauncher
            else -> throw IllegalArgumentException("No service ${clazz.name}")
        }
    )

    /**
     * Null unless both the access and the refresh token are stored. A missing expiry reads as 0,
     * which isExpired treats as expired. Scopes are stored joined by spaces, so "read write" reads
     * back as [read, write] and an empty string as an empty list.
     */
    var tokens: OAuthTokens?
        get() = preferences.getString(KEY_ACCESS_TOKEN, null)?.let { accessToken ->
            OAuthTokens(
                accessToken,
                preferences.getString(KEY_REFRESH_TOKEN, null) ?: return null,
                preferences.getLong(KEY_EXPIRES_AT, 0L),
                preferences.getString(KEY_SCOPES, "")!!.split(' ').filter { it.isNotEmpty() }
            )
        }
        set(value) {
            // Null removes all four keys in one edit. apply updates the in-memory values at once
            // and writes to disk later, so the getter sees the new tokens immediately.
            preferences.edit().apply {
                if (value == null) {
                    remove(KEY_ACCESS_TOKEN).remove(KEY_REFRESH_TOKEN).remove(KEY_EXPIRES_AT).remove(KEY_SCOPES)
                } else {
                    putString(KEY_ACCESS_TOKEN, value.accessToken).putString(KEY_REFRESH_TOKEN, value.refreshToken)
                        .putLong(KEY_EXPIRES_AT, value.expiresAt).putString(KEY_SCOPES, value.scopes.joinToString(" "))
                }
            }.apply()
        }

    /**
     * The user info of the last sync, kept as the service's JSON.
     */
    var userInfo: UserInfoDto?
        get() = preferences.getString(KEY_USER_INFO, null)?.let {
            runCatching { JsonDeserializer.create().deserialize(it, UserInfoDto::class) }.getOrNull()
        }
        set(value) {
            preferences.edit().putString(KEY_USER_INFO, value?.let { JsonSerializer.serializeToString(it) }).apply()
        }

    /**
     * Asks the service lookup once per service and keeps the answer; uses the environment's fallback
     * URLs when the lookup fails.
     */
    fun getServiceUrls(service: String): Result<ServiceUrls, Throwable> {
        serviceUrls[service]?.let { return Success(it) }
        val environment = configuration.backendEnvironment
        val lookup = runCatchingToResult {
            val response = httpClient.executeRequest(
                request { url = environment.serviceLookupUrl + "?client_id=" + encode(environment.clientId) },
                object : JsonDeserializer.TypeWrapper<Map<String, List<Map<String, String>>>>() {}
            )
            val services = response.body ?: throw IOException("Service lookup failed: HTTP ${response.code}")
            // An entry without a priority counts as 0. A missing url throws. Sorting is ascending
            // and stable: priorities 2 then 1 put the second entry first, and ties keep the
            // lookup's order.
            val infos = services[service]?.map { ServiceInfo(it["priority"]?.toInt() ?: 0, it["url"]!!) }
            // An unknown service or an empty list fails the lookup here, so a ServiceUrls built
            // from the lookup always has a primaryUrl.
            ServiceUrls(infos.orEmpty().sortedBy { it.priority }.map { it.service as String }.ifEmpty {
                throw IOException("The service lookup knows no service $service")
            })
        }
        return when (lookup) {
            is Success -> lookup.also { serviceUrls[service] = it.value }
            is Failure -> environment.fallbackUrls[service]?.let { Success(it) }
                ?: lookup.also { logger.e(TAG, "No URLs for $service", it.error) }
        }
    }

    /**
     * The PKCE verifier and redirect URL must be the ones used when the authorize URL was built,
     * since the token endpoint checks the exchange against them.
     */
    fun exchangeCode(code: String, codeVerifier: String) = requestTokens(
        "grant_type" to "authorization_code",
        "code" to code,
        "code_verifier" to codeVerifier,
        "redirect_uri" to configuration.redirectUrl,
    )

    fun refreshTokens(refreshToken: String) = requestTokens("grant_type" to "refresh_token", "refresh_token" to refreshToken)

    /**
     * The answer becomes OAuthTokens and is saved to tokens only on success. A missing
     * refresh_token keeps the stored one, or else "". An expires_in of 3600 gives expiresAt = now
     * + 3,600,000 ms, and a missing expires_in gives now, which isExpired already counts as
     * expired.
     */
    private fun requestTokens(vararg parameters: Pair<String, String>): Result<OAuthTokens, Throwable> =
        call("token", null, TokenResponseDto::class) {
            method = HttpMethod.POST
            // Only values are encoded, and client_id is appended last. Refreshing with token a+b
            // sends grant_type=refresh_token&refresh_token=a%2Bb&client_id= followed by the
            // encoded client id.
            body = RequestBody.create(
                (parameters.toList() + ("client_id" to configuration.backendEnvironment.clientId))
                    .joinToString("&") { (key, value) -> "$key=${encode(value)}" },
                ContentType.APPLICATION_FORM_URLENCODED
            )
        }.map { dto ->
            OAuthTokens(
                dto.accessToken,
                dto.refreshToken ?: tokens?.refreshToken ?: "",
                System.currentTimeMillis() + (dto.expiresIn ?: 0L) * 1000,
                dto.scope.orEmpty().split(' ').filter { it.isNotEmpty() }
            )
        }.also { result -> if (result is Success) tokens = result.value }

    /**
     * Fetches the user's info, keeps it, and tells the user config listeners.
     */
    fun fetchUserConfig(accessToken: String): Result<UserConfig, Throwable> =
        call("userinfo", accessToken, UserInfoDto::class) {}.map { dto ->
            userInfo = dto
            // userInfo is saved before the mapping, so a listener that reads it sees the new
            // value. Listeners run synchronously, before the result returns.
            dto.toUserConfig().also { config -> userConfigListeners.forEach { it(config) } }
        }

    /**
     * The answer is read untyped, so its "token" value is a JsonElement. Anything but a
     * JsonPrimitive there, or no token at all, becomes an IOException failure.
     */
    fun fetchOneTimeToken(accessToken: String): Result<String, Throwable> =
        call("one-time-token", accessToken, Map::class) { method = HttpMethod.POST }
            .flatMap { answer ->
                runCatchingToResult { (answer["token"] as? JsonPrimitive)?.asString ?: throw IOException("No token in the answer") }
            }

    private fun <T : Any> call(
        path: String,
        accessToken: String?,
        type: KClass<T>,
        block: Request.Builder.() -> Unit
    ): Result<T, Throwable> = getServiceUrls(OAUTH_SERVICE).flatMap { urls ->
        runCatchingToResult {
            val response: Response<T> = httpClient.executeRequest(request {
                url = urls.primaryUrl + path
                if (accessToken != null) headers { header { name = "Authorization"; value = "Bearer $accessToken" } }
                block()
            }, type)
            // A non-2xx answer has no body, so its code and error body become the failure's
            // message.
            response.body ?: throw IOException("$path failed: HTTP ${response.code} ${response.errorBody.orEmpty()}")
        }
    }

    fun notifyAuthState(state: AuthState) = authStateListeners.forEach { it(state) }

    /**
     * Form encoding: a space becomes "+" and "+" becomes "%2B".
     */
    private fun encode(value: String) = URLEncoder.encode(value, "UTF-8")

    companion object {
        private const val TAG = "TorlatroAuth"
        private const val KEY_ACCESS_TOKEN = "access_token"
        private const val KEY_REFRESH_TOKEN = "refresh_token"
        private const val KEY_EXPIRES_AT = "expires_at"
        private const val KEY_SCOPES = "scopes"
        private const val KEY_USER_INFO = "user_info"
    }
}
