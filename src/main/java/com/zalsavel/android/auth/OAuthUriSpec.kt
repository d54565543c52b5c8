package com.zalsavel.android.auth

/**
 * [state] comes back with the redirect and names the auth task it belongs to.
 */
class OAuthUriSpec(val type: OAuthUriType, val state: String)
