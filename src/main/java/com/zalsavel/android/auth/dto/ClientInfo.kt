/*
 * Groups a client id, an app name and a redirect URL into one value.
 */
package com.zalsavel.android.auth.dto

data class ClientInfo(
    val clientId: String,
    val appName: String,
    val redirectUrl: String,
)
