package com.zalsavel.android.auth.repository

import android.net.Uri
import com.zalsavel.android.core.data.result.Result

/**
 * Gives the sign-in service's base URI, which the authorize path is appended to.
 */
fun interface BaseUriRepository {
    fun getBaseUri(): Result<Uri, Throwable>
}
