/*
 * Whether someone is signed in, as sent to auth state listeners.
 */
package com.zalsavel.android.auth

enum class AuthState {
    LOGGED_IN,
    LOGGED_OUT,
}
