/*
 * Builds the authorize URI for each sign-in and keeps its PKCE code verifier under a key until the
 * code exchange. The verifier is made and stored only inside map, so it exists only when the base
 * URI lookup succeeds. getCodeVerifier, deleteCodeVerifier and clear pass straight to the
 * repository.
 */
package com.zalsavel.android.auth

import android.net.Uri
import android.util.Base64
import com.zalsavel.android.auth.repository.BaseUriRepository
import com.zalsavel.android.auth.repository.CodeVerifierRepository
import com.zalsavel.android.core.data.result.Result
import com.zalsavel.android.core.data.result.map
import java.security.MessageDigest
import java.security.SecureRandom

/**
 * PKCE as RFC 7636 gives it: a random verifier of 64 URL-safe characters, and its S256 challenge.
 */
internal class OAuthUriManagerImpl(
    private val baseUriRepository: BaseUriRepository,
    private val codeVerifierRepository: CodeVerifierRepository,
    private val clientDataProvider: ClientDataProvider,
) : OAuthUriManager {

    /**
     * The spec's state is the storage key, so the verifier is found again by the state that the
     * redirect returns.
     */
    override fun createOAuthUri(spec: OAuthUriSpec): Result<Uri, Throwable> =
        createOAuthUriAndStoreCodeVerifier(spec.state, spec)

    override fun createOAuthUriAndStoreCodeVerifier(key: String, spec: OAuthUriSpec): Result<Uri, Throwable> =
        baseUriRepository.getBaseUri().map { baseUri ->
            val codeVerifier = base64Url(ByteArray(48).also { SecureRandom().nextBytes(it) })
            // The verifier is stored before the URI is returned, so a later exchange can find it.
            // A failed base URI lookup stores nothing.
            codeVerifierRepository.put(key, codeVerifier)
            baseUri.buildUpon()
                .appendPath("authorize")
                .appendQueryParameter("response_type", "code")
                .appendQueryParameter("client_id", clientDataProvider.clientId)
                .appendQueryParameter("redirect_uri", clientDataProvider.redirectUrl)
                .appendQueryParameter("code_challenge", codeChallenge(codeVerifier))
                .appendQueryParameter("code_challenge_method", "S256")
                .appendQueryParameter("prompt", spec.type.prompt)
                .appendQueryParameter("state", spec.state)
                .appendQueryParameter("ui_locales", clientDataProvider.locale.toLanguageTag())
                .build()
        }

    override fun getCodeVerifier(key: String): String? = codeVerifierRepository.get(key)

    override fun deleteCodeVerifier(key: String) = codeVerifierRepository.delete(key)

    override fun clear() = codeVerifierRepository.clear()

    companion object {
        fun codeChallenge(codeVerifier: String): String =
            base64Url(MessageDigest.getInstance("SHA-256").digest(codeVerifier.toByteArray(Charsets.US_ASCII)))

        private fun base64Url(bytes: ByteArray) =
            Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
    }
}
