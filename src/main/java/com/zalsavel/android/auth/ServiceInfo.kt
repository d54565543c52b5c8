package com.zalsavel.android.auth

/**
 * Data class representing service information.
 *
 * @property priority The priority of the service.
 * @property service The service object that contains details about the service.
 */
data class ServiceInfo(
    val priority: Int,
    val service: Any,
)
