package com.zalsavel.android.auth

import com.zalsavel.android.auth.model.ServiceUrls
import com.zalsavel.android.auth.model.prodFallbackUrls

/**
 * Environment configuration for the production environment.
 *
 * @param clientId The client ID for the application in the production environment.
 */
class Production(
    override val clientId: String,
) : BackendEnvironment {
    /**
     * Fixed for this environment unless the system property [SERVICE_LOOKUP_URL_PROPERTY] names
     * another (runs and tests point it at a stand-in); only the client ID differs between
     * Production instances.
     */
    override val serviceLookupUrl: String =
        System.getProperty(SERVICE_LOOKUP_URL_PROPERTY) ?: "https://service-lookup.example/"
    /**
     * Computed once when the instance is constructed, not on each read.
     */
    override val fallbackUrls: Map<String, ServiceUrls> = prodFallbackUrls()
}

const val SERVICE_LOOKUP_URL_PROPERTY = "torlatro.serviceLookupUrl"
