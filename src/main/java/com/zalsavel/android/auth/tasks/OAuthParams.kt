package com.zalsavel.android.auth.tasks

import android.net.Uri

/**
 * What the sign-in page sends back to the redirect URL: a code, or an error, for the task named by
 * state.
 */
class OAuthParams(val state: String, val code: String?, val error: String?)

/**
 * Null when the URI names no task (no state parameter).
 */
fun extractOAuthParamsOrNull(uri: Uri): OAuthParams? {
    val state = uri.getQueryParameter("state") ?: return null
    return OAuthParams(state, uri.getQueryParameter("code"), uri.getQueryParameter("error"))
}
