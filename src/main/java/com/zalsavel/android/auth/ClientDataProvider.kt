/*
 * Client id, redirect URL and locale that each authorize URI carries.
 */
package com.zalsavel.android.auth

import java.util.Locale

class ClientDataProvider(
    val clientId: String,
    val redirectUrl: String,
    val locale: Locale,
)
