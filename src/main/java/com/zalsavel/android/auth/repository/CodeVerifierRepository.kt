package com.zalsavel.android.auth.repository

import android.content.Context

/**
 * Keeps PKCE code verifiers on disk, so a sign-in can finish after the process was restarted while
 * the browser was open.
 */
class CodeVerifierRepository(context: Context) {
    private val preferences = context.getSharedPreferences("torlatro_code_verifiers", Context.MODE_PRIVATE)

    fun put(key: String, codeVerifier: String) = preferences.edit().putString(key, codeVerifier).apply()

    fun get(key: String): String? = preferences.getString(key, null)

    fun delete(key: String) = preferences.edit().remove(key).apply()

    fun clear() = preferences.edit().clear().apply()
}
