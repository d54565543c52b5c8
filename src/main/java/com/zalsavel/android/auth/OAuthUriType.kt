package com.zalsavel.android.auth

/**
 * Enum to hold the possible types of events that you can use to start the signin/signup journey as an [OAuthUriSpec].
 */
enum class OAuthUriType(
    /**
     * The prompt string for the query parameter in the OAuth URI.
     * This is used to indicate the type of OAuth operation being performed.
     */
    val prompt: String
) {
    /**
     * Each prompt string is placed into the URI query as-is, so changing one changes the request
     * sent.
     */
    LOGIN("login"),
    VERIFY("verify"),
    SIGNUP("signup")
}
