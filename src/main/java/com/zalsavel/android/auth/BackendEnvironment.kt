package com.zalsavel.android.auth

import com.zalsavel.android.auth.model.ServiceUrls

/**
 * Where the backend is: the service lookup answers with the URLs of each service, and
 * fallbackUrls stand in for it when it can't be reached.
 */
interface BackendEnvironment {
    val clientId: String
    val serviceLookupUrl: String
    val fallbackUrls: Map<String, ServiceUrls>
}
