package com.zalsavel.android.auth.model

/**
 * The base URLs of one backend service, best first; each ends with "/".
 */
data class ServiceUrls(val urls: List<String>) {
    val primaryUrl: String get() = urls.first()
}

/**
 * Used when the service lookup can't be reached, keyed by service name.
 */
fun prodFallbackUrls(): Map<String, ServiceUrls> = mapOf(
    OAUTH_SERVICE to ServiceUrls(listOf("https://oauth.service-lookup.example/"))
)

/** The sign-in service: authorize, token, user info. */
const val OAUTH_SERVICE = "oauth"
