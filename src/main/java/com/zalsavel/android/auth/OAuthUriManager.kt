package com.zalsavel.android.auth

import android.net.Uri
import com.zalsavel.android.auth.repository.BaseUriRepository
import com.zalsavel.android.auth.repository.CodeVerifierRepository
import com.zalsavel.android.core.data.result.Result

/**
 * Kept internal, so only this module can depend on it; other code gets an instance through create.
 * Verifiers are stored per key, so the key passed to createOAuthUriAndStoreCodeVerifier must be
 * reused for getCodeVerifier and deleteCodeVerifier.
 */
internal interface OAuthUriManager {

    /**
     * Generates an OAuth [Uri] based on the [spec] provided.
     *
     * It generates a PKCE enabled OAuth URI to be launched in a Custom Tab or WebView.
     *
     * @param spec The specification for the OAuth URI.
     * @return a [Result] object containing the [Uri] if successful, or a [Throwable] if it fails to create.
     */
    fun createOAuthUri(spec: OAuthUriSpec): Result<Uri, Throwable>

    /**
     * Generates an OAuth [Uri] based on the [spec] provided and stores the PKCE code verifier using the given [key].
     *
     * It generates a PKCE enabled OAuth URI to be launched in a Custom Tab or WebView. Uses the
     * provided [spec] to generate the URI and stores the code verifier using the given [key] for later retrieval.
     *
     * @param key The key to store the PKCE code verifier under.
     * @param spec The specification for the OAuth URI.
     * @return a [Result] object containing the [Uri] if successful, or a [Throwable] if it fails to create.
     */
    fun createOAuthUriAndStoreCodeVerifier(
        key: String,
        spec: OAuthUriSpec
    ): Result<Uri, Throwable>

    /**
     * Retrieves the PKCE code verifier associated with the given [key].
     *
     * @param key The key to identify the code verifier.
     * @return The code verifier as a String, or null if not found.
     */
    fun getCodeVerifier(key: String): String?

    /**
     * Deletes the code verifier associated with the given [key] from storage.
     *
     * @param key The key to identify the code verifier to be deleted.
     */
    fun deleteCodeVerifier(key: String)

    /**
     * Clears all stored data.
     */
    fun clear()

    companion object {
        // Builds a new OAuthUriManagerImpl on every call, wiring in the given repositories and
        // client data provider.
        fun create(
            baseUriRepository: BaseUriRepository,
            codeVerifierRepository: CodeVerifierRepository,
            clientDataProvider: ClientDataProvider,
        ): OAuthUriManager = OAuthUriManagerImpl(baseUriRepository, codeVerifierRepository, clientDataProvider)
    }
}
